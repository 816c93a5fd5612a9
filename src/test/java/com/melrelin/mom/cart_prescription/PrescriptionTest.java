/*
 * Robolectric tests that drive the app's prescription screens end to end against the test server:
 * uploading a picture from Home or the cart, reusing an earlier upload, sharing a picture from
 * another app, removing prescriptions, checking out without one, adding them to a placed order,
 * zooming with quantity labels and placing quantity pins. Each test starts activities, taps views,
 * and hands results from one started activity back to its caller with the shadow's receiveResult,
 * since Robolectric does not deliver them. It then polls the server cart or order through
 * CartTest.cart, CartTest.api and TestServer.await until the expected state appears. The static
 * fields lastCameraIntent and cartIntent carry state between helpers within one test; setUp resets
 * cartIntent and signs in a fresh user, and tearDown calls CartTest.stopAll after each test.
 */
package com.melrelin.mom.cart_prescription;

import static com.melrelin.mom.cart_prescription.CartTest.allTexts;
import static com.melrelin.mom.cart_prescription.CartTest.api;
import static com.melrelin.mom.cart_prescription.CartTest.cart;
import static com.melrelin.mom.cart_prescription.CartTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.old.activities.CameraActivity;
import com.melrelin.mom.old.activities.InitialProcessActivity;
import com.melrelin.mom.ui.cart.v2.CartV2Activity;
import com.melrelin.mom.ui.cart.v2.uploadPrescription.previouslyUploaded.data.DoctorConsultationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs J18-J24: prescriptions from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    /**
     * Each test runs as a newly signed-in user with an empty cart; uploadToCart later sends
     * CartTest.token in its Authorization header, so it must be set here before any upload.
     */
    @Before
    public void setUp() throws Exception {
        CartTest.token = CartTest.signInNewUser();
        CartTest.emptyCart();
        CartTest.homeLocation();
        // The app keeps the prescription history for the process; each test starts a new one.
        DoctorConsultationManager.INSTANCE.clearCache();
        // startedCart stops reading the start queue once cartIntent is set, so a value left from
        // an earlier test would be returned at once and point at the wrong activity.
        cartIntent = null;
        Application app = ApplicationProvider.getApplicationContext();
        // The permissions are granted on the shadow application up front, so permission checks in
        // the camera and gallery steps find them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void j18_uploadAPictureFromHomeThenSeeItInTheCart() throws Exception {
        HomeActivity home = startHome();
        home.showUploadOptions(); // what Home's "upload prescription" component calls
        // Home either starts the explainer at once or first shows a sheet with a "Camera or
        // Gallery" option; the wait accepts either, and the click happens only when nothing was
        // started yet.
        TestServer.await(() -> startedFor(home) != null || allTexts(home).contains("Camera or Gallery"));
        if (startedFor(home) == null) click(home, "Camera or Gallery");
        // getNextStartedActivityForResult takes the start off the shadow's queue, unlike the peek
        // in startedFor.
        ShadowActivity.IntentForResult explainer = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InitialProcessActivity.class.getName(), explainer.intent.getComponent().getClassName());
        Activity camera = passExplainerAndPickFromGallery(home, explainer);
        camera.findViewById(R.id.button_use).performClick();
        camera.findViewById(R.id.tv_next_button).performClick(); // "all items" is preselected
        assertTrue(camera.isFinishing());
        // The camera's result goes back to Home under the camera intent that the gallery helper
        // recorded in lastCameraIntent.
        shadowOf(home).receiveResult(lastCameraIntent.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Success is judged by the server's cart, which must hold exactly one prescription marked
        // for all items.
        TestServer.await(() -> cart().getAsJsonArray("prescriptions").size() == 1);
        JsonObject rx = cart().getAsJsonArray("prescriptions").get(0).getAsJsonObject();
        assertTrue(rx.get("all_items").getAsBoolean());
        // Home starts the cart after the upload; startedCart finds that intent so the test can
        // open the same screen.
        TestServer.await(() -> startedCart(home) != null);
        CartV2Activity cart = CartTest.start(CartV2Activity.class, startedCart(home));
        // the strip shows the add tile and the picture
        TestServer.await(() -> ((androidx.recyclerview.widget.RecyclerView) cart.findViewById(R.id.rv_prescriptions)).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) cart.findViewById(R.id.rv_prescriptions)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void j19_reuseAnEarlierPrescriptionForAllItems() throws Exception {
        // The earlier upload is made, and the cart emptied, before Home starts, so the history
        // already holds one entry when the list opens.
        int earlier = uploadEarlierPrescription();
        HomeActivity home = startHome();
        home.showUploadOptions();
        TestServer.await(() -> allTexts(home).contains("Previously Uploaded Prescriptions"));
        click(home, "Previously Uploaded Prescriptions");
        // byId also searches shown dialogs, so the history list and full-screen picture are found
        // even when they sit above Home's own views.
        TestServer.await(() -> byId(home, R.id.iv_prescription_image) != null);
        byId(home, R.id.iv_prescription_image).performClick();
        // one may be picked from Home: the picture opens full screen to be used
        TestServer.await(() -> byId(home, R.id.tv_use_photo) != null);
        byId(home, R.id.tv_use_photo).performClick();
        TestServer.await(() -> byId(home, R.id.rb_all_items) != null);
        ((android.widget.RadioButton) byId(home, R.id.rb_all_items)).setChecked(true);
        byId(home, R.id.tv_next_button).performClick();
        TestServer.await(() -> cart().getAsJsonArray("prescriptions").size() == 1);
        JsonObject rx = cart().getAsJsonArray("prescriptions").get(0).getAsJsonObject();
        // The helper returns an int, while the cart JSON carries the id as a string, so both sides
        // are compared as strings.
        assertEquals(String.valueOf(earlier), rx.get("id").getAsString());
        assertTrue(rx.get("all_items").getAsBoolean());
        TestServer.await(() -> startedCart(home) != null);
    }

    @Test
    public void j20_aPictureSharedFromAnotherAppBecomesAPrescription() throws Exception {
        // setPackage limits the share to this app; the assertion below checks that HomeActivity is
        // the first activity that resolves it.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile()))
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        java.util.List<android.content.pm.ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(share, 0);
        assertEquals(HomeActivity.class.getName(), found.get(0).activityInfo.name);
        // The resolved class is set on the intent explicitly so Robolectric builds that activity
        // with the share extras.
        HomeActivity home = CartTest.start(HomeActivity.class, share.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        // Running the looper lets Home handle the shared picture; it is expected to open the
        // camera directly, with no explainer step.
        idle();
        ShadowActivity.IntentForResult toCamera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        Activity camera = CartTest.start(CameraActivity.class, toCamera.intent);
        // The camera screen must show the shared picture before it can be used.
        TestServer.await(() -> camera.findViewById(R.id.capturedImageView).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.button_use).performClick();
        camera.findViewById(R.id.tv_next_button).performClick();
        shadowOf(home).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestServer.await(() -> cart().getAsJsonArray("prescriptions").size() == 1);
        TestServer.await(() -> startedCart(home) != null);
    }

    @Test
    public void j21_inTheCartAddAPrescriptionViewTheSlideshowAndRemoveOne() throws Exception {
        // One item goes into the cart, and one prescription is uploaded through the server, before
        // the cart opens.
        CartTest.addToCart(1004, 1);
        int first = uploadToCart();
        CartV2Activity cart = CartTest.openCart();
        androidx.recyclerview.widget.RecyclerView strip = cart.findViewById(R.id.rv_prescriptions);
        // Two adapter items are the add tile and the uploaded prescription; the child count check
        // makes sure both rows are laid out before one is tapped.
        TestServer.await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2 && strip.getChildCount() == 2);
        // add another: the sheet offers the camera, the explainer and the gallery follow
        strip.getChildAt(0).performClick();
        TestServer.await(() -> allTexts(cart).contains("Camera or Gallery"));
        click(cart, "Camera or Gallery");
        ShadowActivity.IntentForResult explainer = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(InitialProcessActivity.class.getName(), explainer.intent.getComponent().getClassName());
        Activity camera = passExplainerAndPickFromGallery(cart, explainer);
        camera.findViewById(R.id.button_use).performClick();
        camera.findViewById(R.id.tv_next_button).performClick();
        shadowOf(cart).receiveResult(lastCameraIntent.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // After the second upload the server holds two prescriptions and the strip three items:
        // the add tile and both pictures.
        TestServer.await(() -> cart().getAsJsonArray("prescriptions").size() == 2 && strip.getAdapter().getItemCount() == 3);
        // the slideshow of the first one offers delete
        TestServer.await(() -> strip.getChildCount() == 3);
        // Child 1 is the first prescription, right after the add tile.
        strip.getChildAt(1).performClick();
        TestServer.await(() -> byId(cart, R.id.deleteProrescription) != null);
        byId(cart, R.id.deleteProrescription).performClick();
        idle();
        // The delete asks for confirmation in a dialog, which the idle before this lets appear.
        click(cart, "OK");
        TestServer.await(() -> cart().getAsJsonArray("prescriptions").size() == 1);
        // The removed id is searched for as a quoted string, matching how ids appear in the cart
        // JSON.
        assertTrue(!cart().getAsJsonArray("prescriptions").toString().contains("\"" + first + "\""));
    }

    @Test
    public void j22_checkoutAsksForThePrescriptionAndADoctorConsultationLetsTheOrderThrough() throws Exception {
        CartTest.addToCart(1004, 1);
        CartV2Activity cart = CartTest.openCart();
        // The first tap on the bottom bar brings up the address list; after the first address is
        // picked, the second tap proceeds to checkout.
        cart.findViewById(R.id.bottom_bar).performClick();
        TestServer.await(() -> ((android.view.ViewGroup) cart.findViewById(R.id.ll_address)).getChildCount() > 0);
        ((android.view.ViewGroup) cart.findViewById(R.id.ll_address)).getChildAt(0).performClick();
        cart.findViewById(R.id.bottom_bar).performClick();
        // With no prescription uploaded, checkout shows a prescription-required screen listing the
        // medicine.
        TestServer.await(() -> byId(cart, R.id.ll_no_continue_without_prescription_root) != null);
        assertTrue(allTexts(cart).contains("Amoxicillin 500mg Capsule"));
        // The test takes the route of continuing without a prescription, acknowledges the notice,
        // then places the order from the prescription-required screen.
        byId(cart, R.id.ll_no_continue_without_prescription_root).performClick();
        TestServer.await(() -> byId(cart, R.id.tv_ok_got_it) != null);
        byId(cart, R.id.tv_ok_got_it).performClick();
        TestServer.await(() -> byId(cart, R.id.include_prescription_required_select_address_button) != null);
        byId(cart, R.id.include_prescription_required_select_address_button).performClick();
        TestServer.await(() -> allTexts(cart).contains("Order placed"));
        CartTest.awaitAppCartEmptied(cart);
        // The server's current orders must include the medicine, which shows the order went
        // through.
        assertTrue(api("GET", "user/orders/current", null).getAsJsonArray("orders").toString().contains("Amoxicillin 500mg Capsule"));
    }

    @Test
    public void j23_addAPrescriptionToAPlacedOrderFromItsTracking() throws Exception {
        CartTest.addToCart(1004, 1);
        uploadToCart();
        // The order is placed through the server's quick checkout for the current cart, so it
        // already carries the prescription from uploadToCart.
        JsonObject placed = api("POST", "user/v2/orders/" + cart().get("id").getAsString() + "/quick_checkout", "{}");
        String id = placed.getAsJsonObject("orders").get("id").getAsString();
        // the order's tracking screen, as the placed-order confirmation opens it
        Intent track = new Intent(ApplicationProvider.getApplicationContext(), com.melrelin.mom.activities.OrderDetailsActivity.class)
                .putExtra("extra_current_order_id", id).putExtra("extra_order", placed.getAsJsonObject("orders").get("display_id").getAsString());
        Activity details = CartTest.start(com.melrelin.mom.activities.OrderDetailsActivity.class, track);
        // its React Native screen's "upload prescription" calls the native module
        com.facebook.react.bridge.ReactApplicationContext react = new com.facebook.react.bridge.ReactApplicationContext(details);
        react.onResume(details);
        new com.melrelin.mom.React.NativeModules.TrackOrderModule(react).uploadPrescription(id);
        idle();
        TestServer.await(() -> byId(details, R.id.ll_add_prescription) != null);
        // The add-prescription view goes straight to the camera screen, with no explainer, as the
        // assertion checks.
        byId(details, R.id.ll_add_prescription).performClick();
        ShadowActivity.IntentForResult toCamera = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        Activity camera = pickFromGallery(details, toCamera);
        camera.findViewById(R.id.button_use).performClick();
        camera.findViewById(R.id.tv_next_button).performClick();
        shadowOf(details).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The order now has two prescriptions: the one from the cart and the one just added.
        TestServer.await(() -> api("GET", "tracker/order/" + id + "/details", null).getAsJsonObject("order").getAsJsonArray("prescriptions").size() == 2);
        // removing the first, then the one that moved up into its place, leaves none
        androidx.recyclerview.widget.RecyclerView strip = (androidx.recyclerview.widget.RecyclerView) byId(details, R.id.rv_prescriptions);
        // Waiting for a holder at position 1 ensures both rows are bound before the first is
        // removed.
        TestServer.await(() -> strip.getAdapter().getItemCount() == 2 && strip.findViewHolderForAdapterPosition(1) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rem).performClick();
        // After one removal the remaining prescription moves to position 0, so the same position
        // is tapped again.
        TestServer.await(() -> strip.getAdapter().getItemCount() == 1 && strip.findViewHolderForAdapterPosition(0) != null);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_rem).performClick();
        TestServer.await(() -> api("GET", "tracker/order/" + id + "/details", null).getAsJsonObject("order").getAsJsonArray("prescriptions").size() == 0);
    }

    @Test
    public void j24_zoomAPrescriptionWithItsQuantityLabels() throws Exception {
        // No screen starts the zoom yet; it is opened as a marker list's adapter would, with the
        // markers published and the photo's address.
        com.melrelin.mom.locations.BaseMarkerAdapter.markers = new com.google.gson.Gson().fromJson(
                "[{\"position\":{\"x\":\"30\",\"y\":\"40\"},\"text\":\"2 strips\"}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.melrelin.mom.old.api.dataStruct.CartInfoData.Orders.Prescriptions.Markers>>() {
                }.getType());
        Intent zoom = new Intent(ApplicationProvider.getApplicationContext(), com.melrelin.mom.old.activities.ZoomPrescriptionActivity.class)
                .putExtra("photo", TestServer.url() + "images/banner_fever.jpg");
        org.robolectric.android.controller.ActivityController<com.melrelin.mom.old.activities.ZoomPrescriptionActivity> c =
                Robolectric.buildActivity(com.melrelin.mom.old.activities.ZoomPrescriptionActivity.class, zoom).setup();
        // Registering the controller in CartTest.started lets tearDown handle it like the
        // activities CartTest.start opens.
        CartTest.started.add(c);
        // Window focus is delivered explicitly before waiting for the "2 strips" label to be
        // shown.
        c.windowFocusChanged(true);
        TestServer.await(() -> allTexts(c.get()).contains("2 strips"));
    }

    @Test
    public void anUploadCarriesTheQuantityPinsTheUserPlaced() throws Exception {
        HomeActivity home = startHome();
        home.showUploadOptions();
        TestServer.await(() -> startedFor(home) != null || allTexts(home).contains("Camera or Gallery"));
        if (startedFor(home) == null) click(home, "Camera or Gallery");
        Activity camera = passExplainerAndPickFromGallery(home, shadowOf(home).getNextStartedActivityForResult());
        camera.findViewById(R.id.button_use).performClick();
        ((android.widget.RadioButton) camera.findViewById(R.id.rb_specify_item)).setChecked(true);
        camera.findViewById(R.id.tv_next_button).performClick();
        ShadowActivity.IntentForResult toPins = shadowOf(camera).getNextStartedActivityForResult();
        Activity pins = CartTest.start(com.melrelin.mom.old.activities.SpecifyQuantityOnPrescriptionActivity.class, toPins.intent);
        View photo = pins.findViewById(R.id.capturedImageView);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, at 60% of the photo's width and half its height,
        // form a tap that places one pin.
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, photo.getWidth() * 0.6f, photo.getHeight() * 0.5f, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, photo.getWidth() * 0.6f, photo.getHeight() * 0.5f, 0));
        idle();
        ((android.widget.EditText) pins.findViewById(R.id.quantityEditText)).setText("2");
        pins.findViewById(R.id.topbar_right_button).performClick();
        assertTrue(pins.isFinishing());
        // Results are handed back from the inside out: the pins to the camera, then the camera to
        // Home.
        shadowOf(camera).receiveResult(toPins.intent, shadowOf(pins).getResultCode(), shadowOf(pins).getResultIntent());
        shadowOf(home).receiveResult(lastCameraIntent.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        TestServer.await(() -> cart().getAsJsonArray("prescriptions").size() == 1);
        JsonArray markers = cart().getAsJsonArray("prescriptions").get(0).getAsJsonObject().getAsJsonArray("markers");
        assertEquals(1, markers.size());
        assertEquals("2", markers.get(0).getAsJsonObject().get("text").getAsString());
        // The upload must carry the one pin with text "2" and must not be marked for all items.
        assertTrue(!cart().getAsJsonArray("prescriptions").get(0).getAsJsonObject().get("all_items").getAsBoolean());
    }

    @org.junit.After
    public void tearDown() {
        CartTest.stopAll();
    }

    // ---- helpers

    /** Uploads a prescription picture to the cart through the server; returns its id. */
    static int uploadToCart() throws Exception {
        // The multipart body is built by hand; the boundary includes System.nanoTime so it differs
        // between calls and is unlikely to occur in the image bytes.
        String boundary = "----rx" + System.nanoTime();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"prescription_image\"; filename=\"prescription.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes());
        body.write(java.nio.file.Files.readAllBytes(imageFile().toPath()));
        // The second part sends all_items as 1, and the final boundary ends with "--" to close the
        // body.
        body.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"all_items\"\r\n\r\n1\r\n--" + boundary + "--\r\n").getBytes());
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(TestServer.url() + "user/v2/orders/pending").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Token " + CartTest.token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setDoOutput(true);
        c.getOutputStream().write(body.toByteArray());
        // getInputStream throws an IOException when the server answers with an error status, so a
        // failed upload fails the test here.
        JsonObject answer = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream())).getAsJsonObject();
        JsonArray rx = answer.getAsJsonObject("orders").getAsJsonArray("prescriptions");
        // The id of the last entry in orders.prescriptions is returned; it comes as a string and
        // is parsed, so a non-numeric id would throw NumberFormatException.
        return Integer.parseInt(rx.get(rx.size() - 1).getAsJsonObject().get("id").getAsString());
    }

    /** A prescription uploaded to an earlier cart and removed from it: it stays in the history. */
    static int uploadEarlierPrescription() throws Exception {
        int id = uploadToCart();
        CartTest.emptyCart();
        return id;
    }

    /** The first shown view with this id, in the activity or a shown dialog (newest first). */
    static View byId(Activity a, int id) {
        // The roots are walked from the end, so views in later roots, such as dialogs over the
        // activity, win over earlier ones; views that are not shown are skipped, and null means
        // none was found.
        java.util.List<View> roots = CartTest.roots(a);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** Home, signed in. */
    static HomeActivity startHome() {
        // Home starts with no intent; idling then runs the work it posted while starting.
        HomeActivity home = CartTest.start(HomeActivity.class, null);
        idle();
        return home;
    }

    /**
     * The camera start for the most recent gallery pick; tests use it to return the camera's
     * result to the activity that started it.
     */
    static ShadowActivity.IntentForResult lastCameraIntent;

    /** The cart intent among the screens this activity started, once it has started it. */
    static Intent startedCart(Activity a) {
        // Each started-activity intent read here is taken off the shadow's queue; non-cart intents
        // are dropped, and once the cart intent is found it is kept in cartIntent and later calls
        // return it without reading the queue. Null means the cart has not started yet, so
        // TestServer.await can keep polling.
        for (Intent i; cartIntent == null && (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && CartV2Activity.class.getName().equals(i.getComponent().getClassName())) cartIntent = i;
        return cartIntent;
    }

    static Intent cartIntent;


    /**
     * peekNextStartedActivityForResult leaves the start on the queue, so a later
     * getNextStartedActivityForResult still returns it.
     */
    static Intent startedFor(Activity a) {
        ShadowActivity.IntentForResult r = shadowOf(a).peekNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    /**
     * Runs the tasks now queued on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK on the explainer, then picks an image made for the run from the gallery on the camera screen. */
    static Activity passExplainerAndPickFromGallery(Activity caller, ShadowActivity.IntentForResult explainer) throws Exception {
        Activity process = CartTest.start(InitialProcessActivity.class, explainer.intent);
        View ok = process.findViewById(R.id.okgotitTV);
        // Waits for the OK view in up to 100 rounds, each sleeping 50 ms of real time and
        // advancing the looper by 100 ms: at most about 5 s real and 10 s of looper time. If it
        // never becomes visible the click is made anyway.
        for (int i = 0; i < 100 && ok.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ok.performClick();
        // The explainer's result goes back to the caller, which then starts the camera screen
        // checked below.
        shadowOf(caller).receiveResult(explainer.intent, shadowOf(process).getResultCode(), shadowOf(process).getResultIntent());
        ShadowActivity.IntentForResult toCamera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        lastCameraIntent = toCamera;
        return pickFromGallery(caller, toCamera);
    }

    /** On the camera screen, picks an image made for the run from the gallery. */
    static Activity pickFromGallery(Activity caller, ShadowActivity.IntentForResult toCamera) throws Exception {
        lastCameraIntent = toCamera;
        Activity camera = CartTest.start(CameraActivity.class, toCamera.intent);
        idle();
        // The gallery view on the camera screen starts an ACTION_PICK, which the test answers
        // itself.
        camera.findViewById(R.id.textViewGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the gallery app answers with its own content address for the picture made for the run
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        Uri picked = Uri.parse("content://gallery.test/images/77");
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        // A visible captured image shows the camera screen loaded the picked file.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.capturedImageView).getVisibility());
        return camera;
    }

    /** The gallery app's provider: the picked image's file path under MediaStore's DATA column. */
    public static class Gallery extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            try {
                // imageFile declares a checked exception that query cannot throw, so it is wrapped
                // in a RuntimeException.
                c.addRow(new Object[]{imageFile().getAbsolutePath()});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // The provider is read-only: inserts return null, and updates and deletes change no
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 60 by 80 white bitmap as a JPEG at quality 90 into the cache directory, overwriting
     * the same file on each call, and returns it; shares, server uploads and the gallery provider
     * all use this one file.
     */
    static File imageFile() throws Exception {
        File f = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "prescription-photo.jpg");
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

}
