package com.melrelin.mom;

import com.melrelin.mom.ui.account.reportIssue.utils.ReportIssueSession;
import com.melrelin.mom.ui.cart.v2.address.CartAddressFragment;
import com.melrelin.mom.ui.cart.v2.availability.AvailabilityManager;
import com.melrelin.mom.ui.cart.v2.availability.CartManager2;
import com.melrelin.mom.utils.CartManager;
import com.melrelin.mom.utils.UserHelper;

/**
 * The application of every test (robolectric.properties): each test starts as a fresh process of
 * the app would, with no user, cart or event subscriber held in memory from the one before, and
 * with the replacement server running and set before the app's start reaches the network.
 */
public class TestMyraApplication extends MyraApplication {

    @Override
    public void onCreate() {
        try {
            TestServer.url();
            java.lang.reflect.Field events = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            events.setAccessible(true);
            events.set(null, null);
            java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        UserHelper.clearInstance();
        CartManager.clearInstance();
        AvailabilityManager.Companion.reset();
        CartManager2.Companion.setInstance(null);
        CartAddressFragment.Companion.setInstance(null);
        ReportIssueSession.Companion.clearInstance();
        nativeLibraries(this);
        super.onCreate();
    }

    /**
     * The host's part that Robolectric leaves out: Android gives every installed app a directory
     * for its native libraries, where React Native's loader looks. On the JVM it holds none.
     */
    static void nativeLibraries(android.content.Context app) {
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getApplicationInfo().dataDir, "lib").getPath();
    }
}
