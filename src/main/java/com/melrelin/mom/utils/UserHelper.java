/*
 * Keeps the signed-in session in memory as a lazily created singleton: the token, User, selected
 * delivery Location and a language value, none of which are persisted here. Setting a delivery
 * location also adds it to the user's saved locations when no entry with the same mId exists, and
 * passes its label and fc id to CleverTapUtil. initUserFromNetwork fetches the user from the API
 * and hands a non-null result to the application rather than to this holder.
 */
package com.melrelin.mom.utils;

import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.api.response.LoginResponse;
import com.melrelin.mom.models.Location;
import com.melrelin.mom.models.User;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class UserHelper {
    private static UserHelper mHelper;

    private String token;
    private User mUser;
    private Location mDeliveryLocation;
    private int pos;

    private static final String TAG = "UserHelper";

    /**
     * Synchronized so concurrent first calls share one instance; clearInstance drops it so the
     * next call starts empty.
     */
    public static synchronized UserHelper getInstance() {
        if(mHelper == null) {
            mHelper = new UserHelper();
        }
        return mHelper;
    }

    public static void clearInstance() {
        mHelper = null;
    }

    public User getUser() {
        return mUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User user) {
        mUser = user;
    }

    private void updateDeliveryLocationInUserObjectIfNotExists(Location location) {
        // The list is created on first use, so the duplicate check and add below always have a
        // list; the caller has already checked that mUser is non-null.
        if (mUser.mLocations == null)
            mUser.mLocations = new ArrayList<>();

        boolean locationExistsInUser = false;

        if (!mUser.mLocations.isEmpty())
            for (Location location1 : mUser.mLocations) {
                // Matching is by mId only: when an entry with the same id exists, it is kept and
                // the new Location is not added.
                if (location1.mId == location.mId) {
                    locationExistsInUser = true;
                    break;
                }
            }

        if (!locationExistsInUser)
            mUser.mLocations.add(location);
    }

    public void setDeliveryLocation(Location location) {
        mDeliveryLocation = location;
        // mDeliveryLocation is set even when location or mUser is null; only the user update and
        // the CleverTapUtil call need both.
        if (location != null && mUser != null) {
            updateDeliveryLocationInUserObjectIfNotExists(location);

            HashMap<String, Object> profileUpdate = new HashMap<>();
            profileUpdate.put("address_label", location.mLabal);
            profileUpdate.put("fc_id", location.mNearestFcId);

            CleverTapUtil.getInstance().locationSet(profileUpdate);
        }
    }

    public Location getDeliveryLocation() {
        return mDeliveryLocation;
    }

    public int getLanguage() {
        return pos;
    }

    public void setLanguage(int pos) {
        this.pos = pos;
    }

    public void initUserFromNetwork(MyraApplication application) {
        application.getApiService().getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginResponse user) {
                        // Responses without a user are ignored, as are errors.
                        if (user.mUser != null) {
                            application.setUser(user.mUser);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
