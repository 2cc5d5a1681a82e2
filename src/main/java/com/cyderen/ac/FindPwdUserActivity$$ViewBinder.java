/*
 * Binds the account field and next button of the first password-recovery screen after the base
 * binder's views, failing if either id is missing, and clears both fields on unbind.
 */
package com.cyderen.ac;

import butterknife.ButterKnife;

import com.cyderen.R;

public class FindPwdUserActivity$$ViewBinder<T extends FindPwdUserActivity> extends BaseJiaDeActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.et_account = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'et_account'"), R.id.et_account, "field 'et_account'");
        target.buttonNext = finder.castView(finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext'"), R.id.buttonNext, "field 'buttonNext'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.et_account = null;
        target.buttonNext = null;
    }
}
