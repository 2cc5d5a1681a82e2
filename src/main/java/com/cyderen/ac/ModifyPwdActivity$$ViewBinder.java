/*
 * Butter Knife binder for ModifyPwdActivity. bind fills its eight @Bind fields from the view
 * hierarchy after the base activity's binder runs, and unbind clears them after the base unbind.
 */
package com.cyderen.ac;

import butterknife.ButterKnife;

import com.cyderen.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the inherited fields are set before this class's own.
        super.bind(finder, target, source);

        // findRequiredView fails with an exception naming the field if the id is absent; castView
        // then casts the view to the field's declared type.
        target.et_oldpwd = finder.castView(finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'"), R.id.et_oldpwd, "field 'et_oldpwd'");
        target.et_pwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'"), R.id.et_pwd, "field 'et_pwd'");
        target.tvPwdHint = finder.castView(finder.findRequiredView(source, R.id.tvPwdHint, "field 'tvPwdHint'"), R.id.tvPwdHint, "field 'tvPwdHint'");
        target.ivPwdRight = finder.castView(finder.findRequiredView(source, R.id.ivPwdRight, "field 'ivPwdRight'"), R.id.ivPwdRight, "field 'ivPwdRight'");
        target.et_confirm_pwd = finder.castView(finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'"), R.id.et_confirm_pwd, "field 'et_confirm_pwd'");
        target.tvConfirmPwdHint = finder.castView(finder.findRequiredView(source, R.id.tvConfirmPwdHint, "field 'tvConfirmPwdHint'"), R.id.tvConfirmPwdHint, "field 'tvConfirmPwdHint'");
        target.ivConfirmPwdRight = finder.castView(finder.findRequiredView(source, R.id.ivConfirmPwdRight, "field 'ivConfirmPwdRight'"), R.id.ivConfirmPwdRight, "field 'ivConfirmPwdRight'");
        target.btnModifyPwd = finder.castView(finder.findRequiredView(source, R.id.btnModifyPwd, "field 'btnModifyPwd'"), R.id.btnModifyPwd, "field 'btnModifyPwd'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references once it is unbound.
        super.unbind(target);

        target.et_oldpwd = null;
        target.et_pwd = null;
        target.tvPwdHint = null;
        target.ivPwdRight = null;
        target.et_confirm_pwd = null;
        target.tvConfirmPwdHint = null;
        target.ivConfirmPwdRight = null;
        target.btnModifyPwd = null;
    }
}
