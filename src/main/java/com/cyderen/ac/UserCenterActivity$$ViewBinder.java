/*
 * Connects each view field of UserCenterActivity to its view in the inflated layout, and later
 * clears those fields. bind lets the parent binder fill the inherited fields first. It then looks
 * up each field's required view by resource id in the source and casts it to the field's declared
 * type. unbind runs the parent's unbind and sets the same fields back to null. The field list in
 * bind and in unbind matches the @Bind annotations on the activity, so adding or renaming a bound
 * field means changing both methods here.
 */
package com.cyderen.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyderen.R;

// Generated code from Butter Knife. Do not modify!
public class UserCenterActivity$$ViewBinder<T extends com.cyderen.ac.UserCenterActivity> extends com.cyderen.ac.BaseJiaDeActivity$$ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView throws when the id is not found in source, and the quoted
   * description goes into the message. A layout missing any of these ids therefore stops binding
   * at that field, and every field after it stays unset. The order of the calls only decides which
   * missing field is reported first.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the fields handled by the parent binder are set before this class adds its
    // own; without it those inherited fields would stay null.
    super.bind(finder, target, source);

    // Reused for every lookup; it only holds the found view until castView assigns it to the
    // target field.
    View view;
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout'");
    // castView casts to the type of the target field, inferred from the assignment. A view whose
    // class doesn't fit the field fails here, with the field description in the error, instead of
    // later at first use.
    target.btnLogout = finder.castView(view, R.id.btnLogout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_mail, "field 'tv_mail'");
    target.tv_mail = finder.castView(view, R.id.tv_mail, "field 'tv_mail'");
    view = finder.findRequiredView(source, R.id.iv_bindEmail, "field 'iv_bindEmail'");
    target.iv_bindEmail = finder.castView(view, R.id.iv_bindEmail, "field 'iv_bindEmail'");
    view = finder.findRequiredView(source, R.id.btnModEmail, "field 'btnModEmail'");
    target.btnModEmail = finder.castView(view, R.id.btnModEmail, "field 'btnModEmail'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.iv_bindPhone, "field 'iv_bindPhone'");
    target.iv_bindPhone = finder.castView(view, R.id.iv_bindPhone, "field 'iv_bindPhone'");
    view = finder.findRequiredView(source, R.id.btnModPhone, "field 'btnModPhone'");
    target.btnModPhone = finder.castView(view, R.id.btnModPhone, "field 'btnModPhone'");
    view = finder.findRequiredView(source, R.id.btnModPass, "field 'btnModPass'");
    target.btnModPass = finder.castView(view, R.id.btnModPass, "field 'btnModPass'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.ll_select_year, "field 'll_select_year'");
    target.ll_select_year = finder.castView(view, R.id.ll_select_year, "field 'll_select_year'");
    view = finder.findRequiredView(source, R.id.btnSelectYear, "field 'btnSelectYear'");
    target.btnSelectYear = finder.castView(view, R.id.btnSelectYear, "field 'btnSelectYear'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.ll_verifyPwd, "field 'll_verifyPwd'");
    target.ll_verifyPwd = finder.castView(view, R.id.ll_verifyPwd, "field 'll_verifyPwd'");
    view = finder.findRequiredView(source, R.id.ll_verifyPwd_close, "field 'll_verifyPwd_close'");
    target.ll_verifyPwd_close = finder.castView(view, R.id.ll_verifyPwd_close, "field 'll_verifyPwd_close'");
    view = finder.findRequiredView(source, R.id.et_verifyPwd, "field 'et_verifyPwd'");
    target.et_verifyPwd = finder.castView(view, R.id.et_verifyPwd, "field 'et_verifyPwd'");
    view = finder.findRequiredView(source, R.id.btnNext_verifyPwd, "field 'btnNext_verifyPwd'");
    target.btnNext_verifyPwd = finder.castView(view, R.id.btnNext_verifyPwd, "field 'btnNext_verifyPwd'");
    view = finder.findRequiredView(source, R.id.btnForgetPwd, "field 'btnForgetPwd'");
    target.btnForgetPwd = finder.castView(view, R.id.btnForgetPwd, "field 'btnForgetPwd'");
    view = finder.findRequiredView(source, R.id.panelWarning, "field 'panelWarning'");
    target.panelWarning = finder.castView(view, R.id.panelWarning, "field 'panelWarning'");
    // The resource id and the field name differ here: the id is ll_new_account_noBind while the
    // field and its description use ll_noBind, so searching the layout by the field name will not
    // find it.
    view = finder.findRequiredView(source, R.id.ll_new_account_noBind, "field 'll_noBind'");
    target.ll_noBind = finder.castView(view, R.id.ll_new_account_noBind, "field 'll_noBind'");
    view = finder.findRequiredView(source, R.id.ll_nobind_close, "field 'll_nobind_close'");
    target.ll_nobind_close = finder.castView(view, R.id.ll_nobind_close, "field 'll_nobind_close'");
    view = finder.findRequiredView(source, R.id.et_nobind_account, "field 'et_nobind_account'");
    target.et_nobind_account = finder.castView(view, R.id.et_nobind_account, "field 'et_nobind_account'");
    view = finder.findRequiredView(source, R.id.btnModify_nobind, "field 'btnModify_nobind'");
    target.btnModify_nobind = finder.castView(view, R.id.btnModify_nobind, "field 'btnModify_nobind'");
    // Same kind of mismatch: the id ll_new_account_bind fills the field ll_bind.
    view = finder.findRequiredView(source, R.id.ll_new_account_bind, "field 'll_bind'");
    target.ll_bind = finder.castView(view, R.id.ll_new_account_bind, "field 'll_bind'");
    view = finder.findRequiredView(source, R.id.ll_bind_close, "field 'll_bind_close'");
    target.ll_bind_close = finder.castView(view, R.id.ll_bind_close, "field 'll_bind_close'");
    view = finder.findRequiredView(source, R.id.et_bind_account, "field 'et_bind_account'");
    target.et_bind_account = finder.castView(view, R.id.et_bind_account, "field 'et_bind_account'");
    view = finder.findRequiredView(source, R.id.et_bind_vcode, "field 'et_bind_vcode'");
    target.et_bind_vcode = finder.castView(view, R.id.et_bind_vcode, "field 'et_bind_vcode'");
    view = finder.findRequiredView(source, R.id.btn_bind_vcode, "field 'btn_bind_vcode'");
    target.btn_bind_vcode = finder.castView(view, R.id.btn_bind_vcode, "field 'btn_bind_vcode'");
    view = finder.findRequiredView(source, R.id.btnModify_bind, "field 'btnModify_bind'");
    // Last lookup; if it throws, every field above has already been assigned and stays assigned.
    target.btnModify_bind = finder.castView(view, R.id.btnModify_bind, "field 'btnModify_bind'");
  }

  /**
   * Expects the same target instance that bind filled; on a target that was never bound it only
   * writes nulls.
   */
  @Override public void unbind(T target) {
    // The parent's fields are cleared first, in the same order bind used.
    super.unbind(target);

    // Dropping each reference lets the views be collected along with their layout; any code that
    // reads these fields after unbind gets null.
    target.btnLogout = null;
    target.tv_username = null;
    target.tv_mail = null;
    target.iv_bindEmail = null;
    target.btnModEmail = null;
    target.tv_phone = null;
    target.iv_bindPhone = null;
    target.btnModPhone = null;
    target.btnModPass = null;
    target.btnDelete = null;
    target.ll_select_year = null;
    target.btnSelectYear = null;
    target.gridView = null;
    target.rl_main = null;
    target.ll_verifyPwd = null;
    target.ll_verifyPwd_close = null;
    target.et_verifyPwd = null;
    target.btnNext_verifyPwd = null;
    target.btnForgetPwd = null;
    target.panelWarning = null;
    target.ll_noBind = null;
    target.ll_nobind_close = null;
    target.et_nobind_account = null;
    target.btnModify_nobind = null;
    target.ll_bind = null;
    target.ll_bind_close = null;
    target.et_bind_account = null;
    target.et_bind_vcode = null;
    target.btn_bind_vcode = null;
    target.btnModify_bind = null;
  }
}
