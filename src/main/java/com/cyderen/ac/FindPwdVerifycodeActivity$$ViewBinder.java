/*
 * Binds the four views of the verification-code screen onto the activity's fields and clears them
 * again. In both directions the parent binder runs first, so the base screen's fields are handled
 * before these.
 */
package com.cyderen.ac;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyderen.R;

// Generated code from Butter Knife. Do not modify!
public class FindPwdVerifycodeActivity$$ViewBinder<T extends FindPwdVerifycodeActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The superclass binds the fields declared by BaseJiaDeActivity before this class adds its own
    // four.
    super.bind(finder, target, source);

    View view;
    // Each view is required. If the id is missing from the layout, the Finder throws and the
    // quoted field description appears in the message. castView then converts the view to the
    // target field's declared type.
    view = finder.findRequiredView(source, R.id.tv_forgetPwdHint, "field 'tv_Hint'");
    target.tv_Hint = finder.castView(view, R.id.tv_forgetPwdHint, "field 'tv_Hint'");
    view = finder.findRequiredView(source, R.id.et_verifycode, "field 'et_verifycode'");
    target.et_verifycode = finder.castView(view, R.id.et_verifycode, "field 'et_verifycode'");
    view = finder.findRequiredView(source, R.id.btn_verifycode, "field 'btn_verifycode'");
    target.btn_verifycode = finder.castView(view, R.id.btn_verifycode, "field 'btn_verifycode'");
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'");
    target.buttonNext = finder.castView(view, R.id.buttonNext, "field 'buttonNext'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after super.unbind drops every reference the activity held to these
    // views.
    target.tv_Hint = null;
    target.et_verifycode = null;
    target.btn_verifycode = null;
    target.buttonNext = null;
  }
}
