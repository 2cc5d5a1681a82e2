/*
 * Binds the splash image and the ad image onto FlashActivity's fields and clears them. It
 * implements the interface directly, with no parent binder to call.
 */
package com.cyderen.ac;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cyderen.R;

// Generated code from Butter Knife. Do not modify!
public class FlashActivity$$ViewBinder<T extends FlashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both views must exist in the layout, or the Finder throws with the quoted field description.
    view = finder.findRequiredView(source, R.id.ivFlash, "field 'ivFlash'");
    target.ivFlash = finder.castView(view, R.id.ivFlash, "field 'ivFlash'");
    view = finder.findRequiredView(source, R.id.iv_guanggao, "field 'iv_guanggao'");
    target.iv_guanggao = finder.castView(view, R.id.iv_guanggao, "field 'iv_guanggao'");
  }

  @Override public void unbind(T target) {
    target.ivFlash = null;
    target.iv_guanggao = null;
  }
}
