/*
 * Copies the phone-registration form views (phone field, code-request button, code field,
 * email-registration link and next button) from the inflated layout into the activity's fields,
 * after the base binder runs. unbind clears them again. Each lookup is required, so a layout
 * missing one of these ids stops binding with an error that names the field.
 */
package com.cyderen.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyderen.R;

public class PhoneRegisterActivity$$ViewBinder<T extends PhoneRegisterActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.btn_verifycode, "field 'btn_verifycode'");
    target.btn_verifycode = finder.castView(view, R.id.btn_verifycode, "field 'btn_verifycode'");
    view = finder.findRequiredView(source, R.id.et_verifycode, "field 'et_verifycode'");
    target.et_verifycode = finder.castView(view, R.id.et_verifycode, "field 'et_verifycode'");
    view = finder.findRequiredView(source, R.id.tv_emailRegister, "field 'tv_emailRegister'");
    target.tv_emailRegister = finder.castView(view, R.id.tv_emailRegister, "field 'tv_emailRegister'");
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields after the base unbind lets the form views be released; the activity must
    // not use them afterwards.
    target.et_phone = null;
    target.btn_verifycode = null;
    target.et_verifycode = null;
    target.tv_emailRegister = null;
    target.buttonNext = null;
  }
}
