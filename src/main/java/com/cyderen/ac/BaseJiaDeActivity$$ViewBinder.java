/*
 * Binds the title bar and loading view of BaseJiaDeActivity to views looked up by id in the
 * source, and fails at bind time if either id is missing. Subclass binders call bind and unbind
 * through super before handling their own fields.
 */
package com.cyderen.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class BaseJiaDeActivity$$ViewBinder<T extends BaseJiaDeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.loadingView = null;
  }
}
