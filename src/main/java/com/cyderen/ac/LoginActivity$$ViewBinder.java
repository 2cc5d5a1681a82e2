/*
 * Binds the login screen's account and password fields and its three buttons onto LoginActivity,
 * after the parent binder has bound the base screen's views. unbind clears the base fields first
 * and then these five, so the activity keeps no view references after unbinding.
 */
package com.cyderen.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyderen.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is required: a missing id makes the Finder throw with the quoted field name.
    // castView converts each view to the field's declared type, which is TextView for btnFindPwd
    // and btnRegister.
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btnFindPwd, "field 'btnFindPwd'");
    target.btnFindPwd = finder.castView(view, R.id.btnFindPwd, "field 'btnFindPwd'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.et_account = null;
    target.et_pwd = null;
    target.btnLogin = null;
    target.btnFindPwd = null;
    target.btnRegister = null;
  }
}
