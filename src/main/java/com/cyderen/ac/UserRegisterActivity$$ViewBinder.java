/*
 * Binds UserRegisterActivity's account field, hint text, tick icon and next button by id after the
 * parent BaseJiaDeActivity binder has run. On unbind it nulls these four fields after the parent
 * has cleared its own.
 */
package com.cyderen.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class UserRegisterActivity$$ViewBinder<T extends UserRegisterActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.tvHint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tvHint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.et_account = null;
    target.tvHint = null;
    target.ivRight = null;
    target.buttonNext = null;
  }
}
