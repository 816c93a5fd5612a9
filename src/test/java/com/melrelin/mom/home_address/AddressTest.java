package com.melrelin.mom.home_address;

import static com.melrelin.mom.home_address.HomeFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.activities.ShowAddressOnLocationFailureActivity;
import com.melrelin.mom.old.activities.AddAnotherLocationActivity;
import com.melrelin.mom.old.activities.EditLocationActivity;
import com.melrelin.mom.ui.address.addressDetails.AddAddressDetailsActivity;
import com.melrelin.mom.ui.address.emptyAddress.EmptyAddressActivity;
import com.melrelin.mom.storage.MyAccountDbHelper;
import com.melrelin.mom.ui.address.manageAddress.ManageAddressActivity;
import com.melrelin.mom.utils.UserHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs J25 to J31: the delivery location on Home, and adding, picking, editing and removing addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @After
    public void tearDown() {
        HomeFlow.close();
    }


    static JsonObject address(String label) {
        for (JsonElement e : server("GET", "user/locations", null).getAsJsonArray("locations"))
            if (e.getAsJsonObject().get("label").getAsString().equals(label)) return e.getAsJsonObject();
        return null;
    }

    static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    /**
     * J25 and J26 with the location permission granted: no device fix arrives, so Home's timeout asks the server, which answers
     * the active address; Home shows it with the auto-selected popup and stores it. "Use current location" ends in its own failure.
     */
    @Test
    public void homeDetectsDeliveryLocation() throws Exception {
        signIn("9876543210");
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.provider.Settings.Secure.putInt(ApplicationProvider.getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        HomeActivity home = startHome();
        assertTrue(((TextView) home.findViewById(R.id.tv_address)).getText().toString().startsWith("Home, Flat 4B"));
        assertEquals("Home", UserHelper.getInstance().getDeliveryLocation().mLabal);
        android.widget.PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertNotNull(text(popup.getContentView(), "Location set to"));

        home.findViewById(R.id.ll_address).performClick();
        ManageAddressActivity manage = HomeFlow.start(ManageAddressActivity.class, next(home, ManageAddressActivity.class));
        TestServer.await(() -> manage.findViewById(R.id.rl_current_location_root_view) != null);
        manage.findViewById(R.id.rl_current_location_root_view).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertEquals("Couldn't get location, please search manually", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(manage.findViewById(R.id.rl_current_location_root_view).isEnabled());
    }

    /** From the address list: search the place, pick the first answer, fill the details as Home and press Done. */
    static AddAddressDetailsActivity addBySearch(ManageAddressActivity manage, String place, String flat) throws Exception {
        TestServer.await(() -> manage.findViewById(R.id.tVsearchLocation) != null);
        manage.findViewById(R.id.tVsearchLocation).performClick();
        Intent search = next(manage, AutocompleteActivity.class);
        AutocompleteActivity places = HomeFlow.start(AutocompleteActivity.class, search);
        android.view.ViewGroup box = (android.view.ViewGroup) ((android.view.ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(place);
        ListView list = (ListView) box.getChildAt(1);
        TestServer.await(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        TestServer.await(places::isFinishing);
        shadowOf(manage).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        AddAddressDetailsActivity details = HomeFlow.start(AddAddressDetailsActivity.class, next(manage, AddAddressDetailsActivity.class));
        TestServer.await(() -> ((EditText) details.findViewById(R.id.address)).getText().toString().contains(place));
        ((EditText) details.findViewById(R.id.et_name)).setText("Ravi");
        ((EditText) details.findViewById(R.id.et_flat_house_no)).setText(flat);
        ((EditText) details.findViewById(R.id.et_street)).setText("2nd Cross");
        ((EditText) details.findViewById(R.id.et_locality)).setText(place);
        ((EditText) details.findViewById(R.id.et_city)).setText("Bengaluru");
        ((EditText) details.findViewById(R.id.et_pincode)).setText("560017");
        details.findViewById(R.id.home_label).performClick();
        details.findViewById(R.id.done_right).performClick();
        return details;
    }

    /**
     * J29, J26, J27 (the "done when"): a user with no address gets the empty-address
     * screen, adds an address by place search and details (the typed pincode reaches the server),
     * and Home comes back showing it.
     */
    @Test
    public void noAddressThenAddOneBySearchAndDetails() throws Exception {
        signIn("9000002901");
        HomeActivity home = HomeFlow.start(HomeActivity.class, splashIntent());
        TestServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent failure = next(home, ShowAddressOnLocationFailureActivity.class);
        Activity forward = HomeFlow.start(ShowAddressOnLocationFailureActivity.class, failure);
        EmptyAddressActivity empty = HomeFlow.start(EmptyAddressActivity.class, next(forward, EmptyAddressActivity.class));
        TestServer.await(() -> { layout(empty); return empty.findViewById(R.id.ll_AddAnotherLocation) != null; });
        empty.findViewById(R.id.ll_AddAnotherLocation).performClick();
        ManageAddressActivity manage = HomeFlow.start(ManageAddressActivity.class, next(empty, ManageAddressActivity.class));

        AddAddressDetailsActivity details = addBySearch(manage, "Domlur", "7, Rose Villa");
        TestServer.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertTrue(address("Home").get("address").getAsString().contains("Rose Villa"));
        assertEquals(560017, address("Home").get("pincode").getAsLong());

        HomeActivity again = HomeFlow.start(HomeActivity.class, next(details, HomeActivity.class));
        TestServer.await(() -> again.findViewById(R.id.tv_address).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) again.findViewById(R.id.tv_address)).getText().toString().contains("Rose Villa"));
    }

    /** J26 and J30: from Home's address bar a saved address is picked; the cart (Ibuprofen, stocked only at Indiranagar) is re-checked there, and once the change is confirmed Home delivers to it. */
    @Test
    public void pickSavedAddressWithCartRecheck() throws Exception {
        signInWithAddress("9000002601");
        server("POST", "user/v2/locations", "{\"locations\":{\"label\":\"Office\",\"name\":\"Test\",\"latitude\":12.9352,\"longitude\":77.6245,"
                + "\"address\":\"80 Feet Road\\nKoramangala\\nBengaluru\",\"pincode\":\"560095\"}}");
        server("POST", "user/v2/orders/pending", "{\"orders\":{\"medicines\":[{\"id\":1011,\"normalized_quantity\":1}]}}");
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_address).performClick();
        Intent pick = next(home, ManageAddressActivity.class);
        ManageAddressActivity manage = HomeFlow.start(ManageAddressActivity.class, pick);
        TextView office = awaitText(manage, "80 Feet Road");
        assertTrue(new MyAccountDbHelper(manage).readAccount().contains("80 Feet Road"));
        up(office, R.id.rl_view_addresses).performClick();
        assertTrue(manage.isFinishing());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(manage).getResultIntent());
        TestServer.await(() -> { android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView(), "Confirm Change") != null; });
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm Change").performClick();
        TestServer.await(() -> ((TextView) home.findViewById(R.id.tv_address)).getText().toString().startsWith("Office"));
        assertEquals("Office", UserHelper.getInstance().getDeliveryLocation().mLabal);
    }

    /** J28: from the manage-addresses list an address is edited (label), made default and deleted, each reaching the server. */
    @Test
    public void editDefaultAndDeleteAddress() throws Exception {
        signInWithAddress("9000002801");
        server("POST", "user/v2/locations", "{\"locations\":{\"label\":\"Office\",\"name\":\"Test\",\"latitude\":12.9352,\"longitude\":77.6245,"
                + "\"address\":\"80 Feet Road\\nKoramangala\\nBengaluru\",\"pincode\":\"560095\"}}");
        startHome();
        ManageAddressActivity manage = HomeFlow.start(ManageAddressActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ManageAddressActivity.class).putExtra("fromHome", false));
        up(awaitText(manage, "80 Feet Road"), R.id.rl_view_addresses).performClick();
        Intent editIntent = next(manage, EditLocationActivity.class);

        org.robolectric.android.controller.ActivityController<EditLocationActivity> editCtl =
                track(org.robolectric.Robolectric.buildActivity(EditLocationActivity.class, editIntent)).setup();
        EditLocationActivity edit = editCtl.get();
        ((EditText) edit.findViewById(R.id.label)).setText("Studio");
        editCtl.pause();
        TestServer.await(() -> address("Studio") != null);
        editCtl.resume();

        edit.setAsDefaultButton(edit.findViewById(R.id.setAsDefault));
        TestServer.await(() -> address("Studio").get("is_default").getAsBoolean());

        EditLocationActivity again = HomeFlow.start(EditLocationActivity.class, editIntent);
        again.deleteAddressButton(again.findViewById(R.id.deleteAddress));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> address("Studio") == null);
    }

    /** J31: the old address list (AddAnotherLocationActivity) loads the saved addresses through Volley. */
    @Test
    public void legacyAddressList() throws Exception {
        signInWithAddress("9000003101");
        startHome();
        Activity old = HomeFlow.start(AddAnotherLocationActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AddAnotherLocationActivity.class));
        awaitText(old, "12 Test Street");
    }

    static long addAddress(String label, double lat, double lng, String text) {
        return server("POST", "user/v2/locations", "{\"locations\":{\"label\":\"" + label + "\",\"name\":\"Test\",\"latitude\":" + lat
                + ",\"longitude\":" + lng + ",\"address\":\"" + text + "\"}}").getAsJsonObject("locations").get("id").getAsLong();
    }

    /** Rule: an address outside every serviceable area can't be picked for delivery; the list says so and stays open. */
    @Test
    public void unserviceableAddressIsRefused() throws Exception {
        signInWithAddress("9000003201");
        addAddress("Far", 12.9698, 77.75, "Whitefield Main Road");
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_address).performClick();
        ManageAddressActivity manage = HomeFlow.start(ManageAddressActivity.class, next(home, ManageAddressActivity.class));
        up(awaitText(manage, "Whitefield Main Road"), R.id.rl_view_addresses).performClick();
        assertFalse(manage.isFinishing());
        assertEquals("We don't deliver to this address", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Rule: the delivery location Home stored goes with later calls as location_id and fc_id. Home
     * stores the Koramangala address; the server's own choice is then moved to Indiranagar, yet a
     * search is ranked by Koramangala's stock (Azithromycin is stocked only there).
     */
    @Test
    public void storedLocationIsSentWithCalls() throws Exception {
        signInWithAddress("9000003301");
        long koramangala = addAddress("Office", 12.9352, 77.6245, "80 Feet Road, Koramangala");
        String user = UserHelper.getInstance().getUser().mId;
        server("GET", "user/" + user + "/active_location?location_id=" + koramangala, null);
        HomeActivity home = startHome();
        assertEquals(koramangala, (long) UserHelper.getInstance().getDeliveryLocation().mId);
        long indiranagar = 0;
        for (JsonElement e : server("GET", "user/locations", null).getAsJsonArray("locations"))
            if (e.getAsJsonObject().get("label").getAsString().equals("Home")) indiranagar = e.getAsJsonObject().get("id").getAsLong();
        server("GET", "user/" + user + "/active_location?location_id=" + indiranagar, null);

        home.findViewById(R.id.ll_search).performClick();
        com.melrelin.mom.ui.search_medicine.SearchMedicineActivity search =
                HomeFlow.start(com.melrelin.mom.ui.search_medicine.SearchMedicineActivity.class, next(home, com.melrelin.mom.ui.search_medicine.SearchMedicineActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("500mg");
        awaitText(search, "Metformin 500mg");
        assertTrue(texts(root(search), "500mg").get(0).getText().toString().startsWith("Azithromycin"));
    }

    /** Rule, on the details screen: a place outside every serviceable area is saved by the server but refused for delivery; the screen shows why and returns nothing. */
    @Test
    public void unserviceablePlaceIsNotReturned() throws Exception {
        signInWithAddress("9000003401");
        HomeActivity home = startHome();
        home.findViewById(R.id.ll_address).performClick();
        ManageAddressActivity manage = HomeFlow.start(ManageAddressActivity.class, next(home, ManageAddressActivity.class));
        AddAddressDetailsActivity details = addBySearch(manage, "Whitefield", "9, Palm Grove");
        TestServer.await(() -> { android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView(), "We don't deliver there yet") != null; });
        boolean saved = false;
        for (JsonElement e : server("GET", "user/locations", null).getAsJsonArray("locations"))
            saved |= e.getAsJsonObject().get("address").getAsString().contains("Palm Grove") && !e.getAsJsonObject().get("delivery_available").getAsBoolean();
        assertTrue(saved);
        assertNull(shadowOf(details).getResultIntent());
        assertFalse(details.isFinishing());
    }
}
