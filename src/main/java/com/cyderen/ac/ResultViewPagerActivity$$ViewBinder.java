/*
 * Binds ResultViewPagerActivity's pager and title bar fields by id and nulls them on unbind. It
 * implements ViewBinder directly with no parent call, so only these two fields are handled.
 */
package com.cyderen.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class ResultViewPagerActivity$$ViewBinder<T extends ResultViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.result_ite_viewpager, "field 'result_ite_viewpager'");
    target.result_ite_viewpager = finder.castView(view, R.id.result_ite_viewpager, "field 'result_ite_viewpager'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  @Override public void unbind(T target) {

    target.result_ite_viewpager = null;
    target.titlebar = null;
  }
}
