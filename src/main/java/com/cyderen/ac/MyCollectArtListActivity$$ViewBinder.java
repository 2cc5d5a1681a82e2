/*
 * Copies five activity views (the empty-list warning, the pull-to-refresh list, the title, the
 * count label and the delete toggle) from the inflated layout into the activity's fields, after
 * the base binder has handled its own fields. unbind clears them again, so the activity must not
 * touch these fields after unbind.
 */
package com.cyderen.ac;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evderen.viewlibs.NoDataWarn;
import com.evderen.viewlibs.rvrefresh.PullRecyclerView;
import com.cyderen.R;

public class MyCollectArtListActivity$$ViewBinder<T extends MyCollectArtListActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so a renamed
    // or removed view id stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.noDataWarn, "field 'noDataWarn'");
    target.noDataWarn = finder.castView(view, R.id.noDataWarn, "field 'noDataWarn'");
    view = finder.findRequiredView(source, R.id.plv_list, "field 'plvDataList'");
    target.plvDataList = finder.castView(view, R.id.plv_list, "field 'plvDataList'");
    view = finder.findRequiredView(source, R.id.tv_collect_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_collect_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.buttonDel, "field 'buttonDel'");
    target.buttonDel = finder.castView(view, R.id.buttonDel, "field 'buttonDel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the references lets the views be released along with the layout.
    target.noDataWarn = null;
    target.plvDataList = null;
    target.tv_title = null;
    target.tv_count = null;
    target.buttonDel = null;
  }
}
