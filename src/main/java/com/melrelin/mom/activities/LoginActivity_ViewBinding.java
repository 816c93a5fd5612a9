/*
 * Copies the login screen's views into the activity's fields and clears them again. The
 * constructor looks up each id under source with Butter Knife's findRequiredViewAsType, so binding
 * fails at once if a view is missing or is of another type, and no field is left null. unbind then
 * nulls the same thirteen fields.
 */
package com.melrelin.mom.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * source must be the inflated view tree that holds all thirteen ids. Each quoted string only
   * names the field in the error raised when a lookup fails.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.tvContinueBtn = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinueBtn'", TextView.class);
    target.llTruecallerBtn = Utils.findRequiredViewAsType(source, R.id.ll_truecaller, "field 'llTruecallerBtn'", LinearLayout.class);
    target.llTruecallerBtnParent = Utils.findRequiredViewAsType(source, R.id.ll_trucallerparent, "field 'llTruecallerBtnParent'", LinearLayout.class);
    target.llContinueButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_continue_button_container, "field 'llContinueButtonContainer'", LinearLayout.class);
    target.llMobileNumberContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_number_container, "field 'llMobileNumberContainer'", LinearLayout.class);
    target.llOtpContainer = Utils.findRequiredViewAsType(source, R.id.ll_otp_container, "field 'llOtpContainer'", LinearLayout.class);
    target.llOtpButtonsContainer = Utils.findRequiredViewAsType(source, R.id.ll_otp_buttons_container, "field 'llOtpButtonsContainer'", LinearLayout.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tv_resent, "field 'tvResend'", TextView.class);
    target.tvInvalidOtp = Utils.findRequiredViewAsType(source, R.id.tv_invalid_otp, "field 'tvInvalidOtp'", TextView.class);
    target.tvHeaderOne = Utils.findRequiredViewAsType(source, R.id.tv_header_text_1, "field 'tvHeaderOne'", TextView.class);
    target.tvHeaderTwo = Utils.findRequiredViewAsType(source, R.id.tv_header_text_2, "field 'tvHeaderTwo'", TextView.class);
    target.tvTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_and_conditions, "field 'tvTermsAndConditions'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind finds
    // null and throws instead of clearing the activity twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view the constructor stored, in the same order they were bound, so the
    // activity holds none of these views after unbinding.
    target.tvContinueBtn = null;
    target.llTruecallerBtn = null;
    target.llTruecallerBtnParent = null;
    target.llContinueButtonContainer = null;
    target.llMobileNumberContainer = null;
    target.llOtpContainer = null;
    target.llOtpButtonsContainer = null;
    target.etMobileNumber = null;
    target.tvResend = null;
    target.tvInvalidOtp = null;
    target.tvHeaderOne = null;
    target.tvHeaderTwo = null;
    target.tvTermsAndConditions = null;
  }
}
