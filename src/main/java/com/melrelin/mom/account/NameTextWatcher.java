/*
 * Mirror of the email watcher: after each name edit, owner.tv is shown if the name or the current
 * email text differs from the saved values, ignoring case, and hidden only when both match.
 */
package com.melrelin.mom.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {

    final UserInfoFragment owner;

    NameTextWatcher(UserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Checking both fields means that reverting the name does not hide owner.tv while the
        // email is still changed.
        if (!owner.savedName.equalsIgnoreCase(s.toString())
                || !owner.savedEmail.equalsIgnoreCase(owner.etEmail
                .getText().toString())) {
            owner.tv.setVisibility(View.VISIBLE);
        } else {
            owner.tv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
