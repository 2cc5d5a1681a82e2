/*
 * Wires the views of PhoneRegisterEmailAndPwdActivity's layout into its fields, and clears them
 * again. bind first lets the parent BaseJiaDeActivity binder fill its own fields. It then looks up
 * each required view by id and casts it to the field's type. The quoted field name is used to
 * describe the field when a lookup fails. unbind mirrors this: it calls the parent first, then
 * sets every field bound here to null so the activity no longer holds these views.
 */
package com.cyderen.ac;

import android.view.View;

import butterknife.ButterKnife;

import com.cyderen.R;

public class PhoneRegisterEmailAndPwdActivity$$ViewBinder<T extends PhoneRegisterEmailAndPwdActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the fields declared in BaseJiaDeActivity are bound as well
    // as the ones below.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    target.et_confirm_pwd = finder.castView(view, R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
    view = finder.findRequiredView(source, R.id.tvEmailHint, "field 'tvEmailHint'");
    target.tvEmailHint = finder.castView(view, R.id.tvEmailHint, "field 'tvEmailHint'");
    view = finder.findRequiredView(source, R.id.tvPwdHint, "field 'tvPwdHint'");
    target.tvPwdHint = finder.castView(view, R.id.tvPwdHint, "field 'tvPwdHint'");
    view = finder.findRequiredView(source, R.id.tvConfirmPwdHint, "field 'tvConfirmPwdHint'");
    target.tvConfirmPwdHint = finder.castView(view, R.id.tvConfirmPwdHint, "field 'tvConfirmPwdHint'");
    view = finder.findRequiredView(source, R.id.ivEmailRight, "field 'ivEmailRight'");
    target.ivEmailRight = finder.castView(view, R.id.ivEmailRight, "field 'ivEmailRight'");
    view = finder.findRequiredView(source, R.id.ivPwdRight, "field 'ivPwdRight'");
    target.ivPwdRight = finder.castView(view, R.id.ivPwdRight, "field 'ivPwdRight'");
    view = finder.findRequiredView(source, R.id.ivConfirmPwdRight, "field 'ivConfirmPwdRight'");
    target.ivConfirmPwdRight = finder.castView(view, R.id.ivConfirmPwdRight, "field 'ivConfirmPwdRight'");
    view = finder.findRequiredView(source, R.id.cbAgreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cbAgreement, "field 'cbAgreement'");
    // The layout id is buttonRegisterNow while the field is btnRegister, so the message quotes the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.buttonRegisterNow, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.buttonRegisterNow, "field 'btnRegister'");
  }

  /**
   * Nulls exactly the eleven fields bound above, after the parent binder has cleared its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.et_email = null;
    target.et_pwd = null;
    target.et_confirm_pwd = null;
    target.tvEmailHint = null;
    target.tvPwdHint = null;
    target.tvConfirmPwdHint = null;
    target.ivEmailRight = null;
    target.ivPwdRight = null;
    target.ivConfirmPwdRight = null;
    target.cbAgreement = null;
    target.btnRegister = null;
  }
}
