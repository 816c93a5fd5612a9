/*
 * Routes the app launch. With no stored token it opens the intro screen; otherwise it refreshes
 * the saved user and opens the home screen. It finishes itself on every path, so back never
 * returns here.
 */
package com.melrelin.mom.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.utils.SharedUtils;
import com.melrelin.mom.utils.UserHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Refreshes only when a user is already cached; the network fetch is given the application
     * instance.
     */
    void refreshUser() {
        if (UserHelper.getInstance().getUser() != null) {
            UserHelper.getInstance().initUserFromNetwork(MyraApplication.getInstance());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String logedIn = UserHelper.getInstance().getToken();

        if (logedIn == null) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            refreshUser();
            // A missing flag counts as true. Both branches open HomeActivity with origin and
            // order_count; only the true branch also adds empty notiAction and notiUrl extras.
            if (PrefsUtils.getBoolean2(SplashActivity.this, "isLocationNotEmpty", true)) {
                final Intent orderCountIntent = new Intent(SplashActivity.this, HomeActivity.class).putExtra("notiAction", "").putExtra("notiUrl", "");
                orderCountIntent.putExtra("origin", "splash_screen");
                orderCountIntent.putExtra("order_count", SharedUtils.getOrderCount(SplashActivity.this));
                startActivity(orderCountIntent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.putExtra("origin", "splash_screen");
                intent.putExtra("order_count", SharedUtils.getOrderCount(SplashActivity.this));
                startActivity(intent);
                finish();
            }
        }
    }
}
