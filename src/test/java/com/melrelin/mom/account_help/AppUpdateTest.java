/*
 * Drives the app-update screens under Robolectric against the test server. Each test sets the
 * server's nudge type, starts Home as the splash screen would, catches the update screen Home
 * launches, and then builds that screen by hand. The nudge setting is shared server state, so
 * tearDown puts it back to "none" after every test. installSiblingApp fakes the other app in the
 * shadow package manager so the "open" buttons have a target to launch. The last test builds the
 * older update screen directly with its force extra instead of going through Home.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.AppUpdateActivity;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.ui.updateApp.AppUpdateActivityV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs J59-J60: the app-update nudge and gate, and the older update screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    String token;

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in as the same phone number, and the session token is kept
        // here.
        token = TestServer.signIn("9876543210");
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
        // Closing the screens and then resetting the nudge keeps a soft or hard setting from
        // leaking into the next test.
        TestServer.call("POST", "_admin/nudge", "{\"type\":\"none\"}");
    }

    /** Starts Home as the splash screen does and returns the update screen it opens. */
    static AppUpdateActivityV2 homeOpensUpdate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The "origin" extra reproduces the splash-screen launch that the helper's doc comment
        // describes.
        Intent home = new Intent(app, HomeActivity.class).putExtra("origin", "splash_screen");
        Ui.home(home);
        // A one-element array lets the lambda hand back the found intent, because a lambda can
        // only capture effectively final locals.
        Intent[] update = new Intent[1];
        TestServer.await(() -> {
            // Each poll drains every intent started so far and keeps the last one aimed at
            // AppUpdateActivityV2. Intents with no component are skipped, and the wait retries
            // until a match has been seen.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(AppUpdateActivityV2.class.getName())) update[0] = i;
            return update[0] != null;
        });
        // Robolectric does not start a launched activity by itself, so the caught intent is built
        // and set up here, carrying the extras Home put on it.
        return Robolectric.buildActivity(AppUpdateActivityV2.class, update[0]).setup().get();
    }

    /** The merged sibling app, installed with a launcher screen. */
    static void installSiblingApp() {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.customer";
        // Installing the bare package only makes it known to the package manager.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.customer", "com.example.customer.Main");
        // Registering an activity with a MAIN/LAUNCHER filter gives the package a launcher entry
        // that intent resolution can find.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception, so it is rethrown unchecked
            // and callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void j59_softNudgeCanBePutOff() throws Exception {
        TestServer.call("POST", "_admin/nudge", "{\"type\":\"soft\"}");
        AppUpdateActivityV2 a = homeOpensUpdate();
        Ui.await(a, "Get Wellora App");
        // On a soft nudge, the remind-later row alone should close the screen.
        a.findViewById(R.id.ll_remind_me_later).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void j59_softNudgeMigratesAndOpensTheOtherApp() throws Exception {
        installSiblingApp();
        TestServer.call("POST", "_admin/nudge", "{\"type\":\"soft\"}");
        AppUpdateActivityV2 a = homeOpensUpdate();
        Ui.tap(a, "Open wellora app");
        // Finishing is waited for rather than asserted at once, and only after that is the launch
        // read.
        TestServer.await(a::isFinishing);
        // The next intent this screen started has to point into the sibling package installed
        // above.
        Intent other = shadowOf(a).getNextStartedActivity();
        assertEquals("com.example.customer", other.getComponent().getPackageName());
    }

    @Test
    public void j59_hardGateCannotBeLeftWithBack() throws Exception {
        installSiblingApp();
        TestServer.call("POST", "_admin/nudge", "{\"type\":\"hard\"}");
        AppUpdateActivityV2 a = homeOpensUpdate();
        Ui.await(a, "Welcome to our Wellora family!");
        // On a hard gate, back must leave the screen open, while the open button still launches
        // the sibling app.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        Ui.tap(a, "Open Wellora app");
        assertEquals("com.example.customer", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void j60_olderUpdateScreenOpensStoreAndForceBlocksBack() throws Exception {
        // The force extra set to true is the case where back is expected to be ignored.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppUpdateActivity.class).putExtra("force", true);
        AppUpdateActivity a = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_install_update).performClick();
        // The install button opens a market URI for this app's own package and then finishes the
        // screen.
        assertEquals("market://details?id=com.melrelin.mom", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
    }
}
