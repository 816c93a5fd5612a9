package com.melrelin.mom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.shell.MainReactPackage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrelin.mom.React.NativeModules.MomReactPackage;
import com.melrelin.mom.api.ApiClient;
import com.melrelin.mom.api.MyraApi;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.models.User;
import com.melrelin.mom.utils.MyraLoadPropertiesManager;
import com.melrelin.mom.utils.UserHelper;

/**
 * The application: holds the single instance, restores the stored session into UserHelper at
 * start, and hands out the API proxy, the Volley queue, the React instance and the app's typefaces.
 */
public class MyraApplication extends Application {

    public static MyraApplication mInstance;

    private RequestQueue mRequestQueue;
    private ReactInstanceManager mReactInstanceManager;
    private Typeface mRegularTypeface;
    private Typeface mBoldTypeface;
    private Typeface mMediumTypeface;
    private boolean mLoginInProgress;
    private boolean mHomeReady;

    public static MyraApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // what Firebase's own start-up provider does where library manifests are merged
        com.google.firebase.FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        com.melrelin.mom.utils.CleverTapUtil.getInstance(this);
        // Every Picasso.with(...) request goes where ApiEndpoint points the backend's hosts
        com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(this).requestTransformer(request -> request.uri == null
                ? request : request.buildUpon().setUri(android.net.Uri.parse(ApiEndpoint.server(request.uri.toString()))).build()).build());
        loadUser();
        MyraLoadPropertiesManager.Companion.getInstance().initLoadProperties(this);
    }

    /**
     * Restores the token and the user that LoginActivity stored in the preferences. Without a
     * token nothing is set, so the app starts logged out.
     */
    public void loadUser() {
        String token = PrefsUtils.getString2(this, "access_token", null);
        if (token == null)
            return;
        UserHelper.getInstance().setToken(token);
        User user = new User();
        user.mId = PrefsUtils.getString2(this, "user_id", null);
        user.mName = PrefsUtils.getString2(this, "user_name", null);
        user.mPhonenumber = PrefsUtils.getString2(this, "user_phone", null);
        user.uuid = PrefsUtils.getString2(this, "uuid", null);
        user.mEmail = PrefsUtils.getString2(this, "email", null);
        UserHelper.getInstance().setUser(user);
    }

    public void initUser() {
        loadUser();
    }

    public void setAccessToken(String token) {
        UserHelper.getInstance().setToken(token);
    }

    public void setUser(User user) {
        UserHelper.getInstance().setUser(user);
    }

    /**
     * Ends the session: the stored preferences and the in-memory token and user are dropped.
     */
    public void clearUserSession() {
        PrefsUtils.getEditor(this).clear().commit();
        UserHelper.clearInstance();
    }

    public void setLoginInProgress(boolean inProgress, Activity activity) {
        mLoginInProgress = inProgress;
    }

    public void onHomeReady(boolean ready, Activity activity) {
        mHomeReady = ready;
        mLoginInProgress = false;
        // a signed-in user reached Home: keep the push token registered with the server
        com.melrelin.mom.rating.PushRegistrar.getInstance(this).checkToken();
    }

    public MyraApi getMyraApi() {
        return ApiClient.getMyraApi(this);
    }

    public MyraApi getApiService() {
        return getMyraApi();
    }

    public MyraApi getMyraApiService() {
        return getMyraApi();
    }

    public MyraApi getApi() {
        return getMyraApi();
    }

    public MyraApi getServiceComponent() {
        return getMyraApi();
    }

    public MyraApi api() {
        return getMyraApi();
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(String tag) {
        if (mRequestQueue != null)
            mRequestQueue.cancelAll(tag);
    }

    /**
     * The one React Native instance that every React screen starts its component on: the bundled
     * scripts with the main package and the app's native modules. The screens resume and pause it.
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null)
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(this)
                    .setBundleAssetName("index.android.bundle")
                    .addPackage(new MainReactPackage())
                    .addPackage(new MomReactPackage())
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();
        return mReactInstanceManager;
    }

    private Typeface loadTypeface(FontType fontType) {
        return Typeface.createFromAsset(getAssets(), "fonts/" + fontType.getFileName());
    }

    public Typeface getAppTypeface() {
        if (mRegularTypeface == null)
            mRegularTypeface = loadTypeface(FontType.mRobotoUIRegular);
        return mRegularTypeface;
    }

    public Typeface getTypeface() {
        return getAppTypeface();
    }

    public Typeface getBoldTypeface() {
        if (mBoldTypeface == null)
            mBoldTypeface = loadTypeface(FontType.mRobotoUIBold);
        return mBoldTypeface;
    }

    public Typeface getMediumTypeface() {
        if (mMediumTypeface == null)
            mMediumTypeface = loadTypeface(FontType.mRobotoUIBoldMedium);
        return mMediumTypeface;
    }
}
