/*
 * Drives the order-rating flow over the network. fetchPendingRatings asks for pending ratings;
 * PendingRatingsCallback and then RatingParseCallback handle the reply and may open
 * RatingActivity. submitRating and skipRating post to an order-specific rating URL behind a
 * blocking progress dialog. They store their arguments in fields so RetryClickListener can repeat
 * the same call after a network error. RatingNetworkCallback and RatingResultCallback handle those
 * replies. The static levels list holds the rating levels from the last pending-ratings reply.
 */
package com.melrelin.mom.rating;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.PendingRatingsData;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RatingManager {
    public static ArrayList<PendingRatingsData.Levels> levels;
    /**
     * Set by skipRating and read by RetryClickListener to choose between repeating a skip and
     * repeating a submit.
     */
    Boolean skipped = Boolean.FALSE;
    int level;
    JSONArray options;
    String orderId;
    String comments;
    ProgressDialog progressDialog;
    IParseCallBack pendingParser = new RatingParseCallback(this);
    IParseCallBack submitParser = new RatingResultCallback(this);
    Context context;
    private INetworkOperationCallBack pendingCallback = new PendingRatingsCallback(this);
    private INetworkOperationCallBack submitCallback = new RatingNetworkCallback(this);


    private RatingManager(Context context) {
        this.context = context;
    }

    /**
     * Builds and shows a new dialog on each call, replacing the previous reference. It cannot be
     * cancelled, so it stays up until RatingNetworkCallback dismisses it.
     */
    private void showProgress() {
        try {
            if (Build.VERSION.SDK_INT >= 15) {
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Returns a new manager on each call, so retry state belongs to that one instance.
     */
    public static RatingManager create(Context context) {
        return new RatingManager(context);
    }

    public void fetchPendingRatings() {
        new NetworkOperation(context, pendingCallback).networkOperation(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getPendingRatings.getPath(), 0, null, "RatingActivity");
    }

    /**
     * The arguments are stored before the request so a retry resends the same values. The order id
     * goes into the URL, not the body. For example, order A1 posts to the base path plus the
     * ratings path plus A1/rating. If a put throws, no progress dialog is shown and the partial
     * body is still sent.
     */
    public void submitRating(int level, JSONArray options, String comments, String order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            this.level = level;
            this.options = options;
            this.comments = comments;
            orderId = order_id;
            jsonObject.put("level", level);
            jsonObject.put("options", options);
            jsonObject.put("comments", comments);
            showProgress();
        } catch (Exception e) {
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("jsonData", jsonObject.toString());

        new NetworkOperation(context, submitCallback).networkOperationJson(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.postRatings.getPath() + order_id + "/rating", 1, params, "RatingActivity");

    }

    public void skipRating(String order_id) {

        orderId = order_id;
        // A skip posts to the same order path ending in /rating/skip and sends no body.
        String url = ApiEndpoint.baseURL1.getPath() + ApiEndpoint.postRatings.getPath() + order_id + "/rating/skip";
        Log.d("GetPostRatings", url);

        showProgress();

        new NetworkOperation(context, submitCallback).networkOperation(url, 1, null, "RatingActivity");

        // A retry after a network error repeats the skip instead of a submit.
        skipped = Boolean.TRUE;
    }
}
