/*
 * Binds the four @Bind views of SpecialListFragment and releases them again. The base class binder
 * runs first in both directions. bind looks up each id in source, casts the view and stores it in
 * the matching field; unbind sets the same four fields to null.
 */
package com.cyderen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;

public class SpecialListFragment$$ViewBinder<T extends SpecialListFragment> extends BaseJiaDeFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views owned by BaseJiaDeFragment are set before this class's
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into the failure message.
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
    super.unbind(target);

    // Clearing the fields means the fragment no longer holds views from a layout that has been
    // torn down.
    target.plvDataList = null;
    target.preview_et_searchtype = null;
    target.preview_et_search = null;
    target.preview_iv_cleantext = null;
  }
}
