/*
 * Base activity that places each subclass layout inside a shared frame with an app bar, a toolbar
 * and a title view, and supplies toolbar, dialog, toast and fragment helpers. onCreate inflates
 * the base layout, makes sure a user is loaded, finds the shared views and installs the toolbar as
 * the action bar. A subclass's setContentView call then adds its layout to the frame and runs
 * ButterKnife binding, initViews, handleActionBar and loadValuesFromIntent in that order. Methods
 * ending in FromBgThread wrap their arguments in small Runnables passed to runOnUiThread, so
 * dialogs and toasts are touched on the main thread. Network events are registered in onResume and
 * unregistered in onPause.
 */
package com.melrelin.mom.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;
import com.melrelin.mom.base.BottomDialogHost;
import com.melrelin.mom.models.User;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.utils.UserHelper;
import com.melrelin.mom.utils.apiHandling.NetworkEvent;
import com.melrelin.mom.views.MyraTextView;

import kotlin.jvm.functions.Function0;

public abstract class BaseActivity extends AppCompatActivity implements BottomDialogHost {

    /**
     * Saved-state key. When it is stored as true, onCreate launches HomeActivity in a fresh task
     * and still finishes its own setup.
     */
    public static final String RESTART_APP = "restart_app";
    public MyraApplication mApp;
    public AppCompatActivity mActivity;
    /**
     * Read once from UserHelper in onCreate.
     */
    public User mUser;
    public AppBarLayout mAppbarLayout;
    public ProgressDialog mProgressDialog;
    public com.google.gson.Gson gson = new com.google.gson.Gson();
    public FrameLayout mActivityContentFrame;
    public CoordinatorLayout clRootLayout;
    /**
     * The toolbar and tvTitle are looked up in onCreate. The toolbar helpers catch exceptions, so
     * calling them earlier, or on a layout without these views, does not crash.
     */
    Toolbar toolbar;
    MyraTextView tvTitle;

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void initPresenter() {
    }

    /**
     * Called from setContentView after ButterKnife binding, so bound views are ready here.
     */
    public abstract void initViews();

    /**
     * Runs last in setContentView, after initViews and handleActionBar.
     */
    public abstract void loadValuesFromIntent();

    public abstract void handleActionBar();

    /**
     * Swaps the up indicator for a close icon and routes toolbar navigation clicks to
     * FinishClickListener. Any failure, such as a missing action bar, is ignored without logging.
     */
    public void enableCloseButton() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.close);
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        } catch (Exception e) {
        }
    }

    public void setToolbarTitle(String title) {
        try {
            tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToolbar(boolean flag) {
        try {
            if (flag) {
                toolbar.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToolbarTitleColor(int color) {
        try {
            tvTitle.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setToolbarColor(int color) {
        try {
            toolbar.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isClose is unboxed, so it must not be null. True sets the elevation to 0 and false sets it
     * to 8, both passed to ViewCompat as pixel values.
     */
    public void disableActionbarElavation(Boolean isClose) {
        if (isClose)
            androidx.core.view.ViewCompat.setElevation(mAppbarLayout, 0);
        else
            androidx.core.view.ViewCompat.setElevation(mAppbarLayout, 8);
    }

    public void setToolbarCenter(boolean isCenter) {
        try {
            // Copies the title's current layout params so that only the gravity changes.
            // Toolbar.LayoutParams extends ActionBar.LayoutParams, so the assignment needs no
            // cast.
            ActionBar.LayoutParams ll = new Toolbar.LayoutParams(tvTitle.getLayoutParams());
            if (!isCenter) {
                ll.gravity = Gravity.LEFT;
            } else {
                ll.gravity = Gravity.CENTER;
            }
            tvTitle.setLayoutParams(ll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly because this class's override adds views into
        // mActivityContentFrame, which is still null at this point.
        super.setContentView(R.layout.activity_myra_base);

        mApp = (MyraApplication) getApplicationContext();
        mActivity = this;
        // The restart flag is read only from saved state, so a fresh launch with a null bundle
        // never triggers it.
        if (savedInstanceState != null && savedInstanceState.containsKey(RESTART_APP) && savedInstanceState.getBoolean(RESTART_APP)) {
            startHomeActivity();
        }

        // Asks the application to load the user only when the helper has none cached, then reads
        // it back.
        if (UserHelper.getInstance().getUser() == null)
            mApp.loadUser();

        mUser = UserHelper.getInstance().getUser();

        mActivityContentFrame = findViewById(R.id.activity_content_frame);
        clRootLayout = findViewById(R.id.main_coordinator_layout);
        mAppbarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        setActionBar();

        // One ProgressDialog per activity. The showProgressDialog and hideProgressDialog helpers
        // go through CommonMethods instead.
        mProgressDialog = new ProgressDialog(this);
    }

    // Subclass layouts are placed inside the shared content frame of the base layout
    @Override
    public void setContentView(int layoutResID) {
        // This must run after super.onCreate, which assigns mActivityContentFrame. The layout is
        // inflated without a parent and then appended, so each call adds another layout to the
        // frame.
        View content = LayoutInflater.from(this).inflate(layoutResID, null, false);
        mActivityContentFrame.addView(content);

        // Binding runs after the content is attached so that ButterKnife can find the subclass
        // views. The three hooks follow in a fixed order that subclasses can rely on.
        ButterKnife.bind(this);
        initViews();
        handleActionBar();
        loadValuesFromIntent();

    }

    public void setActionBar() {
        // The built-in title is hidden because the title is drawn by tvTitle instead.
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like enableCloseButton, but with a back arrow and BackClickListener. Errors are
     * ignored without logging.
     */
    public void enableBackButton() {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void showBottomOkDialog(String message, final Function0<kotlin.Unit> dismissCallback) {
        // The message goes in the title slot, with a null body and no image. The Kotlin callback
        // is wrapped in CallbackClickListener.
        CommonMethods.showOkBottomDialog(message, null, this, false, new CallbackClickListener(this, dismissCallback));
    }

    public void showOkBottomDialog(String title, String message, boolean showImage, final View.OnClickListener dismissCallback) {
        CommonMethods.showOkBottomDialog(title, message, this, showImage, dismissCallback);
    }

    public void showProgressDialogFromBgThread(final String message) {
        // runOnUiThread runs the runnable at once when already on the main thread and posts it
        // otherwise. The same holds for every FromBgThread helper below.
        runOnUiThread(new ShowProgressRunnable(this, message));
    }

    public void updateProgressDialogFromBgThread(final String message) {
        runOnUiThread(new UpdateProgressTextRunnable(this, message));
    }

    @Override
    public void showOkBottomDialogFromBgThread(final String title, final String message, boolean showImage, final View.OnClickListener dismissCallback) {
        runOnUiThread(new ShowOkDialogWithClickRunnable(this, title, message, showImage, dismissCallback));
    }

    @Override
    public void showBottomOkDialogFromBgThread(final String message, final Function0<kotlin.Unit> callback) {
        runOnUiThread(new ShowOkDialogWithCallbackRunnable(this, message, callback));
    }

    public void showSnackbarFromBgThread(final String message) {

    }

    public void showSnackbar(String msg) {

    }

    @Override
    public void hideBottomOkDialog() {
        CommonMethods.hideBottomOkDialoge();
    }

    public void hideProgressDialogFromBgThread() {
        runOnUiThread(new HideProgressRunnable(this));
    }

    @Override
    public void hideBottomOkDialogFromBgThread() {
        runOnUiThread(new HideOkDialogRunnable(this));
    }

    public void updateProgressDialog(String message) {
        CommonMethods.updateProgressDialogText(message);
    }

    @Override
    public void hideProgressDialog() {
        CommonMethods.hideBottomProgressDialoge();
    }

    @Override
    public void showProgressDialog(String message) {
        CommonMethods.showBottomProgressDialoge(this, message);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastFromBgThread(final String message) {
        runOnUiThread(new ToastRunnable(this, message));
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so events stop arriving while the activity is
        // paused.
        NetworkEvent.INSTANCE.unregister(this);
    }

    // Network state changes are only observed while the activity is in the foreground
    @Override
    protected void onResume() {
        super.onResume();
        NetworkEvent.INSTANCE.register(this, new NetworkStateConsumer(this));

    }

    public void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the activities in the current task, leaving
        // HomeActivity alone, so Back from it does not return here.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    public void replaceFragment(Fragment fragment, int containerId) {
        // Defaults to adding the transaction to the back stack, with no tag.
        replaceFragment(fragment, containerId, true);
    }

    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        replaceFragment(fragment, containerId, addToBackStack, null);
    }

    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack, String tag)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A null or empty tag falls back to the untagged replace, so the fragment cannot later be
        // found by tag.
        if (tag != null && !tag.isEmpty()) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment);
        }

        if (addToBackStack) {
            // The back-stack entry is named by the fragment's toString, not by the tag.
            transaction.addToBackStack(fragment.toString());
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction to run asynchronously, and it throws
        // IllegalStateException if called after the activity's state has been saved.
        transaction.commit();
    }

    public void showOkBottomDialog(String title, String message, boolean showImage,boolean cancelable, Function0<kotlin.Unit> callback) {
        // DismissCallbackClickListener adapts the Kotlin callback into a click listener, and the
        // cancelable flag is passed on to CommonMethods.
        CommonMethods.showOkBottomDialog(title, message, this, showImage, cancelable, new DismissCallbackClickListener(this, callback));
    }

    public void showOkBottomDialogFromBgThread(final String title, final String message, boolean showImage, boolean cancelable, Function0<kotlin.Unit> callback) {
        // The callback is held by ShowOkDialogRunnable, whose ClickDelegateListener invokes it on
        // click.
        runOnUiThread(new ShowOkDialogRunnable(this, title, message, showImage, cancelable,callback));
    }
}
