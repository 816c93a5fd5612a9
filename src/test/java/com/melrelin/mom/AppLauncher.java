package com.melrelin.mom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start with Robolectric as the host: starts the manifest's launcher activity as
 * Android does, follows each activity that a screen starts, and writes a PNG of every screen to
 * target/screens. Run by the README's start command (not part of the test suite), with the app's
 * own MyraApplication; the replacement server is started in-process first, unless mom.server.url
 * already points at one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = MyraApplication.class)
public class AppLauncher {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.url();
    }

    @Test
    public void start() throws Exception {
        TestMyraApplication.nativeLibraries(ApplicationProvider.getApplicationContext());
        // -Dmom.launch.phone=<phone> starts signed in as that user, as after a login
        if (System.getProperty("mom.launch.phone") != null)
            TestServer.signIn(System.getProperty("mom.launch.phone"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(launch, 0);
        ResolveInfo info = found.get(0);
        Intent intent = launch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // the screen's answers arrive and its clock runs, for 5 s at most, until it starts another
            intent = null;
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            File png = screenshot(activity, String.format("%02d-%s.png", screen, type.getSimpleName()));
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + png);
        }
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screens.dir", "target/screens"), name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
