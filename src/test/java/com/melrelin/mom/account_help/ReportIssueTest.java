/*
 * Drives the report-issue screens under Robolectric against the test server. Each test signs in,
 * creates orders or tickets through server calls, opens the hub activity by intent, and then
 * finds, taps and types into its views with the package's Ui helpers. Tests that need the ticket
 * form reach it from the hub and then pick the shown form fragment out with currentForm. Results
 * are checked on screen (texts, dialogs, started intents) and on the server, where the user's
 * recent tickets are read back with Ui.tickets.
 */
package com.melrelin.mom.account_help;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrelin.mom.R;
import com.melrelin.mom.TestServer;
import com.melrelin.mom.common.PrescriptionCache;
import com.melrelin.mom.old.activities.CameraActivity;
import com.melrelin.mom.ui.account.reportIssue.ReportIssueActivity;
import com.melrelin.mom.utils.AppConfigration.MyraConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs J39-J42: the report-issue hub, previous orders, help categories and the ticket form. */
@RunWith(RobolectricTestRunner.class)
public class ReportIssueTest {

    /**
     * Access token of the signed-in user, set again before each test and passed to the server
     * calls and ticket lookups below.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        // The same phone number is used for every test in this class, so j39 reads the ticket
        // count from the server instead of assuming one.
        token = TestServer.signIn("9876543210");
        // Puts the ticket-creation config entry to null before each test, so each starts from the
        // same setting whatever an earlier test left.
        AccountTest.config(MyraConfig.CONFIG_APP_TICKET_CREATION, null);
    }

    /** The hub as the account page's "Report an issue" row opens it. */
    static ReportIssueActivity openHub() {
        // The intent carries no extras; setup() takes the activity through create, start and
        // resume before it is returned, so its views can be searched at once.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReportIssueActivity.class);
        return Robolectric.buildActivity(ReportIssueActivity.class, intent).setup().get();
    }

    @Test
    public void j39_hubShowsCurrentOrderReportedIssuesAndCallUs() throws Exception {
        JsonObject order = Ui.placeOrder(token);
        String displayId = order.get("display_id").getAsString();
        // One ticket is filed against the fresh order, so the hub has both a current order and at
        // least one reported issue to show.
        TestServer.call("POST", "create_ticket?access_token=" + token,
                "{\"subject\":\"Late\",\"reason_id\":21,\"sale_order_id\":\"" + order.get("id").getAsString() + "\"}");
        ReportIssueActivity a = openHub();
        // The current order is listed by its display id with a leading '#'.
        Ui.await(a, "#" + displayId);
        Ui.await(a, "Issue with a past order");
        Ui.await(a, "Something else");
        int n = Ui.tickets(token).size();
        // The label's wording follows the count: n = 1 must read '1 Issue Reported', n = 3 '3
        // Issues Reported'.
        Ui.await(a, n == 1 ? "1 Issue Reported" : n + " Issues Reported");
        // Granted before the tap, so the call row goes on to start its intent within this test.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        Ui.click(a.findViewById(R.id.ll_report_issue_option_item_header_call_us_root));
        // getNextStartedActivity gives the intent the tap started, or null if none was, hence the
        // assertNotNull before its data is read.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertNotNull(dial);
        // The data string doubles as the failure message, so a mismatch shows the number that was
        // dialled.
        assertTrue(dial.getDataString(), dial.getDataString().contains("8000000000"));
    }

    @Test
    public void j40_pickPreviousCancelledOrder() throws Exception {
        JsonObject order = Ui.placeOrder(token);
        // Cancelling the order through the server means it should be listed among past orders
        // rather than as the current one.
        TestServer.call("POST", "user/orders/" + order.get("id").getAsString() + "/cancel?access_token=" + token, "{\"reason\":\"Ordered by mistake\"}");
        ReportIssueActivity a = openHub();
        Ui.tap(a, "Issue with a past order");
        Ui.await(a, "Previous Orders");
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Selects the second tab, where the cancelled order is expected to be listed.
        tabs.getTabAt(1).select();
        Ui.await(a, "#" + order.get("display_id").getAsString());
    }

    @Test
    public void j41_helpCategoryForCurrentOrderOpensForm() throws Exception {
        JsonObject order = Ui.placeOrder(token);
        ReportIssueActivity a = openHub();
        Ui.await(a, "#" + order.get("display_id").getAsString());
        // The report link in the current order's footer opens the help categories; 'Delivery' and
        // then 'Order is late' pick a reason and open the form.
        Ui.click(a.findViewById(R.id.tv_report_issue_order_items_footer_report_an_issue));
        Ui.tap(a, "Delivery");
        Ui.tap(a, "Order is late");
        Ui.await(a, "Report an Issue");
        Ui.await(a, "Order is late");
        ((EditText) a.findViewById(R.id.et_report_issue_submit_form_free_form_description)).setText("Still not here");
        // With a description typed, the enabled submit view is the one shown and clicked;
        // submission ends in a bottom-sheet dialog, which is awaited next.
        Ui.click(a.findViewById(R.id.tv_report_issue_submit_form_button_enabled));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        // the ticket now shows in the hub, for this order
        Ui.await(openHub(), "for order #" + order.get("display_id").getAsString() + " on*");
    }

    /** A screenshot from the camera screen, as the add tile asks for it. */
    static void screenshot(ReportIssueActivity a) throws Exception {
        // Tapping the add tile must start CameraActivity; the test then plays the camera's part by
        // writing a 64x64 JPEG and handing back RESULT_OK with an empty intent.
        Ui.click(a.findViewById(R.id.image_add));
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Every call writes the same file name, so each screenshot overwrites the previous one on
        // disk.
        File shot = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path is stored before the result is delivered, as the result intent itself carries
        // no image.
        PrescriptionCache.Companion.setCapturedImagePath(shot.getAbsolutePath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void j42_submitTicketWithScreenshotThenChat() throws Exception {
        ReportIssueActivity a = openHub();
        Ui.await(a, "Issue with a past order");
        // Taking the last match reaches the help option rather than an earlier ticket with the
        // same subject.
        Ui.click(Ui.last(a, "Something else"));
        EditText description = a.findViewById(R.id.et_report_issue_submit_form_free_form_description);
        description.setText("The app shows a wrong price");
        // a screenshot from the camera screen
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before any of the taps below that start the camera or a call.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        screenshot(a);
        com.melrelin.mom.ui.account.reportIssue.submit.ReportIssueSubmitFormFragment form = currentForm(a);
        // The image list fills after the result is handled, so its size is awaited instead of
        // asserted at once.
        TestServer.await(() -> form.getImagesList().size() == 1);
        // a second, the first taken off by a tap, then a third: no two images share a position
        screenshot(a);
        TestServer.await(() -> form.getImagesList().size() == 2);
        androidx.recyclerview.widget.RecyclerView strip = form.getView().findViewById(R.id.rv_prescriptions);
        // Clicking the first thumbnail removes it, taking the list from 2 images to 1 straight
        // away.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, form.getImagesList().size());
        screenshot(a);
        TestServer.await(() -> form.getImagesList().size() == 2);
        // Trace: images one and two are added, one is removed, and three is added; the two images
        // held now must carry different positions.
        assertNotEquals(((com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel) form.getImagesList().get(0)).getPosition(),
                ((com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.ReportIssueSubmitFormImagesListAdapterModel) form.getImagesList().get(1)).getPosition());
        Ui.click(a.findViewById(R.id.tv_report_issue_submit_form_button_enabled));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        // The sheet lives in its own dialog window, so its views are searched from that window's
        // decor view rather than from the activity.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.find(sheet, "Issues you reported"));
        Ui.click(sheet.findViewById(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_chat_with_us_half));
        // Chat with us is checked through the log: some Freshchat entry must start with
        // 'sendMessage'.
        assertTrue(ShadowLog.getLogsForTag("Freshchat").stream().anyMatch(l -> l.msg.startsWith("sendMessage")));
        Ui.click(sheet.findViewById(R.id.tv_bottom_sheet_dialog_report_issue_submit_form_call_us_half));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertTrue(call.getDataString(), call.getDataString().contains("8000000000"));
        // The ticket just filed is taken as the first entry of the server's recent list.
        JsonObject ticket = Ui.tickets(token).get(0).getAsJsonObject();
        assertEquals("The app shows a wrong price", ticket.get("description").getAsString());
        // A ticket from the 'Something else' option must carry reason id 99, unlike the 21 sent
        // directly in j39.
        assertEquals(99, ticket.get("reason_id").getAsInt());
        String url = ticket.getAsJsonArray("attachments").get(0).getAsString();
        // The attachment must be a URL on the test server, so the screenshot went through the
        // server before the ticket was stored.
        assertTrue(url, url.startsWith(TestServer.url()));
    }

    @Test
    public void emptyDescriptionIsRefused() throws Exception {
        ReportIssueActivity a = openHub();
        Ui.await(a, "Issue with a past order");
        Ui.click(Ui.last(a, "Something else"));
        EditText description = a.findViewById(R.id.et_report_issue_submit_form_free_form_description);
        // With nothing typed, the enabled submit view is gone.
        assertEquals(View.GONE, a.findViewById(R.id.tv_report_issue_submit_form_button_enabled).getVisibility());
        description.setText("x");
        // Typing and then clearing checks that the button returns to disabled, not only that it
        // starts that way.
        description.setText("");
        assertEquals(View.GONE, a.findViewById(R.id.tv_report_issue_submit_form_button_enabled).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_report_issue_submit_form_button_disabled).getVisibility());
    }

    static com.melrelin.mom.ui.account.reportIssue.submit.ReportIssueSubmitFormFragment currentForm(ReportIssueActivity a) {
        // Idling the main looper first lets pending fragment transactions commit before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof com.melrelin.mom.ui.account.reportIssue.submit.ReportIssueSubmitFormFragment)
                return (com.melrelin.mom.ui.account.reportIssue.submit.ReportIssueSubmitFormFragment) f;
        // Reached when no fragment of the form's type is attached, e.g. when the tap before never
        // opened the form.
        throw new AssertionError("no form shown");
    }
}
