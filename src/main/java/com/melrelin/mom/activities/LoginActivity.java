/*
 * Runs the phone-number login screen, where a user signs in either with a Truecaller profile or
 * with a 10-digit mobile number and a six-digit OTP sent by SMS. The integer loginState tracks
 * which of three panels is showing and is shared by the animation listeners, the back handler, the
 * touch handlers and the SMS receiver; each show*Screen animation writes the new state only when
 * it ends. Requesting an OTP calls the API, starts the resend countdown and moves to the OTP
 * panel. The OTP fields are filled by hand or by the SMS Retriever broadcast, and once all six
 * hold a digit verifyOtp sends the number and code. Both login paths end in onLoginSuccess, which
 * stores the token and user, records analytics and opens the home or address screen depending on
 * whether the user has a serviceable area.
 */
package com.melrelin.mom.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.R;
import com.melrelin.mom.api.MyraSubscriber;
import com.melrelin.mom.api.request.SignedPayloadRequest;
import com.melrelin.mom.api.response.LoginResponse;
import com.melrelin.mom.api.response.MyraBaseResponse;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.constants.OriginConstants;
import com.melrelin.mom.models.User;
import com.melrelin.mom.old.activities.ViewMoreDetailsActivity;
import com.melrelin.mom.ui.address.emptyAddress.EmptyAddressActivity;
import com.melrelin.mom.utils.AppsFlyerUtil;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.SharedUtils;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class LoginActivity extends BaseActivity implements ITrueCallback {

/**
 * Handles touches on the activity's own background: a press while the number-entry panel is
 * showing and Truecaller is usable slides back to the Truecaller panel.
 */
class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    TapGestureListener() {
    }

    public boolean onDown(MotionEvent motionEvent) {
        LoginActivity loginActivity = LoginActivity.this;
        // Action 0 is MotionEvent.ACTION_DOWN.
        if (motionEvent.getAction() == 0 && loginActivity.loginState == 2 && loginActivity.truecallerAvailable) {
            loginActivity.showTruecallerScreen();
        }
        // Returning true from onDown lets the detector keep following the gesture.
        return true;
    }
}

// 1: Truecaller button, 2: mobile number entry, 3: OTP entry
int loginState;

@BindView(R.id.et_mobile_number)
EditText etMobileNumber;
@BindView(R.id.ll_truecaller)
LinearLayout llTruecallerBtn;
@BindView(R.id.ll_trucallerparent)
LinearLayout llTruecallerBtnParent;
@BindView(R.id.ll_mobile_number_container)
LinearLayout llMobileNumberContainer;
@BindView(R.id.ll_continue_button_container)
LinearLayout llContinueButtonContainer;
@BindView(R.id.ll_otp_container)
LinearLayout llOtpContainer;
@BindView(R.id.ll_otp_buttons_container)
LinearLayout llOtpButtonsContainer;
@BindView(R.id.tv_header_text_1)
TextView tvHeaderOne;
@BindView(R.id.tv_header_text_2)
TextView tvHeaderTwo;
@BindView(R.id.tv_resent)
TextView tvResend;
@BindView(R.id.tv_invalid_otp)
TextView tvInvalidOtp;
@BindView(R.id.tv_continue)
TextView tvContinueBtn;
@BindView(R.id.tv_terms_and_conditions)
TextView tvTermsAndConditions;
/**
 * SDK button looked up in initViews; only its isUsable() result is read here, to decide whether
 * the Truecaller path is offered.
 */
TrueButton truecallerButton;
/**
 * Set by setupTruecaller and cleared by onResume when the button is not usable; it gates the
 * back-press and background-tap return to the Truecaller panel.
 */
boolean truecallerAvailable;
/**
 * Time of the last Truecaller profile callback, used for the 2 s gate in onSuccesProfileShared.
 */
private long lastProfileShareTime = 0;
/**
 * Created only when the Truecaller button is usable and null otherwise, which onActivityResult
 * checks.
 */
private TrueClient trueClient;
/**
 * The six OTP inputs in on-screen order, rebuilt by setupOtpFields each time the OTP panel opens;
 * index i holds the i-th digit.
 */
ArrayList<EditText> otpFields;
/**
 * Height of the Truecaller panel, measured in showContinueScreen and reused as the slide distance
 * by the other panel animations; it stays 0 if that animation never ran.
 */
int truecallerBtnHeight = 0;
/**
 * Time of the last verifyOtp call; verifyOtpIfComplete drops requests that come within 500 ms of
 * it.
 */
long lastVerifyTime = 0;
/**
 * Set when an SMS fills the fields and cleared by the next verifyOtpIfComplete call, so only that
 * call reports an automatic entry.
 */
boolean autoReadOtp = false;
/**
 * Non-null once an SMS Retriever session has been started, so startSmsRetriever2 does not start a
 * second one.
 */
SmsRetrieverClient smsRetrieverClient;
private SmsRetrievedReceiver smsReceiver;
/**
 * Number of successful OTP requests since the last Continue tap. It is static, so it belongs to
 * the class rather than to one activity instance. Values above 3 stop the countdown and keep the
 * resend link disabled.
 */
private static int resendAttempts;

/**
 * Created once in initViews and restarted for each successful OTP send.
 */
ResendTimer resendTimer;
private String logTag = "LoginActivity";

/**
 * Handles the SMS Retriever broadcast. A success status passes the message text to fillOtpFromSms,
 * a timeout status reports the auto-read failure, and missing extras or status are tracked as
 * errors.
 */
class SmsRetrievedReceiver extends BroadcastReceiver {
    SmsRetrievedReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String smsCode;
            String action = intent.getAction();
            // Any other action is ignored; the filter in registerSmsReceiver adds only this one.
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                    if (status != null) {
                        // Status codes 0 and 15 are the Play services SUCCESS and TIMEOUT codes;
                        // any other code is ignored.
                        switch (status.getStatusCode()) {
                            case 0:
                                smsCode = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                                Log.d(LoginActivity.this.logTag, "Retrieved sms code");
                                if (smsCode != null) {
                                    Log.i("retrived sms", "sms received");
                                    LoginActivity.this.fillOtpFromSms(smsCode);
                                }
                                break;
                            case 15:
                                LoginActivity.this.onOtpAutoReadFailed();
                                break;
                            default:
                                return;
                        }
                        return;
                    }
                    LoginActivity.this.trackAutoOtpReadError("status");
                    return;
                }
                LoginActivity.this.trackAutoOtpReadError("extras");
            }
        }
    }
}

/**
 * Extracts the code from a retrieved SMS and sets it digit by digit into the OTP fields. Each
 * field's watcher then moves focus, and once the sixth digit lands the code is verified.
 */
public void fillOtpFromSms(String message) {
    autoReadOtp = true;
    Timber.d(message);
    // Acts only on the OTP panel; an SMS that arrives earlier is dropped, though autoReadOtp is
    // still set.
    if (loginState == 3) {
        // Flag 2 is Pattern.CASE_INSENSITIVE. The pattern needs the word it names somewhere in the
        // text, followed by three digits, a space and three more digits. For a message ending in
        // "is 123 456." group 1 is "123" and group 2 is "456", giving "123456".
        Matcher matcher = Pattern.compile(".*Myra.*([\\d]{3})\\s([\\d]{3}).*", 2).matcher(message);
        if (matcher.find()) {
            String otpMessage = matcher.group(1) + matcher.group(2);
            Timber.d("otp " + otpMessage);
            int i = 0;
            // Writes one character into each field; the two three-digit groups always give exactly
            // six characters for the six fields.
            while (i < otpFields.size()) {
                Timber.d("otpi -" + i);
                (otpFields.get(i)).setText(Character.toString(otpMessage.charAt(i)));
                i++;
            }
        }
    }
}

/**
 * Moves forward one panel, and only from the expected previous state: 1 to 2 opens number entry
 * and 2 to 3 opens OTP entry. Any other pair is ignored.
 */
public void setLoginStep(int i) {
    if (i == 2 && loginState == 1) {
        showContinueScreen();
    } else if (i == 3 && loginState == 2) {
        CleverTapUtil.getInstance(this).enterOtpScreenOpened();
        // The fields are reset and wired before the panel animates in.
        setupOtpFields();
        showOtpScreen();
        tvHeaderOne.setText(getText(R.string.otp_activity_small_title));
        tvHeaderTwo.setText(getText(R.string.otp_activity_big_title));
    }
}

/**
 * Stops the countdown so it no longer updates the views. The SMS receiver is unregistered from the
 * application context, where it would otherwise stay registered after this activity is gone.
 */
protected void onDestroy() {
    super.onDestroy();
    cancelResendTimer();
    unregisterSmsReceiver();
}

public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Only the panel number is saved; onCreate reads it back under the same key.
    bundle.putInt("state", loginState);
}

@Override
protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Clears any previous chat user before a new login.
    Freshchat.resetUser(getApplicationContext());
    CleverTapUtil.getInstance(mActivity).loginPageOpened();
    // A restored bundle brings back the saved panel, and a fresh start begins at panel 1.
    // setupTruecaller also writes loginState, depending on whether the Truecaller button is
    // usable.
    if (bundle != null) {
        loginState = bundle.getInt("state");
    } else {
        loginState = 1;
    }
    setContentView(R.layout.activity_login);
    mApp.setLoginInProgress(true, this);
    // The SMS Retriever is started at creation, so it is already listening when the OTP is
    // requested.
    startSmsAutoRead();
}

@Override
public void handleActionBar() {
    showToolbar(false);
}

@Override
public void loadValuesFromIntent() {

}

@Override
public void initViews() {
    // The button has to be found before setupTruecaller reads isUsable().
    truecallerButton = findViewById(R.id.com_truecaller_android_sdk_truebutton);
    setupTruecaller();
    setupMobileNumberField();
    createResendTimer();
    tvHeaderOne.setText(getText(R.string.login_activity_small_title));
    tvHeaderTwo.setText(getText(R.string.login_activity_big_title));
    tvContinueBtn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // Exactly 10 characters are required; the LengthFilter in setupMobileNumberField stops
            // input from going longer. Each Continue tap resets the resend count to zero.
            if (etMobileNumber.getText().toString().length() == 10) {
                requestOtp(etMobileNumber.getText().toString(), "sms");
                CleverTapUtil.getInstance(mActivity).requestedOTP();
                resendAttempts = 0;
                return;
            }
            CommonMethods.showToastMessage(mActivity, getText(R.string.login_activity_invalid_mobilenumber).toString(), true);
        }
    });
    llTruecallerBtn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // Starts the Truecaller profile flow. The result comes back through onActivityResult
            // to trueClient, which then calls onSuccesProfileShared or onFailureProfileShared.
            trueClient.getTruecallerUserProfile(mActivity);
        }
    });
    tvResend.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // Reachable only while the resend link is clickable, which ResendTimer.onFinish
            // enables.
            requestOtp(etMobileNumber.getText().toString(), "sms");
        }
    });
    tvTermsAndConditions.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            // Opens the legal-info page, using the two endpoint paths joined into one URL.
            startActivity(new Intent(mActivity, ViewMoreDetailsActivity.class).putExtra("url", ApiEndpoint.baseURLAccountAndViewCart.getPath() + ApiEndpoint.getLegalInfo.getPath()));
            overridePendingTransition(R.anim.slide_up, 0);
        }
    });
}

/**
 * Limits the number to 10 characters, animates the Continue button as the length crosses 10, and
 * opens number entry when the field is touched.
 */
private void setupMobileNumberField() {
    // One-element arrays let the anonymous listeners change state captured from this method.
    final boolean[] transitionStarted = {false};
    etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    final TransitionDrawable background = (TransitionDrawable) tvContinueBtn.getBackground();
    etMobileNumber.addTextChangedListener(new TextWatcher() {
        public void afterTextChanged(Editable editable) {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (charSequence.toString().length() == 10) {
                // The keyboard closes as soon as the tenth digit is typed.
                CommonMethods.hideSoftKeyBoard(mActivity);
            }
            // Fades the Continue button background in when the tenth digit is entered, and back
            // when the length drops below ten. The flag keeps the 500 ms transition from starting
            // twice.
            if (charSequence.toString().length() == 10 && !transitionStarted[0]) {
                background.startTransition(500);
                transitionStarted[0] = true;
            } else if (charSequence.toString().length() < 10 && transitionStarted[0]) {
                background.reverseTransition(500);
                transitionStarted[0] = false;
            } else if (charSequence.toString().length() < 10) {
                transitionStarted[0] = false;
            }
        }
    });
    final long[] lastTouchTime = new long[1];
    etMobileNumber.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Touches within 500 ms of the last handled one are ignored, so a single tap that
            // delivers several touch events calls setLoginStep only once.
            if (System.currentTimeMillis() - lastTouchTime[0] > 500) {
                setLoginStep(2);
                lastTouchTime[0] = System.currentTimeMillis();
            }
            // Returning false lets the EditText still take focus and place the cursor.
            return false;
        }
    });
}

/**
 * Called each time an OTP field gets a non-empty value. It logs whether the entry came from the
 * SMS or by hand. It verifies only when all six digits are present and the last verify was more
 * than 500 ms ago.
 */
void verifyOtpIfComplete() {
    if (autoReadOtp) {
        CleverTapUtil.getInstance(this).optEnteredAutomatic();
    } else {
        CleverTapUtil.getInstance(this).otpEnterManually();
    }
    autoReadOtp = false;
    // For example, fields "1", "2", "", "4", "5", "6" give "12" and no verify; fields "1" to "6"
    // give "123456" and a verify.
    String otp = getEnteredOtp();
    System.currentTimeMillis();
    if (System.currentTimeMillis() - lastVerifyTime > 500 && otp.length() == 6) {
        verifyOtp(otp);
        lastVerifyTime = System.currentTimeMillis();
    }
}

/**
 * Joins the trimmed field texts in order and stops at the first empty field, so a gap cuts the
 * result short.
 */
private String getEnteredOtp() {
    String enteredOtp = "";
    for (int i = 0; i < otpFields.size(); i++) {
        EditText otpField = otpFields.get(i);
        if (otpField.getText().toString().trim().length() == 0) {
            break;
        }
        enteredOtp = enteredOtp + otpField.getText().toString().trim();
    }
    return enteredOtp;
}

/**
 * Forwards every result to TrueClient so the Truecaller SDK can deliver its profile callback; an
 * exception from it is caught and that result is dropped.
 */
protected void onActivityResult(int i, int i2, Intent intent) {
    super.onActivityResult(i, i2, intent);
    if (trueClient != null) {
        try {
            trueClient.onActivityResult(i, i2, intent);
            return;
        } catch (Exception e) {
            return;
        }
    }
}

// Intentionally does nothing
void setOtpErrorColor(int i) {
}

/**
 * Clears the six OTP inputs and wires each one to move focus on its own. A key listener moves back
 * on delete, and a text watcher moves forward, splits over-typed text and triggers verification.
 */
private void setupOtpFields() {
    tvInvalidOtp.setVisibility(View.INVISIBLE);
    otpFields = new ArrayList<>();
    otpFields.add(findViewById(R.id.et_otp_1));
    otpFields.add(findViewById(R.id.et_otp_2));
    otpFields.add(findViewById(R.id.et_otp_3));
    otpFields.add(findViewById(R.id.et_otp_4));
    otpFields.add(findViewById(R.id.et_otp_5));
    otpFields.add(findViewById(R.id.et_otp_6));
    setOtpErrorColor(R.color.colorAccent);
    for (int i = 0; i < otpFields.size(); i++) {
        int finalI = i;
        final EditText otpField = otpFields.get(i);
        otpField.setText("");
        final EditText nextOtpField;
        // The sixth field (index 5) has no next field; filling it closes the keyboard instead of
        // moving focus.
        if (i == 5) {
            nextOtpField = null;
        } else {
            nextOtpField = otpFields.get(i + 1);
        }
        otpField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Delete on an empty field other than the first jumps to the previous field with
                // the cursor at its end, so the next delete clears that digit. Returning false
                // leaves the key to the default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && finalI != 0 && otpField.getText().toString().length() == 0) {
                    otpFields.get(finalI - 1).requestFocus();
                    int length = otpFields.get(finalI - 1).getText().toString().length();
                    otpFields.get(finalI - 1).setSelection(length, length);
                }
                return false;
            }
        });
        otpField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {


            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                try {

                    // Two or more characters mean the user typed into a filled field. For example,
                    // if field 2 holds "4" and becomes "47", "7" moves to field 3 along with
                    // focus, and field 2 is cut back to "4". These setText calls run the watchers
                    // of both fields again, and those runs take the single-character branch below.
                    if (charSequence.length() >= 2) {
                        // On the last field there is no next field, so the extra character is
                        // dropped.
                        if (finalI + 1 != otpFields.size()) {
                            otpFields.get(finalI + 1).requestFocus();
                            otpFields.get(finalI + 1).setText(otpField.getText().toString().substring(1, 2));

                            int length = otpFields.get(finalI + 1).getText().toString().length();
                            otpFields.get(finalI + 1).setSelection(length, length);
                        }
                        otpField.setText(otpField.getText().toString().substring(0, 1));

                    } else {
                        // A cleared field keeps focus; a filled one passes focus on and attempts
                        // verification.
                        if (otpField.getText().toString().equals("")) {
                            otpField.requestFocus();
                        } else {
                            if (nextOtpField == null) {
                                CommonMethods.hideSoftKeyBoard(mActivity);
                            } else {
                                nextOtpField.requestFocus();
                            }
                            verifyOtpIfComplete();
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
    }
    // Focus starts on the first digit, and the resend link stays disabled until ResendTimer
    // enables it.
    otpFields.get(0).requestFocus();
    tvResend.setClickable(false);
    tvResend.setText("Resend SMS in 30s");
    tvResend.setTextColor(ContextCompat.getColor(mActivity, R.color.myraTextGreyishBrown));
}

/**
 * Slides the number and OTP panels up together by the number panel's height plus the Truecaller
 * panel's height, fading the number panel out and the OTP panel in over 300 ms. For heights of 200
 * and 150 px, both panels move to -350 px. loginState becomes 3 only when the animation ends.
 */
private void showOtpScreen() {
    CommonMethods.hideSoftKeyBoard(mActivity);
    int distance = llMobileNumberContainer.getMeasuredHeight() + truecallerBtnHeight;
    ObjectAnimator otpSlideAnimator = ObjectAnimator.ofFloat(llOtpContainer, "translationY", new float[]{((float) distance) * -1.0f});
    otpSlideAnimator.setDuration(300);
    ObjectAnimator mobileSlideAnimator = ObjectAnimator.ofFloat(llMobileNumberContainer, "translationY", new float[]{((float) distance) * -1.0f});
    mobileSlideAnimator.setDuration(300);
    // The OTP panel is made visible at alpha 0 so it fades in rather than appearing all at once.
    llOtpContainer.setAlpha(0.0f);
    llOtpContainer.setVisibility(View.VISIBLE);
    llOtpButtonsContainer.setVisibility(View.VISIBLE);
    ObjectAnimator otpFadeAnimator = ObjectAnimator.ofFloat(llOtpContainer, "alpha", new float[]{1.0f});
    otpFadeAnimator.setDuration(300);
    ObjectAnimator mobileFadeAnimator = ObjectAnimator.ofFloat(llMobileNumberContainer, "alpha", new float[]{0.0f});
    mobileFadeAnimator.setDuration(300);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(mobileFadeAnimator).with(mobileSlideAnimator).with(otpFadeAnimator).with(otpSlideAnimator);
    animatorSet.setInterpolator(new DecelerateInterpolator());
    animatorSet.addListener(new Animator.AnimatorListener() {
        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }

        public void onAnimationEnd(Animator animator) {
            loginState = 3;
        }
    });
    animatorSet.start();
}

/**
 * Returns to panel 1. The Truecaller and number panels slide back to offset 0, the Truecaller
 * panel fades in and the Continue button fades out. At the end the Continue button becomes
 * INVISIBLE and loginState is set to 1.
 */
private void showTruecallerScreen() {
    CommonMethods.hideSoftKeyBoard(mActivity);
    ObjectAnimator truecallerSlideAnimator = ObjectAnimator.ofFloat(llTruecallerBtnParent, "translationY", new float[]{0.0f});
    truecallerSlideAnimator.setDuration(300);
    ObjectAnimator mobileSlideAnimator = ObjectAnimator.ofFloat(llMobileNumberContainer, "translationY", new float[]{0.0f});
    mobileSlideAnimator.setDuration(300);
    ObjectAnimator truecallerFadeAnimator = ObjectAnimator.ofFloat(llTruecallerBtnParent, "alpha", new float[]{1.0f});
    truecallerFadeAnimator.setDuration(300);
    ObjectAnimator continueBtnFadeAnimator = ObjectAnimator.ofFloat(llContinueButtonContainer, "alpha", new float[]{0.0f});
    continueBtnFadeAnimator.setDuration(300);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(continueBtnFadeAnimator).with(mobileSlideAnimator).with(truecallerFadeAnimator).with(truecallerSlideAnimator);
    animatorSet.setInterpolator(new DecelerateInterpolator());
    animatorSet.addListener(new Animator.AnimatorListener() {
        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }

        public void onAnimationEnd(Animator animator) {
            llContinueButtonContainer.setVisibility(View.INVISIBLE);
            loginState = 1;
        }
    });
    animatorSet.start();
}

/**
 * Returns from OTP entry to number entry. Both panels slide back to minus the Truecaller height,
 * the offset showContinueScreen left them at, while the OTP panel fades out and the number panel
 * fades in. loginState becomes 2 at the end.
 */
private void showMobileNumberScreen() {
    CommonMethods.hideSoftKeyBoard(mActivity);
    ObjectAnimator otpSlideAnimator = ObjectAnimator.ofFloat(llOtpContainer, "translationY", new float[]{((float) truecallerBtnHeight) * -1.0f});
    otpSlideAnimator.setDuration(300);
    ObjectAnimator mobileSlideAnimator = ObjectAnimator.ofFloat(llMobileNumberContainer, "translationY", new float[]{((float) truecallerBtnHeight) * -1.0f});
    mobileSlideAnimator.setDuration(300);
    ObjectAnimator otpFadeAnimator = ObjectAnimator.ofFloat(llOtpContainer, "alpha", new float[]{0.0f});
    otpFadeAnimator.setDuration(300);
    ObjectAnimator mobileFadeAnimator = ObjectAnimator.ofFloat(llMobileNumberContainer, "alpha", new float[]{1.0f});
    mobileFadeAnimator.setDuration(300);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(mobileFadeAnimator).with(mobileSlideAnimator).with(otpFadeAnimator).with(otpSlideAnimator);
    animatorSet.setInterpolator(new DecelerateInterpolator());
    animatorSet.addListener(new Animator.AnimatorListener() {
        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }

        public void onAnimationEnd(Animator animator) {
            loginState = 2;
        }
    });
    animatorSet.start();
}

/**
 * Opens number entry from panel 1. The Truecaller panel height is measured here and saved for the
 * other animations. All three panels slide up by that height while the Truecaller panel fades out
 * and the Continue button fades in.
 */
private void showContinueScreen() {
    CommonMethods.hideSoftKeyBoard(mActivity);
    truecallerBtnHeight = llTruecallerBtnParent.getMeasuredHeight();
    ObjectAnimator truecallerSlideAnimator = ObjectAnimator.ofFloat(llTruecallerBtnParent, "translationY", new float[]{((float) truecallerBtnHeight) * -1.0f});
    truecallerSlideAnimator.setDuration(300);
    ObjectAnimator mobileSlideAnimator = ObjectAnimator.ofFloat(llMobileNumberContainer, "translationY", new float[]{((float) truecallerBtnHeight) * -1.0f});
    mobileSlideAnimator.setDuration(300);
    ObjectAnimator otpSlideAnimator = ObjectAnimator.ofFloat(llOtpContainer, "translationY", new float[]{((float) truecallerBtnHeight) * -1.0f});
    otpSlideAnimator.setDuration(300);
    ObjectAnimator truecallerFadeAnimator = ObjectAnimator.ofFloat(llTruecallerBtnParent, "alpha", new float[]{0.0f});
    truecallerFadeAnimator.setDuration(300);
    ObjectAnimator continueBtnFadeAnimator = ObjectAnimator.ofFloat(llContinueButtonContainer, "alpha", new float[]{1.0f});
    continueBtnFadeAnimator.setDuration(300);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(continueBtnFadeAnimator).with(mobileSlideAnimator).with(truecallerFadeAnimator).with(truecallerSlideAnimator).with(otpSlideAnimator);
    animatorSet.setInterpolator(new DecelerateInterpolator());
    // Alpha is set to 0 before the start listener makes the container VISIBLE, so the fade starts
    // from transparent.
    llContinueButtonContainer.setAlpha(0.0f);
    animatorSet.addListener(new Animator.AnimatorListener() {
        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
            llContinueButtonContainer.setVisibility(View.VISIBLE);
        }

        public void onAnimationEnd(Animator animator) {
            // The keyboard opens only once the panels have settled, and then loginState is set to
            // 2.
            CommonMethods.showSoftKeyBoard(mActivity);
            loginState = 2;
        }
    });
    animatorSet.start();
}

/**
 * Back moves one panel back. OTP entry returns to number entry, and number entry returns to
 * Truecaller when it is available; otherwise the activity handles back as usual. While an
 * animation runs, loginState still holds the old panel, so back acts on that one.
 */
public void onBackPressed() {
    if (loginState == 1) {
        super.onBackPressed();
    } else if (loginState == 2) {
        if (truecallerAvailable) {
            showTruecallerScreen();
        } else {
            super.onBackPressed();
        }
    } else if (loginState == 3) {
        tvHeaderOne.setText(getText(R.string.login_activity_small_title));
        tvHeaderTwo.setText(getText(R.string.login_activity_big_title));
        showMobileNumberScreen();
    }
}

/**
 * A callback within 2 s of the previous one is skipped. The time is recorded on every call,
 * including skipped ones, so the gap counts from the latest callback. The profile's payload and
 * signature go to the server for login, and any exception shows the failure toast.
 */
public void onSuccesProfileShared(TrueProfile trueProfile) {
    try {
        long now = System.currentTimeMillis();
        long diff = now - lastProfileShareTime;
        lastProfileShareTime = now;
        if (diff > 2000) {
            // Appending "" turns each value into a String for the check below.
            String payload = trueProfile.payload + "";
            String signature = trueProfile.signature + "";
            if (payload.equals("") || signature.equals("")) {
                CommonMethods.showToastMessage(mActivity, getResources().getString(R.string.login_failed_try_again), true);
            } else {
                loginWithTruecaller(payload, signature);
            }
        }
    } catch (Exception e) {
        CommonMethods.showToastMessage(mActivity, getResources().getString(R.string.login_failed_try_again), true);
    }
}

public void onFailureProfileShared(TrueError trueError) {
}

/**
 * Checks the Truecaller button on each resume. If it is not usable, the Truecaller path is turned
 * off, and a user still on panel 1 is moved to number entry.
 */
protected void onResume() {
    super.onResume();
    if (truecallerButton != null) {
        if (!truecallerButton.isUsable() && loginState == 1) {
            setLoginStep(2);
            truecallerAvailable = false;
        }
        if (!truecallerButton.isUsable()) {
            truecallerAvailable = false;
        }
    }
}

protected void onPause() {
    super.onPause();
}

/**
 * Starts the retriever, then registers the receiver. Both calls return early when already set up,
 * so a repeat call does nothing.
 */
private void startSmsAutoRead() {
    startSmsRetriever2();
    registerSmsReceiver();
}

private void registerSmsReceiver() {
    if (smsReceiver == null) {
        smsReceiver = new SmsRetrievedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Registered on the application context with the retriever's SEND permission, so only a
        // sender holding that permission can deliver the broadcast.
        getApplicationContext().registerReceiver(smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
    }
}

private void unregisterSmsReceiver() {
    if (smsReceiver != null) {
        getApplicationContext().unregisterReceiver(smsReceiver);
        smsReceiver = null;
    }
    // Clearing the client lets a later startSmsRetriever2 call start a new session.
    smsRetrieverClient = null;
}

private void startSmsRetriever2() {
    if (smsRetrieverClient != null) {
        return;
    }
    // startSmsRetriever begins listening for one matching SMS; whether starting succeeds or fails
    // is only logged.
    smsRetrieverClient = SmsRetriever.getClient(this);
    Task<Void> smsAutoReadTask = smsRetrieverClient.startSmsRetriever();
    smsAutoReadTask.addOnSuccessListener(new OnSuccessListener<Void>() {
        public void onSuccess(Void aVoid) {
            Log.d(logTag, "SmsRetrievalResult status: Success");
        }
    });
    smsAutoReadTask.addOnFailureListener(new OnFailureListener() {
        public void onFailure(Exception e) {
            Log.e(logTag, "SmsRetrievalResult start failed.", e);
        }
    });
}

/**
 * Reached when the retriever reports a timeout. It shows a long toast (length 1) telling the user
 * to enter the code, and records the event.
 */
private void onOtpAutoReadFailed() {
    Log.d(logTag, "Failed to auto read OTP, retry or enter OTP");
    Toast.makeText(this, "Failed to auto read OTP, retry or enter OTP", 1).show();
    CleverTapUtil.getInstance().otpAutoReadTimedOut();
}

/**
 * Counts the user's addresses for the login analytics event. For 3 locations with 2 deliverable,
 * it sends 2 deliverable, 1 undeliverable and 3 total. With no locations all three counts are 0.
 * If counting throws, the exception goes to Crashlytics and the counts reached so far are sent. It
 * then sets the chat user.
 */
private void trackLoginLocations(LoginResponse loginResponse) {
    int deliverableAddresses = 0;
    int undeliverableAddresses = 0;
    int totalAddresses = 0;
    try {
        if (loginResponse.mUser.mLocations != null && !loginResponse.mUser.mLocations.isEmpty()) {
            totalAddresses = loginResponse.mUser.mLocations.size();
            for (int i = 0; i < loginResponse.mUser.mLocations.size(); i++) {
                if (loginResponse.mUser.mLocations.get(i).mDeliveryAvailable) {
                    deliverableAddresses++;
                }
            }
            undeliverableAddresses = totalAddresses - deliverableAddresses;
        }
    } catch (Exception e) {
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().log("Clevertap event data failed on login response");
        FirebaseCrashlytics.getInstance().recordException(e);
    }
    CleverTapUtil.getInstance(mActivity).userIntro(loginResponse.mUser.mName, loginResponse.mUser.mId, loginResponse.mUser.mPhonenumber, loginResponse.mUser.mEmail, deliverableAddresses, undeliverableAddresses, totalAddresses, loginResponse.orderCount);
    setFreshchatUser(loginResponse.mUser);
}

/**
 * Saves the token and user fields under fixed keys, records a completed registration with
 * AppsFlyer, then runs the analytics tracking.
 */
private void saveLoginPrefs(LoginResponse loginResponse) {
    PrefsUtils.putString2(mActivity, "access_token", loginResponse.mAccessToken);
    PrefsUtils.putString2(mActivity, "user_id", loginResponse.mUser.mId.trim());
    PrefsUtils.putString2(mActivity, "user_name", loginResponse.mUser.mName);
    PrefsUtils.putString2(mActivity, "user_phone", loginResponse.mUser.mPhonenumber);
    PrefsUtils.putString2(mActivity, "uuid", loginResponse.mUser.uuid);
    PrefsUtils.putString2(mActivity, "email", loginResponse.mUser.mEmail);
    AppsFlyerUtil.afCompleteRegistration(mActivity, "phone number");
    trackLoginLocations(loginResponse);
}

/**
 * Shared end of both login paths. It stores the token and user in the app object and in
 * preferences, stops the resend countdown and saves the order count. It then opens HomeActivity
 * when the user has a serviceable area and EmptyAddressActivity otherwise, saving that choice as
 * isLocationNotEmpty.
 */
private void onLoginSuccess(LoginResponse response) {
    mApp.setAccessToken(response.mAccessToken);
    mApp.setUser(response.mUser);
    saveLoginPrefs(response);
    cancelResendTimer();
    boolean isLocationNotEmpty;

    SharedUtils.saveOrderCount(LoginActivity.this, response.orderCount);

    if (response.mUser.hasServicableArea()) {
        isLocationNotEmpty = true;
    } else {
        isLocationNotEmpty = false;
    }

    if (isLocationNotEmpty) {
        PrefsUtils.putBoolean2(LoginActivity.this, "isLocationNotEmpty", true);
        Intent homeIntent = new Intent(mActivity, HomeActivity.class);
        homeIntent.putExtra("origin", "Login");
        homeIntent.putExtra("order_count", response.orderCount);
        mActivity.startActivity(homeIntent);
        finish();
    } else {
        PrefsUtils.putBoolean2(LoginActivity.this, "isLocationNotEmpty", false);
        Intent intent = new Intent(mActivity, EmptyAddressActivity.class).putExtra("showDontDeliverAddress", true).putExtra("fromLogin", true).putExtra(OriginConstants.Companion.getOrigin(), "Login");
        mActivity.startActivity(intent);
        finish();
    }

    // The slide-left transition applies to the screen just started.
    mActivity.overridePendingTransition(R.anim.slide_left, R.anim.slide_left_exit);
    finish();
}

/**
 * Sends the Truecaller payload and signature to the login API on the io scheduler and handles the
 * reply on the main thread. A success with a user goes to onLoginSuccess; anything else shows the
 * failure toast. The progress sheet is hidden in onComplete.
 */
private void loginWithTruecaller(String payload, String signature) {
    CommonMethods.showBottomProgressDialoge(mActivity, getText(R.string.login_using_truecaller).toString());
    SignedPayloadRequest signedPayloadRequest = new SignedPayloadRequest();
    signedPayloadRequest.payload = payload;
    signedPayloadRequest.signature = signature;
    mApp.getApiService().loginTruecaller(signedPayloadRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<LoginResponse>(mActivity, true) {
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        }

        public void onNext(LoginResponse loginResponse) {
            if (loginResponse.isSuccess() && loginResponse.mUser != null) {
                onLoginSuccess(loginResponse);
            } else {
                CommonMethods.showToastMessage(mActivity, getResources().getString(R.string.login_failed_try_again), true);
            }
        }

        public void onError(Throwable th) {
            // Errors are left to the base subscriber's handling.
            super.onError(th);
        }

        public void onComplete() {
            CommonMethods.hideBottomProgressDialoge();
        }
    });
}

/**
 * Sets the chat user's first name and attaches the user id as a property; a failure while saving
 * is printed and ignored.
 */
private void setFreshchatUser(User loginResponse) {
    Freshchat freshchat = Freshchat.getInstance(getApplicationContext());
    FreshchatUser user = freshchat.getUser();
    user.setFirstName(loginResponse.mName + "");
    try {
        freshchat.setUser(user);
        Map<String, String> map = new HashMap<>();
        map.put("myra_user_id", loginResponse.mId);
        freshchat.setUserProperties(map);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Sends the trimmed mobile number and the six-digit code. A success response with
 * REQUEST_SUCCESS_CODE and a user logs in; the same response without a user is logged and shows a
 * retry dialog. Status 429 shows the server's message, and any other failure shows the invalid-OTP
 * label.
 */
private void verifyOtp(String otp) {
    CommonMethods.showBottomProgressDialoge(mActivity, getText(R.string.otp_verifying).toString());
    mApp.getApiService().login(etMobileNumber.getText().toString().trim(), otp).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<LoginResponse>(mActivity, true) {
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        }

        public void onNext(LoginResponse loginResponse) {
            // The progress sheet is hidden here as well as in onComplete, so it is gone before a
            // dialog or the next screen appears.
            CommonMethods.hideBottomProgressDialoge();
            if (loginResponse.isSuccess() && loginResponse.mStatus.mCode == MyraBaseResponse.REQUEST_SUCCESS_CODE) {
                if (loginResponse.mUser != null) {
                    onLoginSuccess(loginResponse);
                    return;
                }
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                instance.log("verirfy otp response, code: " + loginResponse.mStatus.mCode + ", message:" + loginResponse.mStatus.mMessage);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(getResources().getText(R.string.please_retry));
                CommonMethods.showOkBottomDialog(sb2.toString(), "" + getResources().getText(R.string.app_name), mActivity, true, null);
            } else if (loginResponse.mStatus.mCode == 429) {
                CleverTapUtil.getInstance(mActivity).error("OTP Error", "Login Activity", "otp verification failed wait for 5 minutes", "", "");
                CommonMethods.showOkBottomDialog(loginResponse.mStatus.mMessage, "" + getResources().getText(R.string.app_name), mActivity, true, null);
            } else {
                CleverTapUtil.getInstance(mActivity).error("OTP Error", "Login Activity", "otp verification failed", "", "");
                tvInvalidOtp.setVisibility(View.VISIBLE);
                setOtpErrorColor(R.color.redish_pink);
            }
        }

        public void onError(Throwable th) {
            super.onError(th);
            // After the base handling, the error is also recorded to Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(th);
        }

        public void onComplete() {
            CommonMethods.hideBottomProgressDialoge();
        }
    });
}

/**
 * Cancelling first makes start begin a fresh 25 s count even if the previous count is still
 * running.
 */
private void restartResendTimer() {
    cancelResendTimer();
    resendTimer.start();
}

private void cancelResendTimer() {
    if (resendTimer != null) {
        resendTimer.cancel();
    }
}

private void createResendTimer() {
    // Counts 25,000 ms in ticks of 1,000 ms.
    resendTimer = new ResendTimer(25000, 1000);
}

/**
 * Asks the server to send an OTP through the given channel; this file passes only "sms". On
 * success it shows a toast with the number, restarts or freezes the resend countdown depending on
 * resendAttempts, counts the attempt and moves to the OTP panel. A failure shows the server's
 * message, and a network error shows a generic dialog.
 */
private void requestOtp(String number, String via) {
    String loading = "";
    String success = "";
    if (via == "call") {
        loading = getText(R.string.please_wait_otp_to_mobile_call).toString();
        success = getText(R.string.otp_sent_call).toString();
    } else if (via == "sms") {
        loading = getText(R.string.please_wait_otp_to_mobile).toString();
        success = getText(R.string.otp_sent).toString();
    }
    CommonMethods.showBottomProgressDialoge(mActivity, loading);
    CommonMethods.hideSoftKeyBoard(mActivity);
    final String finalSucess = success;
    mApp.getApiService().getOtp(number, via).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyraSubscriber<MyraBaseResponse>(mActivity, false) {
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        }

        public void onNext(MyraBaseResponse myraBaseResponse) {
            CommonMethods.hideBottomProgressDialoge();
            String msg = myraBaseResponse.mStatus.mMessage;
            int code = myraBaseResponse.mStatus.mCode;
            if (myraBaseResponse.isSuccess()) {
                CommonMethods.showToastMessage(mActivity, finalSucess + " " + number, true);
                // Trace from a Continue tap: counts 0, 1, 2 and 3 each restart the countdown and
                // are then incremented, so the count reaches 4 after the third resend. During that
                // countdown onTick shows plain "Resend SMS", and onFinish leaves the link
                // disabled.
                if (resendAttempts <= 3) {
                    restartResendTimer();
                } else {
                    tvResend.setText("Resend SMS in 30s");
                    tvResend.setTextColor(ContextCompat.getColor(mActivity, R.color.myraTextGreyishBrown));
                    tvResend.setClickable(false);
                }
                resendAttempts++;
                // On panel 3 this call does nothing, so a resend keeps the OTP fields as they are.
                setLoginStep(3);
            } else if (code == 429) {
                CommonMethods.showOkBottomDialog(myraBaseResponse.mStatus.mMessage, getResources().getText(R.string.app_name) + "", mActivity, true, null);
            } else {
                CommonMethods.showOkBottomDialog(myraBaseResponse.mStatus.mMessage, getResources().getText(R.string.app_name) + "", mActivity, true, null);
            }
        }

        public void onError(Throwable th) {
            CommonMethods.hideBottomProgressDialoge();
            CommonMethods.showOkBottomDialog(getResources().getText(R.string.network_error).toString(), getResources().getText(R.string.app_name) + "", mActivity, true, null);
        }

        public void onComplete() {
            CommonMethods.hideBottomProgressDialoge();
        }
    });
}

/**
 * Chooses the starting panel from the button's usability. If usable, it creates TrueClient and
 * shows the Truecaller panel (state 1). Otherwise the panel is removed, the Continue button is
 * shown and the flow starts at number entry (state 2).
 */
private void setupTruecaller() {
    if (truecallerButton.isUsable()) {
        trueClient = new TrueClient(mActivity, this);
        llTruecallerBtnParent.setVisibility(View.VISIBLE);
        loginState = 1;
        truecallerAvailable = true;
        return;
    }
    llTruecallerBtnParent.setVisibility(View.GONE);
    llContinueButtonContainer.setVisibility(View.VISIBLE);
    loginState = 2;
    truecallerAvailable = false;
}

/**
 * Touches that no child view consumes go through a GestureDetectorCompat with TapGestureListener;
 * a new detector is built for each event, and only its onDown is used.
 */
public boolean onTouchEvent(MotionEvent motionEvent) {
    return new GestureDetectorCompat(mActivity, new TapGestureListener()).onTouchEvent(motionEvent);
}

/**
 * Counts down the wait before the resend link is enabled, updating its label on every tick.
 */
public class ResendTimer extends CountDownTimer {
    public ResendTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @SuppressLint("NewApi")
    @TargetApi(9)
    public void onTick(long millisUntilFinished) {
        if (resendAttempts <= 3) {
            // Shows the label as mm:ss, using total minutes minus whole hours and total seconds
            // minus whole minutes; 24,300 ms gives 0 and 24, shown as "00:24".
            tvResend.setText("Resend SMS in " + String.format("%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));
            tvResend.setClickable(false);
            tvResend.setTextColor(ContextCompat.getColor(mActivity, R.color.myraTextGreyishBrown));
            return;
        }
        tvResend.setText("Resend SMS");
        tvResend.setTextColor(ContextCompat.getColor(mActivity, R.color.myraTextGreyishBrown));
        tvResend.setClickable(false);
    }


    /**
     * Logs that no OTP arrived in time, then enables the resend link in orange unless more than 3
     * attempts have been made.
     */
    public void onFinish() {
        CleverTapUtil.getInstance(mActivity).error("OTP Error", "Login Activity", "Otp Not Received", "", "");
        if (resendAttempts > 3) {
            tvResend.setText("Resend SMS");
            tvResend.setTextColor(ContextCompat.getColor(mActivity, R.color.myraTextGreyishBrown));
            tvResend.setClickable(false);
            return;
        }
        tvResend.setClickable(true);
        tvResend.setText("Resend SMS");
        tvResend.setTextColor(ContextCompat.getColor(mActivity, R.color.myraDarkOrange));
    }
}

/**
 * Reports which part of the broadcast was missing, "extras" or "status".
 */
private void trackAutoOtpReadError(String reason) {
    CleverTapUtil.getInstance(this).autoOtpReadError(reason);
}
}
