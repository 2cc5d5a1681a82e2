/*
 * Binds the eleven views of the phone-and-password step to the activity's fields by resource id,
 * and clears them again on unbind. bind first runs the base binder so the shared fields are set,
 * then looks up each required view in source and casts it to the field's type. The description
 * string is what ButterKnife reports if a view is missing or has the wrong type. unbind runs the
 * base binder first and then nulls the same fields, in the order they were bound.
 */
package com.cyderen.ac;

import butterknife.ButterKnife;

import com.cyderen.R;

public class EmailRegisterPhoneAndPwdActivity$$ViewBinder<T extends EmailRegisterPhoneAndPwdActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.et_phone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.et_pwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'"), R.id.et_pwd, "field 'et_pwd'");
        target.et_confirm_pwd = finder.castView(finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'"), R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
        target.tvPhoneHint = finder.castView(finder.findRequiredView(source, R.id.tvPhoneHint, "field 'tvPhoneHint'"), R.id.tvPhoneHint, "field 'tvPhoneHint'");
        target.tvPwdHint = finder.castView(finder.findRequiredView(source, R.id.tvPwdHint, "field 'tvPwdHint'"), R.id.tvPwdHint, "field 'tvPwdHint'");
        target.tvConfirmPwdHint = finder.castView(finder.findRequiredView(source, R.id.tvConfirmPwdHint, "field 'tvConfirmPwdHint'"), R.id.tvConfirmPwdHint, "field 'tvConfirmPwdHint'");
        target.ivPhoneRight = finder.castView(finder.findRequiredView(source, R.id.ivPhoneRight, "field 'ivPhoneRight'"), R.id.ivPhoneRight, "field 'ivPhoneRight'");
        target.ivPwdRight = finder.castView(finder.findRequiredView(source, R.id.ivPwdRight, "field 'ivPwdRight'"), R.id.ivPwdRight, "field 'ivPwdRight'");
        target.ivConfirmPwdRight = finder.castView(finder.findRequiredView(source, R.id.ivConfirmPwdRight, "field 'ivConfirmPwdRight'"), R.id.ivConfirmPwdRight, "field 'ivConfirmPwdRight'");
        target.cbAgreement = finder.castView(finder.findRequiredView(source, R.id.cbAgreement, "field 'cbAgreement'"), R.id.cbAgreement, "field 'cbAgreement'");
        // The field btnRegister is filled from the view with id buttonRegisterNow. Renaming either
        // side means changing the id and the description text here together.
        target.btnRegister = finder.castView(finder.findRequiredView(source, R.id.buttonRegisterNow, "field 'btnRegister'"), R.id.buttonRegisterNow, "field 'btnRegister'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling each field drops the view references, so any code that touches these fields
        // after unbind reads null.
        target.et_phone = null;
        target.et_pwd = null;
        target.et_confirm_pwd = null;
        target.tvPhoneHint = null;
        target.tvPwdHint = null;
        target.tvConfirmPwdHint = null;
        target.ivPhoneRight = null;
        target.ivPwdRight = null;
        target.ivConfirmPwdRight = null;
        target.cbAgreement = null;
        target.btnRegister = null;
    }
}
