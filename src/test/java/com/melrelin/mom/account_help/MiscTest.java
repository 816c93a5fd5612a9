/*
 * Covers leftovers around the account and help area: push registration without Play Services, the
 * app's React Native modules as JS calls them, the legacy GPS tracker, OTP filling from an SMS
 * Retriever broadcast, and the order-placed screen. modules builds the native modules through the
 * app's package on a context resumed with a host activity, and returns them keyed by their JS
 * name. setUp only fetches the application, so each test that needs a session signs in itself.
 * Open screens are closed after every test.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.React.NativeModules.MomReactPackage;
import com.melrelin.mom.React.NativeModules.RecommendationsModule;
import com.melrelin.mom.React.NativeModules.ShowBottomDialogModule;
import com.melrelin.mom.React.NativeModules.TrackOrderModule;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.LoginActivity;
import com.melrelin.mom.activities.OrderPlacedActivity;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.GPSTracker;
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.melrelin.mom.utils.AppConfigration.MyraConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs J63, J66-J68, J70: push registration, React Native modules, location service, OTP SMS, order summary. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
    }

    @org.junit.After
    public void closeScreens() {
        Ui.closeAll();
    }

    @Test
    public void j63_pushRegistrationFromHomeFailsQuietlyWithoutPlayServices() throws Exception {
        TestServer.signIn("9876543210");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on other threads while Home starts are collected instead of killing the run. The
        // previous handler is restored in finally so later tests keep normal behaviour.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Ui.home(new Intent(app, HomeActivity.class));
            TestServer.await(() -> com.melrelin.mom.utils.UserHelper.getInstance().getDeliveryLocation() != null);
            // The sleep gives background work time to fail, and idle then runs whatever it posted
            // back to the main thread.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(crashes.toString(), 0, crashes.size());
        // No registration id may have been stored.
        assertEquals("", PrefsUtils.getString2(app, "registration_id", ""));
    }

    /** The native modules as React Native creates them for the host screen, through the app's package. */
    static Map<String, NativeModule> modules(android.app.Activity host) {
        ReactApplicationContext context = new ReactApplicationContext(host.getApplicationContext());
        // Resuming the context with the host makes getCurrentActivity return that activity.
        context.onResume(host);
        Map<String, NativeModule> byName = new HashMap<>();
        // Modules are keyed by getName, so two modules with the same name would keep only the
        // last.
        for (NativeModule m : new MomReactPackage().createNativeModules(context)) byName.put(m.getName(), m);
        return byName;
    }

    @Test
    public void j66_reactModulesAsTheJsCallsThem() throws Exception {
        String token = TestServer.signIn("9876543210");
        // This is the same config setup the ticket test below uses before opening
        // ReportIssueActivity as host.
        AccountTest.config(MyraConfig.CONFIG_APP_TICKET_CREATION, null);
        JsonObject order = Ui.placeOrder(token);
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(ReportIssueActivity.class).setup().get();
        Map<String, NativeModule> m = modules(host);
        // The package creates exactly three modules, and each one is exercised below.
        assertEquals(3, m.size());
        // the bill's dialog module
        ((ShowBottomDialogModule) m.get("ShowBottomDialogModule")).show("Coupon applied", true);
        // The dialog is shown through the main looper, so idling is needed before the view tree
        // can be searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Ui.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Coupon applied"));
        // the recommendations carousel adds an item to the cart
        ((RecommendationsModule) m.get("RecommendationsModule")).addItemToCart("1002", "recommendations");
        // Polls the pending order until one of its items mentions "1002", matched as plain text in
        // the item's JSON.
        TestServer.await(() -> {
            try {
                for (JsonElement e : TestServer.call("GET", "user/orders/pending?access_token=" + token, null)
                        .getAsJsonObject("order").getAsJsonArray("items"))
                    if (e.toString().contains("1002")) return true;
                return false;
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
        });
        // the tracker's help button: no ticket for this order yet, so the order's help options open
        ((TrackOrderModule) m.get("TrackOrderModule")).goToHelp(order.toString());
        Intent[] help = new Intent[1];
        // The assignment inside the lambda both stores the intent and ends the wait at the first
        // started activity.
        TestServer.await(() -> (help[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(order.get("id").getAsString(), help[0].getStringExtra("orderId"));
        // Order help opens with the current-order help config key and the order's id.
        assertEquals(MyraConfig.CONFIG_CURRENT_ORDER_HELP_V4, help[0].getStringExtra("configKey"));
    }

    @Test
    public void ticketAlreadyReportedForOrderOpensReportedIssuesInsteadOfForm() throws Exception {
        String token = TestServer.signIn("9876543210");
        AccountTest.config(MyraConfig.CONFIG_APP_TICKET_CREATION, null);
        JsonObject order = Ui.placeOrder(token);
        // A ticket for this order is created on the server first, so the tracker's help goes to
        // the reported-issues list.
        TestServer.call("POST", "create_ticket?access_token=" + token,
                "{\"subject\":\"Late\",\"reason_id\":21,\"sale_order_id\":\"" + order.get("id").getAsString() + "\"}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(ReportIssueActivity.class).setup().get();
        ((TrackOrderModule) modules(host).get("TrackOrderModule")).goToHelp(order.toString());
        Intent[] help = new Intent[1];
        TestServer.await(() -> (help[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ReportIssueActivity.class.getName(), help[0].getComponent().getClassName());
        // No orderId extra is set, which tells this launch apart from the order-help launch in the
        // test above.
        assertNull(help[0].getStringExtra("orderId"));
        // with the session gone the tickets can't be read: the wait goes and the reason shows
        com.melrelin.mom.MyraApplication.getInstance().setAccessToken("expired");
        ((TrackOrderModule) modules(host).get("TrackOrderModule")).goToHelp(order.toString());
        // The session-expired text must appear and the wait text must be gone, so the wait dialog
        // is dismissed on failure.
        TestServer.await(() -> TestServer.shownDialogTexts().contains("Your session has expired, please log in again"));
        assertFalse(TestServer.shownDialogTexts().contains("Please wait a moment"));
    }

    @Test
    public void j67_locationTrackerReadsLastKnownLocation() throws Exception {
        // Permission, an enabled network provider and a last known fix are all set up before the
        // tracker is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.9719);
        here.setLongitude(77.6412);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // An activity is built to give GPSTracker a context.
        android.app.Activity host = Robolectric.buildActivity(OrderPlacedActivity.class).setup().get();
        GPSTracker tracker = new GPSTracker(host);
        assertTrue(tracker.canGetLocation());
        // The tracker must return the seeded fix to within 1e-6 degrees.
        assertEquals(12.9719, tracker.getLatitude(), 1e-6);
        assertEquals(77.6412, tracker.getLongitude(), 1e-6);
    }

    @Test
    public void j68_otpSmsFillsTheCodeAndLogsIn() throws Exception {
        // Clearing the token makes the login flow run, and it lets the final wait detect the new
        // token.
        PrefsUtils.putString2(app, "access_token", "");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_mobile_number)).setText("9876543210");
        a.findViewById(R.id.tv_continue).performClick();
        // Each poll advances 400 ms and asks the server for the OTP, which throws until one has
        // been sent. It also checks that the sixth OTP box is on screen.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            try {
                TestServer.otp("9876543210");
                return a.findViewById(R.id.et_otp_6) != null && a.findViewById(R.id.et_otp_6).isShown();
            } catch (Exception e) {
                return false;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String otp = TestServer.otp("9876543210");
        // Status 0 is the success code in the SMS Retriever broadcast. The message splits the code
        // with a space after its third character.
        Intent sms = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your Myra code is " + otp.substring(0, 3) + " " + otp.substring(3));
        // The app sends this broadcast itself here, so it is given the permission that the sender
        // holds on a device.
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the sixth box is checked, which holds the code's last character for a six-character
        // code.
        assertEquals(otp.substring(5), ((EditText) a.findViewById(R.id.et_otp_6)).getText().toString());
        // Login completes once a non-empty access token has been stored.
        TestServer.await(() -> !PrefsUtils.getString2(app, "access_token", "").isEmpty());
    }

    @Test
    public void j70_orderSummaryScreenShows() throws Exception {
        // A minimal order JSON with empty item and prescription arrays is enough for the screen to
        // open.
        Intent intent = new Intent(app, OrderPlacedActivity.class).putExtra("order", "{\"items\":[],\"prescriptions\":[]}");
        OrderPlacedActivity a = Robolectric.buildActivity(OrderPlacedActivity.class, intent).setup().get();
        assertNotNull(Ui.text(a, "Your order has been placed"));
        assertFalse(a.isFinishing());
    }
}
