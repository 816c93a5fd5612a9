/*
 * Robolectric tests for the app's start routing and its phone and OTP login. Screens are built
 * with Robolectric.buildActivity(...).setup(), and each test follows the screens they open through
 * next, which takes intents one by one from Robolectric's queue. The login tests share
 * requestCode, which enters the number, waits for a new code at TestServer and for the OTP step to
 * take focus, and assertSignedInAtHome, which waits for home and compares the stored preferences
 * with UserHelper. The session tests swap the access token for one the server refuses and expect
 * the token cleared from memory and preferences and login opened. No setUp or tearDown is
 * declared, so each test builds everything it uses.
 */
package com.melrelin.mom.start_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import com.google.android.gms.common.api.Status;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.IntroActivity;
import com.melrelin.mom.activities.LoginActivity;
import com.melrelin.mom.activities.SplashActivity;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity;
import com.melrelin.mom.ui.cart.v2.CartV2Activity;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1-J4: the start's routing, the intro, logging in with a phone number and OTP, and a 401. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue, so each
     * call consumes one intent and returns null once none are left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesThroughIntroToLogin() {
        // With no sign-in, the splash screen must route to the intro, and the intro's button to
        // login; login itself is never started here.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intro = next(splash);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        Activity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.findViewById(R.id.tv_bt_getstarted).performClick();
        assertEquals(LoginActivity.class.getName(), next(introActivity).getComponent().getClassName());
    }

    @Test
    public void signedInStartOpensHomeAndRefreshesTheUser() throws Exception {
        TestServer.signIn("9876543210");
        // A stale name is stored and loaded first, so the later wait for "Asha Rao" shows that the
        // user was fetched again from the server, not just read back.
        PrefsUtils.putString2(context, "user_name", "stale");
        MyraApplication.getInstance().loadUser();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = next(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("splash_screen", home.getStringExtra("origin"));
        TestServer.await(() -> "Asha Rao".equals(UserHelper.getInstance().getUser().mName));
    }

    /** Opens login, asks for a code for the demo number and returns it once the OTP step shows. */
    private String requestCode(LoginActivity login) throws Exception {
        // The code present before the request is remembered, so a code left over from an earlier
        // request is not taken as the new one; lastOtp gives null while no code exists.
        String before = lastOtp();
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("9876543210");
        login.findViewById(R.id.tv_continue).performClick();
        String[] otp = new String[1];
        // A one-slot array carries the code out of the lambda; the wait ends only when a code
        // exists and differs from the earlier one.
        TestServer.await(() -> (otp[0] = lastOtp()) != null && !otp[0].equals(before));
        // Focus on the first OTP field is what marks the OTP step as shown.
        TestServer.await(() -> login.findViewById(R.id.et_otp_1).hasFocus());
        return otp[0];
    }

    private void assertSignedInAtHome(LoginActivity login) throws Exception {
        Intent[] started = new Intent[1];
        // Login opens home after the server answers, so the test polls for the started intent
        // instead of reading it at once.
        TestServer.await(() -> (started[0] = next(login)) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Asha Rao", PrefsUtils.getString2(context, "user_name", null));
        // The token held in memory must match the one stored in preferences, so the two cannot
        // drift apart after login.
        assertEquals(PrefsUtils.getString2(context, "access_token", null), UserHelper.getInstance().getToken());
    }

    @Test
    public void phoneAndTypedOtpLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String otp = requestCode(login);
        int[] fields = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6};
        // Each field gets one digit of the code, and no button is clicked afterwards; filling the
        // six fields is all the test does to make the code be checked.
        for (int i = 0; i < 6; i++)
            ((EditText) login.findViewById(fields[i])).setText(otp.substring(i, i + 1));
        assertSignedInAtHome(login);
    }

    @Test
    public void otpReadFromTheSmsLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String otp = requestCode(login);
        Bundle extras = new Bundle();
        // A status code of 0 marks the retrieval as successful; the code in the message is split
        // into two groups of three, so a code of 482913 is sent as "482 913".
        extras.putParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0));
        extras.putString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE",
                "<#> Your Myra code is " + otp.substring(0, 3) + " " + otp.substring(3) + " abcdefghijk");
        // as Play services, which holds the permission that the receiver asks of its sender
        shadowOf((Application) context).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // The broadcast goes through the application context, so whichever receiver the login
        // screen registered for this action gets it.
        context.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED").putExtras(extras));
        assertSignedInAtHome(login);
    }

    @Test
    public void wrongOtpIsRefusedAndTheStepStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String otp = requestCode(login);
        // The wrong code always differs in its first digit: for a code of 123456 it is 200000, and
        // for 482913 it is 100000.
        String wrong = otp.startsWith("1") ? "200000" : "100000";
        int[] fields = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6};
        for (int i = 0; i < 6; i++)
            ((EditText) login.findViewById(fields[i])).setText(wrong.substring(i, i + 1));
        // The invalid-code text appears after the server answers, so it is polled for; afterwards
        // no screen may have started and no token may be held.
        TestServer.await(() -> login.findViewById(R.id.tv_invalid_otp).getVisibility() == View.VISIBLE);
        assertNull(next(login));
        assertNull(UserHelper.getInstance().getToken());
    }

    @Test
    public void resendStopsAfterTheFourthCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String otp = requestCode(login);
        View resend = login.findViewById(R.id.tv_resent);
        // The first code came from requestCode, so this loop asks for codes two, three and four,
        // checking before each one that resend is still locked.
        for (int send = 2; send <= 4; send++) {
            assertFalse(resend.isClickable());
            // Moves the main looper's clock on by 26 seconds, which has to be enough for the
            // resend lock to end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
            assertTrue(resend.isClickable());
            resend.performClick();
            // A copy of the current code is taken because the lambda needs a value that does not
            // change; the wait ends once a new code exists and resend has locked again.
            String before = otp;
            TestServer.await(() -> !before.equals(lastOtp()) && !resend.isClickable());
            otp = lastOtp();
        }
        // After the fourth code the same 26 seconds must leave resend locked, so a fifth code
        // cannot be requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertFalse(resend.isClickable());
    }

    private static String lastOtp() {
        try {
            return TestServer.otp("9876543210");
        } catch (Exception none) {
            return null;
        }
    }

    @Test
    public void expiredSessionIsClearedAndLoginOpens() throws Exception {
        TestServer.signIn("9876543210");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(splash)).setup().get();
        // The address being shown marks home as loaded before the token is replaced.
        TestServer.await(() -> home.findViewById(R.id.tv_address).isShown());
        // the stored token expires too: a screen that reloads the user from the preferences gets the same one
        PrefsUtils.putString2(context, "access_token", "expired");
        // The token held in memory is replaced as well as the stored one, so no copy of the valid
        // token is left.
        MyraApplication.getInstance().setAccessToken("expired");
        home.findViewById(R.id.ll_address).performClick();
        Activity addresses = Robolectric.buildActivity(ManageAddressActivity.class, next(home)).setup().get();
        Intent[] started = new Intent[1];
        // Any intents the address screen starts before login are consumed by next while polling;
        // the wait ends only on one aimed at LoginActivity.
        TestServer.await(() -> (started[0] = next(addresses)) != null
                && started[0].getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertNull(UserHelper.getInstance().getToken());
        // Both the token in memory and the stored one must be gone, not just the screen changed.
        assertNull(PrefsUtils.getString2(context, "access_token", null));
    }

    @Test
    public void refusedSessionOpeningTheCartClearsItAndOpensLogin() throws Exception {
        // A one-item cart is placed at the server with whatever signIn returns, before the app
        // starts, so home has a non-empty cart to check out.
        TestServer.send("POST", "user/v2/orders/pending", "{\"orders\":{\"medicines\":[{\"id\":1001,\"normalized_quantity\":1}]}}", TestServer.signIn("9876543210"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(splash)).setup().get();
        // Waits until CartManager holds the cart with items, so the checkout button leads to the
        // cart screen.
        TestServer.await(() -> home.findViewById(R.id.tv_address).isShown() && CartManager.getInstance(home).mOrder != null
                && !CartManager.getInstance(home).mOrder.mOrderItems.isEmpty());
        MyraApplication.getInstance().setAccessToken("bogus");
        home.findViewById(R.id.fl_to_checkout).performClick();
        Activity cart = Robolectric.buildActivity(CartV2Activity.class, next(home)).setup().get();
        // the cart's and its charges' 401 answers: login opens as a new task, from the application's context
        Intent[] login = new Intent[1];
        TestServer.await(() -> (login[0] = next(cart)) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertTrue((login[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(UserHelper.getInstance().getToken());
        assertNull(PrefsUtils.getString2(context, "access_token", null));
        // the cart's other 401 answers land within this test, each opening login again
        long[] last = {System.currentTimeMillis()};
        // Every intent found resets the last time seen; the wait ends once 500 ms pass without a
        // new one, so intents at 0 and 200 ms end it at about 700 ms.
        TestServer.await(() -> (next(cart) != null ? last[0] = System.currentTimeMillis() : last[0]) < System.currentTimeMillis() - 500);
    }
}
