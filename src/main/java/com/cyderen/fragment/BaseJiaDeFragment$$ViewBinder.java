/*
 * Binds the title bar, no-data view and loading view that every subclass layout must contain, and
 * nulls them in unbind; subclass binders reach it through super.
 */
package com.cyderen.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class BaseJiaDeFragment$$ViewBinder<T extends BaseJiaDeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup fails with the quoted field name if the id is absent from source.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.noDataWarn, "field 'noDataWarn'");
    target.noDataWarn = finder.castView(view, R.id.noDataWarn, "field 'noDataWarn'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.titlebar = null;
    target.noDataWarn = null;
    target.loadingView = null;
  }
}
