/*
 * Shows the intro screen: a get-started button that logs to CleverTap and opens LoginActivity, a
 * call button guarded by the CALL_PHONE permission, a FAQ link and a banner link opened in other
 * apps, and two header titles from string resources. A call that first needs permission completes
 * through onRequestPermissionsResult, which matches the request code 16 used in
 * requestCallPermission.
 */
package com.melrelin.mom.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrelin.mom.R;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.views.MyraTextView;

public class IntroActivity extends BaseActivity {


    @BindView(R.id.tv_bt_getstarted)
    MyraTextView tvBtGetstarted;

    @BindView(R.id.tv_header_text_1)
    MyraTextView tvTitle;

    @BindView(R.id.tv_header_text_2)
    MyraTextView tvBigTitle;

    @BindView(R.id.tv_delivery_within)
    MyraTextView deliveryTime;

    @BindView(R.id.tv_offer_message_in_percent)
    MyraTextView offerMessageInPercent;

    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    @BindView(R.id.tv_call)
    TextView tvCall;

    @BindView(R.id.tv_faq)
    TextView tvFaq;

    /**
     * Without the permission it only asks for it, and the call happens on a second run from
     * onRequestPermissionsResult. The ACTION_CALL intent is wrapped in a chooser so the user picks
     * the calling app.
     */
    private void makeCall() {
        if (!hasCallPermission())
            requestCallPermission();
        else {
            Intent i = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", "5550100100", null));
            startActivity(Intent.createChooser(i, "Complete action using.."));
        }
    }

    private Boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCallPermission() {
        // Request code 16 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 16);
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

        tvBtGetstarted.setOnClickListener(v -> {
            CleverTapUtil.getInstance(this).introScreenGetStartedClick();
            startActivity(new Intent(this, LoginActivity.class));
        });

        tvCall.setOnClickListener(v -> {
            makeCall();
        });

        tvFaq.setOnClickListener(v -> {
            // Chrome is tried first; the ActivityNotFoundException thrown when no such package can
            // take the intent clears the package, so any browser can open the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pharmacy.example/blog/express-faqs/"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.chrome");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                intent.setPackage(null);
                startActivity(intent);
            }
        });

        ivBanner.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://traffic.partner.example/link/placeholder"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // The event is logged before startActivity, so it is recorded even when no app
                // handles the link.
                CleverTapUtil.getInstance(this).toPharmeasyApp();
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // On failure, the chooser offers whatever apps can open the link.
                intent.setPackage(null);
                startActivity(Intent.createChooser(intent, "Complete action using.."));
            }
        });
        tvTitle.setText(getString(R.string.intro_activity_small_title));
        tvBigTitle.setText(getString(R.string.intro_activity_big_title));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Logged on every creation, so a recreated activity records the open again.
        CleverTapUtil.getInstance(this).introScreenOpened();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call is retried only for this screen's request code with the first result granted; a
        // denial leaves the screen as it is.
        if (requestCode == 16 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            makeCall();
        }
    }
}
