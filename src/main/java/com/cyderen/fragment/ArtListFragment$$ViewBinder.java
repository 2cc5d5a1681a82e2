/*
 * Looks up the five views an ArtListFragment needs in its inflated layout and assigns them to the
 * fragment's package-visible fields, after the superclass binder has filled the inherited ones.
 * Unbind clears the same fields, so a fragment whose view is gone keeps no references to old
 * views.
 */
package com.cyderen.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class ArtListFragment$$ViewBinder<T extends ArtListFragment> extends BaseJiaDeFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first so inherited fields are set before these. findRequiredView fails,
    // naming the quoted field, when an id is absent from the layout.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.plv_list, "field 'plvDataList'");
    target.plvDataList = finder.castView(view, R.id.plv_list, "field 'plvDataList'");
    view = finder.findRequiredView(source, R.id.preview_et_searchtype, "field 'preview_et_searchtype'");
    target.preview_et_searchtype = finder.castView(view, R.id.preview_et_searchtype, "field 'preview_et_searchtype'");
    view = finder.findRequiredView(source, R.id.preview_et_search, "field 'preview_et_search'");
    target.preview_et_search = finder.castView(view, R.id.preview_et_search, "field 'preview_et_search'");
    view = finder.findRequiredView(source, R.id.preview_iv_cleantext, "field 'preview_iv_cleantext'");
    target.preview_iv_cleantext = finder.castView(view, R.id.preview_iv_cleantext, "field 'preview_iv_cleantext'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared after the superclass has cleared its own.
    super.unbind(target);

    target.rl_main = null;
    target.plvDataList = null;
    target.preview_et_searchtype = null;
    target.preview_et_search = null;
    target.preview_iv_cleantext = null;
  }
}
