/*
 * Extends the base binder to look up the email field, the code button, the code field, the
 * phone-registration link and the next button on EmailRegisterActivity. Each lookup is required,
 * so a layout that lacks any of these ids fails at bind time instead of leaving a field null.
 */
package com.cyderen.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class EmailRegisterActivity$$ViewBinder<T extends EmailRegisterActivity> extends BaseJiaDeActivity$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so titlebar and loadingView are already set before the
    // subclass's own views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.btn_verifycode, "field 'btn_verifycode'");
    target.btn_verifycode = finder.castView(view, R.id.btn_verifycode, "field 'btn_verifycode'");
    view = finder.findRequiredView(source, R.id.et_verifycode, "field 'et_verifycode'");
    target.et_verifycode = finder.castView(view, R.id.et_verifycode, "field 'et_verifycode'");
    view = finder.findRequiredView(source, R.id.tv_phoneRegister, "field 'tv_phoneRegister'");
    target.tv_phoneRegister = finder.castView(view, R.id.tv_phoneRegister, "field 'tv_phoneRegister'");
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override public void unbind(T target) {
    // The base fields are cleared first, then the five subclass views are nulled, so the activity
    // drops every reference into the layout.
    super.unbind(target);

    target.et_email = null;
    target.btn_verifycode = null;
    target.et_verifycode = null;
    target.tv_phoneRegister = null;
    target.buttonNext = null;
  }
}
