// Replacement for the Places SDK's autocomplete screen: asks the maps server's place autocomplete and details routes and returns the picked place.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {
    private static final String TAG = "AutocompleteActivity";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> placeIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("Search for your area, street or building");
        input.setSingleLine(true);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) ->
                pick(placeIds.get(position), adapter.getItem(position)));
    }

    private void search(final String query) {
        if (query.isEmpty()) {
            show(query, new ArrayList<>(), new ArrayList<>());
            return;
        }
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        final String path = "maps/api/place/autocomplete/json?input=" + encode(query)
                + (country == null ? "" : "&components=country:" + encode(country.toLowerCase()));
        new Thread(() -> {
            List<String> ids = new ArrayList<>();
            List<String> descriptions = new ArrayList<>();
            try {
                JSONArray predictions = get(path).optJSONArray("predictions");
                for (int i = 0; predictions != null && i < predictions.length(); i++) {
                    JSONObject prediction = predictions.getJSONObject(i);
                    ids.add(prediction.getString("place_id"));
                    descriptions.add(prediction.optString("description"));
                }
            } catch (Exception e) {
                Log.w(TAG, "autocomplete failed", e);
            }
            mainHandler.post(() -> show(query, ids, descriptions));
        }).start();
    }

    /** Answers that come back after the text has changed again are dropped. */
    private void show(String query, List<String> ids, List<String> descriptions) {
        if (isFinishing() || !query.equals(input.getText().toString().trim())) {
            return;
        }
        placeIds.clear();
        placeIds.addAll(ids);
        adapter.clear();
        adapter.addAll(descriptions);
    }

    /** Details give the name and address; when they fail the prediction's text stands for both. */
    private void pick(final String placeId, final String description) {
        new Thread(() -> {
            String name = description;
            String address = description;
            try {
                JSONObject result = get("maps/api/place/details/json?place_id=" + encode(placeId))
                        .getJSONObject("result");
                name = result.optString("name", description);
                address = result.optString("formatted_address", description);
            } catch (Exception e) {
                Log.w(TAG, "place details failed", e);
            }
            // The result is RESULT_OK even after the details request fails; the Places SDK's
            // AutocompleteActivity answers AutocompleteActivity.RESULT_ERROR when a request fails.
            final Intent data = new Intent()
                    .putExtra(Autocomplete.EXTRA_ID, placeId)
                    .putExtra(Autocomplete.EXTRA_NAME, name)
                    .putExtra(Autocomplete.EXTRA_ADDRESS, address);
            mainHandler.post(() -> {
                setResult(RESULT_OK, data);
                finish();
            });
        }).start();
    }

    private JSONObject get(String pathAndQuery) throws Exception {
        String base = System.getProperty("mom.server.url", "https://maps.googleapis.com/");
        URL url = new URL(base.replaceAll("/+$", "") + "/" + pathAndQuery + "&key=" + encode(apiKey()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** The key Google's SDKs read from the manifest's meta-data; "" when there is none. */
    private String apiKey() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData == null ? null : info.metaData.getString("com.google.android.geo.API_KEY");
            return key == null ? "" : key;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
