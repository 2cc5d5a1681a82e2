/*
 * Binds ContactUsFragment's WebView after the base binder's shared views, and nulls it after the
 * base unbind on teardown.
 */
package com.cyderen.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class ContactUsFragment$$ViewBinder<T extends ContactUsFragment> extends BaseJiaDeFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.mWebview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.mWebview, "field 'mWebview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebview = null;
  }
}
