/*
 * Turns the device's current position into a postal address and hands it, split into lines, to the
 * address details screen. A tap on the current-location button passes a permission check and a tap
 * debounce, then starts LocationFetchTask, which checks the network in the background and asks
 * easy-location for one high-accuracy fix. The fix arrives in onLocationReceived, goes to
 * geocodeLatLng for reverse geocoding, and comes back through networkCallback and
 * geocodeParseCallback. extractAddressParts and openAddressDetails then build the Intent from
 * fields that those callbacks fill in: latLngText, address, line1 to line3 and pinCode.
 * loadingDialog can cancel the geocode request by the tag "AddLocationActivity", and waitDialog
 * covers the network check and the fix.
 */
package com.melrelin.mom.old.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.AppConstants;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.models.LocationRequestParams;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.GoogleLocationLatLongData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.permission.PermissionHelper;
import com.melrelin.mom.utils.CleverTapUtil;
import com.melrelin.mom.utils.easylocation.EasyLocationActivity;
import com.melrelin.mom.utils.easylocation.EasyLocationRequestBuilder;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AddLocationActivity extends EasyLocationActivity implements IActivityUtils {

	private Context context = AddLocationActivity.this;
	/**
	 * Debounce timestamp shared by startLocationCheck (1500 ms window) and tVsearchLocationButton
	 * (1000 ms window), so a tap on either button also delays the other.
	 */
	private long lastClickTime = 0;
	private boolean fromLogin;
	/**
	 * Filled by onLocationReceived, locationParseCallback and extractAddressParts, and read by
	 * openAddressDetails when it builds the Intent; latLngText always has the form "lat,lng".
	 */
	private String latLngText = "", pinCode = "", line1 = "", line2 = "", line3 = "";
	private ProgressDialog loadingDialog;
	/**
	 * Set to the newest instance in onCreate, so it points at the last screen created.
	 */
	public static Activity instance;
	private INetworkOperation networkRequest;


	public Timer timeoutTimer;
	private float accuracy;
	private String address;
	/**
	 * Exceptions from cancel or purge are swallowed, so it is safe to call whether or not a timer
	 * is set; purge runs after cancel to drop any tasks still queued.
	 */
	private void cancelTimer(){
		try {
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer.purge();
			}
		}catch (Exception e){}
	}

	// Checks whether the given type is present in the array of types.
	private boolean hasType(String[] types, String type){
		// Every entry is scanned, and the match ignores case, so "LOCALITY" matches "locality"; a
		// null array throws NullPointerException.
		boolean found = false;
		for (String each: types){
			if (each.equalsIgnoreCase(type)){
				found = true;
			}
		}
		return found;
	}


	private void requestLocationFix(){

		LocationRequestParams requestParams = buildLocationRequestParams();
		// as we want only singular location fix for the easylocation to call - pls set numUpdates to 1.
		LocationRequest locationRequest = new LocationRequest().setNumUpdates(1).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// The fallback time comes from buildLocationRequestParams and depends on the device
		// location mode; the result comes back through onLocationReceived or noLocationReceived.
		requestSingleLocationFix(new EasyLocationRequestBuilder()
				.setLocationRequest(locationRequest)
				.setFallBackToLastLocationTime(requestParams.getFallbackToLastLocation())
				.build()); // delegate to easy-location
	}

	// Reverse-geocodes the coordinates through the Google geocode search endpoint.
	private void geocodeLatLng(final double lat, final double lng)
	{
		try {
			// A new request object replaces the field on each call, so the loading dialog's cancel
			// always targets the latest geocode request.
			networkRequest = new NetworkOperation(context, networkCallback);
			// The endpoint path is joined straight to "key=", so it must already end with the
			// query separator; Java formats the doubles with '.', e.g.
			// "...key=K&latlng=18.52,73.85".
			String URL = ApiEndpoint.baseURLGoogleLocationGeocodeSearch.getPath() + "key=" + getResources().getString(R.string.google_api_server_key) + "&latlng=" + lat + "," + lng;
			networkRequest.networkOperation(URL, 0, null, "AddLocationActivity");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Receives the raw geocode response text and hands it to a ParseDetailsTask, whose result
	 * reaches geocodeParseCallback.
	 */
	INetworkOperationCallBack networkCallback = new INetworkOperationCallBack() {
		@SuppressWarnings("unchecked")
		@Override
		public void onNetworkOperationCompleted(String postExecuteData) { try {

			// "NetworkError" is the string the network layer passes back on failure; it is
			// compared without regard to case, and a null response throws and ends up in the
			// catch.
			if (postExecuteData.equalsIgnoreCase("NetworkError")) {
				CommonMethod.dismissLoadingDialog(loadingDialog);
				CommonMethod.showOkAlertDialog(getResources().getString(R.string.network_error), "", context, true);
			} else
				new ParseDetailsTask<>(context,
						postExecuteData, geocodeParseCallback, GoogleLocationLatLongData.class).execute();
		} catch (Exception ex) {
			CommonMethod.dismissLoadingDialog(loadingDialog);
			CommonMethod.showToastMessage(context, "Please try again, No Location found!", false);
		}
		}
	};

	/**
	 * Accepts a response only if the status is "OK", the results list is not empty and the first
	 * formatted address is not empty; every other case dismisses the loading dialog and shows the
	 * same toast.
	 */
	IParseCallBack geocodeParseCallback = new IParseCallBack() {

		@Override
		public <T> void onParseCompleted(T parseData) { try {

			cancelTimer();
			GoogleLocationLatLongData resLatLang = (GoogleLocationLatLongData) parseData;
			if(resLatLang!=null)
			{
				if(resLatLang.getStatus().equalsIgnoreCase("OK")) {
                    if(resLatLang.getResultsList().size()!= 0)
                    {
                        String desc =
                                resLatLang.getResultsList().get(0).getFormatted_address();
                        // A null formatted address throws here and reaches the catch, which shows
                        // the same toast.
                        if(!desc.equals("")){
                            address = desc.trim();
                            // The parts must be extracted before openAddressDetails, because that
                            // method copies line1 to line3 and pinCode into its Intent.
                            extractAddressParts(resLatLang.getResultsList().get(0));
                            openAddressDetails(latLngText);
                        }
                        else
                        {
                            CommonMethod.dismissLoadingDialog(loadingDialog);
                            CommonMethod.showToastMessage(context, "Please try again, No Location found!", false);
                        }
                    }
                    else
                    {
                        CommonMethod.dismissLoadingDialog(loadingDialog);
                        CommonMethod.showToastMessage(context, "Please try again, No Location found!", false);
                    }
				}
				else
				{
					CommonMethod.dismissLoadingDialog(loadingDialog);
					CommonMethod.showToastMessage(context, "Please try again, No Location found!", false);
				}
			}
			else
			{
				CommonMethod.dismissLoadingDialog(loadingDialog);
				CommonMethod.showToastMessage(context, "Please try again, No Location found!", false);
			}
		
			// Runs after both the success path and the failure paths, so the wait dialog started
			// by LocationFetchTask closes once geocoding finishes.
			if(waitDialog!=null)
				waitDialog.dismiss();
		} catch (Exception ex) {
			CommonMethod.dismissLoadingDialog(loadingDialog);
			CommonMethod.showToastMessage(context, "Please try again, No Location found!", false);
		}
		}
	};

	/**
	 * Handles a response that carries a single result, not a list, and takes its coordinates as
	 * strings. It stores them as "lat,lng" and then reverse-geocodes them the same way a device
	 * fix is.
	 */
	IParseCallBack locationParseCallback = new IParseCallBack() {

		@Override
		public <T> void onParseCompleted(T parseData) { try {
			String lat, lng;
			GoogleLocationLatLongData resLatLang = (GoogleLocationLatLongData) parseData;
			if(resLatLang!=null && resLatLang.getStatus().equalsIgnoreCase("OK"))
			{
				lat = resLatLang.getResult().getGeometry().getLocation().getLat();
				lng = resLatLang.getResult().getGeometry().getLocation().getLng();
				String latLngText = lat + "," + lng;
				AddLocationActivity.this.latLngText = latLngText; 
				// An unparsable coordinate string throws NumberFormatException, which is recorded
				// in Crashlytics and only dismisses the loading dialog.
				geocodeLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			}
			else
			{
				CommonMethod.dismissLoadingDialog(loadingDialog);
				CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			CommonMethod.dismissLoadingDialog(loadingDialog);
		}
		}
	};
	
	Thread locationThread;
	LocationFetchTask locationTask;
	ProgressDialog waitDialog;

	// Checks the network and then requests a location fix.
    private void startLocationCheck(){ try {

        timeoutTimer = null;
        long currentClick = System.currentTimeMillis();
        long elapsed = currentClick - lastClickTime;
        lastClickTime = currentClick;
        // On the first tap lastClickTime is 0, so elapsed is huge and the check passes; a second
        // tap within 1500 ms is ignored, but it still moves lastClickTime forward.
        if (elapsed > 1500) {
            locationTask = new LocationFetchTask(context);
            // Cancels the task if it does not finish within 30 seconds.
            locationThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // get returns as soon as doInBackground ends, so the 30 s limit covers
                        // only the network check and not the location fix. A timeout or any other
                        // exception from get cancels the task.
                        locationTask.get(30000, TimeUnit.MILLISECONDS);
                    } catch (Exception ex) {
                        locationTask.cancel(true);
                    }
                }
            };
            // The watchdog starts first and blocks in get until the task, started on the next
            // line, finishes.
            locationThread.start();
            locationTask.execute();
        }

    }catch (Exception e){
    }}
  
	/**
	 * The task flow is onPreExecute (wait dialog), then doInBackground (network check), then
	 * onPostExecute (location request). If it is cancelled before it finishes, onCancelled runs
	 * instead of onPostExecute.
	 */
	public class LocationFetchTask extends AsyncTask<Void, Void, Boolean> {

		// the screen, as the dialog listeners and the timeout thread reach it
		final AddLocationActivity outerActivity = AddLocationActivity.this;
		private Context context;

		public LocationFetchTask(Context context) {

			this.context = context;

		}

		@Override
		protected void onPreExecute() {

			// The dialog is stored in the activity field waitDialog so that later steps can
			// dismiss it: onPostExecute, onCancelled, geocodeParseCallback and noLocationReceived.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				waitDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			else
				waitDialog = new ProgressDialog(context);

			waitDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
			waitDialog.setIndeterminate(true);
			waitDialog.setCancelable(true);

			waitDialog.setOnCancelListener(new LocationDialogCancelListener(this));

			runOnUiThread(new ShowLocationDialogRunnable(this));

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// Any exception during the check counts as no connection.
			boolean isConnected = false;
			try {

				isConnected = CommonMethod
						.isNetworkAvailable(AddLocationActivity.this.context);

			} catch (Exception e) {

			}

			return isConnected;
		}

		@Override
		protected void onPostExecute(Boolean isConnected) {

			// A true result only sends the fix request; waitDialog stays open until geocoding or
			// noLocationReceived closes it.
			if (isConnected) {

				requestLocationFix();

			} else {

				if (waitDialog != null)
					waitDialog.dismiss();

				CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);

			}
		}

		@Override
		protected void onCancelled() {
			
			super.onCancelled();

			// Reached after the watchdog's cancel(true) or a cancel of waitDialog; the alert
			// cannot be dismissed by a back press, so the user must choose retry or cancel.
			try {
				
				if(waitDialog!=null) {

					waitDialog.dismiss();
				}

				AlertDialog alertDialog = CommonMethod.showAlertDialogue(context);
				alertDialog.setCancelable(false);
				alertDialog.setTitle(getResources().getText(R.string.network_error_title));
				alertDialog.setMessage(getResources().getText(R.string.check_internet_con));

				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.retry), new LocationDialogClickListener(this));
				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new LocationDialogNoOpListener(this));

				alertDialog.show();
				
			} catch (Exception ex) {
				
			}
		}
	}

	private void applyTypefaces(){

		((TextView) findViewById(R.id.respective_title)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		((TextView) findViewById(R.id.tVsearchLocation)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		((TextView) findViewById(R.id.tVuseCurrentLocation)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

	}

	public int getLocationMode(){

		int locationMode;
		try {
			// Reads the system location mode setting; the value selects the interval branch in
			// buildLocationRequestParams.
			locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			// -1 marks a missing setting and falls to the default branch below.
			locationMode = -1;
		}

		return locationMode;
	}

	public LocationRequestParams buildLocationRequestParams() {

        int locationRequestInterval = 8100;
		int locationRequestFastestInterval = 8200;
		int currentLocationMode = getLocationMode();

		// Worked values: modes 100 and 102 take 16200/16400, fall through to x3 (48600/49200),
		// then x2, giving 97200/98400. Mode 104 gives 8100x3x2 = 48600 and 8200x3x2 = 49200. Any
		// other mode, including -1, gives 16200/16400.
		switch (currentLocationMode) {
			case 100:
			case 102:
				locationRequestInterval = 16200;
				locationRequestFastestInterval = 16400;
				// falls through
			case 104:
				locationRequestInterval *= 3;
				locationRequestFastestInterval *= 3;
				break;
		}

		// lets double up the interval.
		locationRequestInterval *= 2;
        locationRequestFastestInterval *= 2;

		// The first interval is passed twice; requestLocationFix reads only
		// getFallbackToLastLocation from the result.
		return new LocationRequestParams(locationRequestInterval, locationRequestInterval, locationRequestFastestInterval);

	}

	@Override
	public void loadValuesFromIntent() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void handleActionBar() {

		showToolbar(false);

	}

    @Override
    public void onLocationPermissionGranted() {

    }

    @Override
    public void onLocationPermissionDenied() {

    }

    @Override
    public void onLocationProviderEnabled() {
    }

    @Override
    public void onLocationProviderDisabled() {
    }

    // Called when a location fix is received.
	@Override
	public void onLocationReceived(Location location) {

		// Stops updates before geocoding so that no second fix starts another geocode request.
		stopLocationUpdates();

		// The "lat,lng" text built here is later split at its first comma by openAddressDetails.
		String latlng = location.getLatitude() + "," + location.getLongitude();
		latLngText = latlng;
		cancelTimer();
		geocodeLatLng(location.getLatitude(), location.getLongitude());

	}

	@Override
	public void noLocationReceived() {

        // Both dialogs are closed because the loading dialog or the wait dialog may be showing
        // when no fix arrives.
        CommonMethod.dismissLoadingDialog(loadingDialog);
		if(waitDialog!=null)
			waitDialog.dismiss();
		Toast.makeText(this, "Not able to fetch location please try again later", Toast.LENGTH_LONG).show();

	}
	
	@Override
	public Typeface mSetTypeFace(String fontName) {

		return TypeFaceHandler.setTypeFace(getAssets(), fontName);
	}
	
	@Override
	protected void onPause() {	

		super.onPause();
		CommonMethod.dismissAlertDialog();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) { 
		
	    // Added before super so that the flag goes into the saved state bundle.
	    savedInstanceState.putBoolean("restart_app", true);
	    
	    super.onSaveInstanceState(savedInstanceState);  
	}
	
	@Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

		try {

			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {

				// Return path from location settings: the permission is checked again with
				// isRequested set to true, and the flow restarts if it now passes.
				case 2:

					// If location permission is available
					if (PermissionHelper.getInstance(context)
							.checkPermission(true/*isRequested*/,
									"Location",
									getResources().getString(R.string.permisson_location_message))) {
						startLocationCheck();
					}
					break;

				// Only dismisses the loading dialog for request code 4.
				case 4:
					CommonMethod.dismissLoadingDialog(loadingDialog);
					break;

			}
		} catch (Exception e) {

			FirebaseCrashlytics.getInstance().recordException(e);

		}

    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 1) {
			try {
				// The flow starts only when the first permission in the request was granted.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startLocationCheck();
				} else {
					int length = permissions.length;
					for (int index = 0; index < length; index++) {
						String permission = permissions[index];
						// Reads grantResults by the same index as permissions, so both arrays must
						// be the same length; on API levels below 23 a denial does nothing here.
						if (grantResults[index] == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= 23) {
							// No rationale to show after a denial means the flag
							// "isLocationPermissionFirstTime" is stored as true; otherwise only
							// ACCESS_FINE_LOCATION gets a toast.
							if (!shouldShowRequestPermissionRationale(permission)) {
								PrefsUtils.putBoolean2(context, "isLocationPermissionFirstTime", true);
							} else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
								CommonMethod.showToastMessage(context, "Location permission denied !", false);
							}
						}
					}
				}
			} catch (Exception e) { }
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addlocation);
		instance = this;
		// Cleared here, so the RESULT_OK branch in topBarRightButton and onBackPressed is taken
		// only if the flag is set true later.
		AppConstants.isActive = false;

		findViewById(R.id.topbar_left_button).setVisibility(View.INVISIBLE);
		findViewById(R.id.image_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.close));
		findViewById(R.id.image_right).setVisibility(View.VISIBLE);
		findViewById(R.id.topbar_right_button).setVisibility(View.GONE);
		((TextView)findViewById(R.id.respective_title)).setText(getResources().getText(R.string.location));

		try {
			fromLogin = getIntent().getBooleanExtra("fromLogin", false);
		} catch(Exception ex) { }

		if(fromLogin)
			findViewById(R.id.tv_please_add_location_msg).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.tv_please_add_location_msg).setVisibility(View.INVISIBLE);

		address = "";
				
		applyTypefaces();

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			loadingDialog = new ProgressDialog(AddLocationActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
		else
			loadingDialog = new ProgressDialog(AddLocationActivity.this);

		loadingDialog.setMessage(Html.fromHtml("<b>" + "Please wait..." + "</b>"));
		loadingDialog.setIndeterminate(true);
		// A back press or an outside touch cannot close the dialog; the only way out is the Cancel
		// button, whose dialog.cancel() fires the listener below.
		loadingDialog.setCancelable(false);

		loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if(dialog!=null)
					dialog.dismiss();
				cancelTimer();
				try{
					// Uses the tag that geocodeLatLng passes, so only this screen's pending
					// geocode call is cancelled; the call throws, and the exception is swallowed,
					// if no request has been made yet.
					networkRequest.cancelRequest("AddLocationActivity");
				}
				catch(Exception ex){}

			}
		});

		String origin = "";

		// The order sets the precedence: from_cart beats fromMyAccount, which beats fromLogin, and
		// the origin stays "" if none of them is set.
		if(getIntent().getBooleanExtra("from_cart", false)) {
			origin = "Cart";
		} else if(getIntent().getBooleanExtra("fromMyAccount", false)) {
			origin = "Account";
		} else if(getIntent().getBooleanExtra("fromLogin", false)) {
			origin = "Login";
		}
		CleverTapUtil.getInstance(this).addAddressScreen(origin);

    }

    public void tVsearchLocationButton(View view) { try {
		long currentClick = System.currentTimeMillis();
		// Taps less than 1000 ms apart are ignored, but every tap still updates lastClickTime.
		if ((currentClick - lastClickTime) > 1000) {
			openLocationSearch();
		}
		this.lastClickTime = currentClick;
	} catch (Exception ex) {
	}}

	private void openLocationSearch(){

	}

	public void tVuseCurrentLocationButton(View view) {	try {
			// If location permission is available
			if(PermissionHelper.getInstance(context).checkPermission(false/*isRequested*/,
				"Location",
				getResources().getString(R.string.permisson_location_message))) {
			startLocationCheck();
		}
	} catch(Exception e) {	}}

	// Opens the address details screen for the given "lat,lng" string.
	private void openAddressDetails(String locStr) {

		cancelTimer();
		latLngText = locStr;
		try{
			// Splits at the first comma, e.g. "18.52,73.85" gives "18.52" and "73.85"; with no
			// comma, substring(0, -1) throws, and the catch records the error.
			String lat = locStr.substring(0, locStr.indexOf(","));
			String lng = locStr.substring(locStr.indexOf(",")+1);

			double latDbl = Double.parseDouble(lat);
			double lngDbl = Double.parseDouble(lng);
			CommonMethod.dismissLoadingDialog(loadingDialog);

			// An empty or missing access_token sends the user to login and closes this screen
			// instead of opening address details.
			if(!PrefsUtils.getString2(this, "access_token", "").equalsIgnoreCase("")) {
				Intent intentBook = new Intent(context, AddAddressDetailsActivity.class);
				intentBook.putExtra("fromLogin", fromLogin);
				intentBook.putExtra("fromMyAccount", getIntent().getBooleanExtra("fromMyAccount", false));
				intentBook.putExtra("address", address);
				intentBook.putExtra("line1", line1);
				intentBook.putExtra("line2", line2);
				intentBook.putExtra("line3", line3);
				intentBook.putExtra("pin_code", pinCode);
				intentBook.putExtra("latitude", latDbl);
				intentBook.putExtra("longitude", lngDbl);
				intentBook.putExtra("accuracy", accuracy);
				intentBook.putExtra("isBillingAddress", getIntent().getBooleanExtra("isBillingAddress", false));

				startActivity(intentBook);
				overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
			}
			else
			{
				CommonMethod.callLoginOn401Code(this);
				finish();
				overridePendingTransition(R.anim.slide_left, 0);
			}
		}
		catch (Exception ex){
			FirebaseCrashlytics.getInstance().recordException(ex);
			CommonMethod.dismissLoadingDialog(loadingDialog);
		}
	}

	// Skips adding an address.
	public void topBarRightButton(View view) { try {

		CleverTapUtil.getInstance(this).skipAddAddress();

		final Intent intent = new Intent();

		// topBarRightButton and onBackPressed share the same result logic: RESULT_CANCELED carries
		// isMyAccountEdited=false, and when the screen was opened from login, HomeActivity is
		// started before finishing.
		if(AppConstants.isActive)
		{
			setResult(Activity.RESULT_OK, intent);
		}
		else
		{
			intent.putExtra("isMyAccountEdited", false);
			setResult(Activity.RESULT_CANCELED, intent);
			if(fromLogin) {
				Intent intentHome = new Intent(context, HomeActivity.class);
				startActivity(intentHome);
			}
		}
		finish();
		overridePendingTransition(R.anim.no_slide, R.anim.slide_down);
		} catch(Exception ex) { }
    }

	@Override
	public void onBackPressed() {

		final Intent intent = new Intent();

		if(AppConstants.isActive)
		{
			setResult(Activity.RESULT_OK, intent);
		}
		else
		{
			intent.putExtra("isMyAccountEdited", false);
			setResult(Activity.RESULT_CANCELED, intent);
			if(fromLogin) {
				Intent intentHome = new Intent(context, HomeActivity.class);
				startActivity(intentHome);
			}
		}
		finish();
		overridePendingTransition(R.anim.no_slide, R.anim.slide_down);
	}

	/**
	 * Builds line1 from street number and route, line2 from sublocality, and line3 from locality
	 * and state. Example: "12", "Main St", "Old Town", "Pune", "MH" give "12, Main St", "Old Town"
	 * and "Pune, MH". pinCode is not reset here, so without a postal_code component it keeps its
	 * earlier value.
	 */
	private void extractAddressParts(GoogleLocationLatLongData.Results results){
		line1 = " ";
		line2 = " ";
		line3 = " ";
		for (GoogleLocationLatLongData.Results.AddressComponent addressComponent:
			 results.getAddress_components()) {
			String value = addressComponent.getLongName();
			// The if/else chain means each component feeds one line only, by the first type that
			// matches in this order.
			if(hasType(addressComponent.getTypes(), "street_number")){
				// Assignment, not append, so a route listed before the street number is
				// overwritten.
				line1 = value + ", ";
			}
			else if(hasType(addressComponent.getTypes(), "route")){
				line1 += value + ", ";
			}
			else if(hasType(addressComponent.getTypes(), "sublocality")){
				line2 += value + ", ";
			}
			else if(hasType(addressComponent.getTypes(), "locality")){
				line3 = value + ", ";
			}
			else if(hasType(addressComponent.getTypes(), "administrative_area_level_1")){
				line3 += value + ", ";
			}
			else if(hasType(addressComponent.getTypes(), "postal_code")){
				pinCode = value;
			}
		}
		line1 = line1.trim();
		// Removes the trailing comma left after trim. A line with no components goes from " " to
		// "", and length 0 gives substring(0, 0), which is "".
		line1 = line1.substring(0, line1.length()>0? line1.length()-1 : 0);
		line2 = line2.trim();
		line2 = line2.substring(0, line2.length()>0? line2.length()-1 : 0);
		line3 = line3.trim();
		line3 = line3.substring(0, line3.length()>0? line3.length()-1 : 0);
	}
}
