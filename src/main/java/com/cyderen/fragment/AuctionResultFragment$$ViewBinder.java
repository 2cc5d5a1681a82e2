/*
 * Connects the views of an inflated AuctionResultFragment layout to its fields and clears them
 * again. bind runs the base binder first, so titlebar, noDataWarn and loadingView are set before
 * the six list and search views. unbind also calls the base first and then nulls the six fields,
 * so the fragment holds no views after teardown.
 */
package com.cyderen.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class AuctionResultFragment$$ViewBinder<T extends AuctionResultFragment> extends BaseJiaDeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView looks the id up in source and fails with the quoted field name if it is
    // absent; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.plv_list, "field 'plvDataList'");
    target.plvDataList = finder.castView(view, R.id.plv_list, "field 'plvDataList'");
    view = finder.findRequiredView(source, R.id.preview_listview, "field 'preview_listview'");
    target.preview_listview = finder.castView(view, R.id.preview_listview, "field 'preview_listview'");
    view = finder.findRequiredView(source, R.id.preview_et_searchtype, "field 'preview_et_searchtype'");
    target.preview_et_searchtype = finder.castView(view, R.id.preview_et_searchtype, "field 'preview_et_searchtype'");
    view = finder.findRequiredView(source, R.id.preview_et_search, "field 'preview_et_search'");
    target.preview_et_search = finder.castView(view, R.id.preview_et_search, "field 'preview_et_search'");
    view = finder.findRequiredView(source, R.id.preview_iv_cleantext, "field 'preview_iv_cleantext'");
    target.preview_iv_cleantext = finder.castView(view, R.id.preview_iv_cleantext, "field 'preview_iv_cleantext'");
    view = finder.findRequiredView(source, R.id.relative_all_up, "field 'relative_all_up'");
    target.relative_all_up = finder.castView(view, R.id.relative_all_up, "field 'relative_all_up'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.plvDataList = null;
    target.preview_listview = null;
    target.preview_et_searchtype = null;
    target.preview_et_search = null;
    target.preview_iv_cleantext = null;
    target.relative_all_up = null;
  }
}
