/*
 * Shows an update prompt with a store link and, unless the launch extras set force to true, a way
 * to dismiss it. When forced, the dismiss text is hidden and back presses are ignored, so
 * installing is the only exit.
 */
package com.melrelin.mom.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrelin.mom.R;

public class AppUpdateActivity extends BaseActivity {

    /**
     * Both fields are filled by AppUpdateActivity_ViewBinding, which looks up each one by its own
     * id.
     */
    @BindView(R.id.tv_install_update)
    TextView tvRemindMeLater, tvInstallUpdate;

    private boolean forceUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
    }

    @Override
    public void initViews() {
        tvRemindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_up, R.anim.slide_up_exit);
            }
        });
        tvInstallUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the store app, or the store web page if no store app handles the link
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + "com.melrelin.mom")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melrelin.mom")));
                }
                finish();
                overridePendingTransition(R.anim.slide_up, R.anim.no_slide);
            }
        });
    }

    @Override
    public void handleActionBar() {
        showToolbar(false);
    }

    @Override
    public void loadValuesFromIntent() {
        // Needs launch extras and an already bound tvRemindMeLater; INVISIBLE keeps the view's
        // space in the layout.
        forceUpdate = getIntent().getExtras().getBoolean("force", false);
        if (forceUpdate) {
            tvRemindMeLater.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // When forceUpdate is true, the press is consumed and the prompt stays open.
        if (!forceUpdate) {
            finish();
            overridePendingTransition(R.anim.slide_up, R.anim.slide_up_exit);
        }
    }
}
