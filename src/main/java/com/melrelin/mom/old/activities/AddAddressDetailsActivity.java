/*
 * Android screen that completes a picked address with a name, flat, street, locality and a Home,
 * Work or Other label, then sends it as JSON to the user-location endpoint. onCreate fills the
 * fields from the launch intent's extras and the stored user name. The label buttons toggle
 * isHome, isWork and isOther through selectLabel. submitAddress checks that a label is chosen and
 * the required fields are filled, builds the payload, shows the shared progress dialog and sends
 * the request tagged "AddAddressDetailsActivity". networkCallback hands the raw reply to a
 * background parse, and parseCallback then routes the user home, back to the caller through
 * finishWithResult, or on to AddAnotherLocationActivity.
 */
package com.melrelin.mom.old.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.activities.HomeActivity;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.AddLocationData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.CleverTapUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class AddAddressDetailsActivity extends AppCompatActivity implements IActivityUtils, View.OnClickListener {
	private  Context context;
	/**
	 * Assigned only in submitAddress, with a fresh instance for each send; the progress dialog's
	 * cancel listener uses it to cancel the tagged request.
	 */
	private INetworkOperation networkOperation;
	private ProgressDialog progressDialog;
	/**
	 * Starts as the launching intent, but parseCallback and finishWithResult overwrite it with
	 * outgoing intents, so later reads of launch extras go through getIntent() instead.
	 */
	private Intent intent;
	private AppCompatEditText addressEdit;
	private AppCompatEditText flatField;
	private AppCompatEditText nameField;
	private AppCompatEditText streetField;
	private AppCompatEditText localityField;
	private AppCompatEditText cityField;
	private AppCompatEditText pincodeField;
	private AppCompatEditText landmarkField;
	private ImageView homeLabelIcon;
	private ImageView workLabelIcon;
	private ImageView otherLabelIcon;
	private LinearLayout otherDetailsLayout;
	private AppCompatEditText otherLabelField;

	/**
	 * Latitude, longitude and accuracy come from the launch extras and default to 0 when absent;
	 * an accuracy of 0 is sent as 1000.
	 */
	private double latitude;
	private double longitude;
	private float accuracy;
	/**
	 * Label flags read by getLabel in the order home, work, other; each label button toggles its
	 * own flag and clears the other two, so at most one stays true.
	 */
	private boolean isHome;
	private boolean isWork;
	private boolean isOther;
	/**
	 * Read once in onCreate and only forwarded to AddAnotherLocationActivity.
	 */
	private boolean fromLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		intent = getIntent();
		// Any failure in setup is swallowed, so a screen launched without extras, where
		// getExtras() returns null, stops filling fields at that point.
		try {
			setContentView(R.layout.activity_add_address_details);
			CommonMethod.getAppAndDeviceInfo(context);


			// top_back is hidden, given the left-arrow icon and then shown again, so it ends up
			// visible.
			findViewById(R.id.topbar_left_button).setVisibility(View.VISIBLE);
			findViewById(R.id.topbar_right_button).setVisibility(View.INVISIBLE);
			findViewById(R.id.top_back).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.top_back)).setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_left));
			findViewById(R.id.top_back).setVisibility(View.VISIBLE);
			findViewById(R.id.image_right).setVisibility(View.GONE);


			((TextView) findViewById(R.id.respective_title)).setText(getResources().getText(R.string.add_address_details_title));

			try{
				fromLogin = getIntent().getBooleanExtra("fromLogin", false);
			} catch (Exception ignored) {}

			// initViews must run before applyTypefaces and the setText calls below, because both
			// use the view fields it assigns.
			setupProgressDialog();
			initViews();
			applyTypefaces();

			// Missing address keys fall back to an empty string, leaving the field blank rather
			// than failing.
			addressEdit.setText(intent.getExtras().getString("address", ""));
			nameField.setText(PrefsUtils.getString2(context, "user_name", ""));
			streetField.setText(intent.getExtras().getString("line1", ""));
			localityField.setText(intent.getExtras().getString("line2", ""));
			cityField.setText(intent.getExtras().getString("line3", ""));
			pincodeField.setText(intent.getExtras().getString("pin_code", ""));

			// Coordinates stay 0.0 when the caller passes none; they are sent unchanged.
			latitude = intent.getExtras().getDouble("latitude", 0.0);
			longitude = intent.getExtras().getDouble("longitude", 0.0);
			accuracy = intent.getExtras().getFloat("accuracy", 0.0f);
		} catch (Exception ignored) {}
	}

	private void setupProgressDialog() {
		try {
			// API 11 and above use the holo light dialog theme; older versions use the default
			// theme.
			if (Build.VERSION.SDK_INT >= 11) // honeycomb
				progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			else
				progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
			progressDialog.setIndeterminate(true);
			// With cancelable false, back and outside taps do not close the dialog, so the Cancel
			// button is the user's only way out.
			progressDialog.setCancelable(false);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// cancel() fires the OnCancelListener below, which stops the pending request.
					dialog.cancel();
				}
			});

			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					// The tag matches the one passed to networkOperationJson in submitAddress, so
					// only this screen's request is cancelled.
					networkOperation.cancelRequest("AddAddressDetailsActivity");
				}
			});
		} catch (Exception ignored) {}
	}

	/**
	 * Closes the screen with the slide-right exit animation, the same exit used by back and
	 * addressChangeButton.
	 */
	public void topBarLeftButton(View target) {
		finish();
		overridePendingTransition(0, R.anim.slide_right);
	}

	private void initViews() {
		addressEdit = (AppCompatEditText) findViewById(R.id.address);
		flatField = (AppCompatEditText) findViewById(R.id.et_flat_house_no);
		nameField = (AppCompatEditText) findViewById(R.id.et_name);
		streetField = (AppCompatEditText) findViewById(R.id.et_street);
		localityField = (AppCompatEditText) findViewById(R.id.et_locality);
		cityField = (AppCompatEditText) findViewById(R.id.et_city);
		pincodeField = (AppCompatEditText) findViewById(R.id.et_pincode);
		landmarkField = (AppCompatEditText) findViewById(R.id.et_landmark);
		homeLabelIcon = (ImageView) findViewById(R.id.home_label);
		workLabelIcon = (ImageView) findViewById(R.id.work_label);
		otherLabelIcon = (ImageView) findViewById(R.id.other_label);
		otherLabelField = (AppCompatEditText) findViewById(R.id.et_other);

		LinearLayout labelLayout = (LinearLayout) findViewById(R.id.label_ll);
		otherDetailsLayout = (LinearLayout) findViewById(R.id.other_details_ll);
		// The custom-label row starts hidden and is shown only while "other" is selected.
		otherDetailsLayout.setVisibility(View.GONE);
        TextView doneButton = findViewById(R.id.done_right);

		// City and pincode only react with a toast when tapped.
		cityField.setOnClickListener(this);
		pincodeField.setOnClickListener(this);

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAddress();
			}
		});
		// Touching the label row hides the keyboard; returning false lets the touch still reach
		// the label buttons inside it.
		labelLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				hideKeyboard();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the city and pincode fields register this listener, so other ids are ignored.
		switch(v.getId()) {
			case R.id.et_city:
			case R.id.et_pincode:
				showToast(v);
				break;
		}
	}

	public void showToast(View view) {
		Toast.makeText(context, getResources().getText(R.string.on_pincode_tap_toast), Toast.LENGTH_LONG).show();
	}

	public void addressChangeButton(View v) {
		try {
			finish();
			overridePendingTransition(0, R.anim.slide_right);
		} catch (Exception ignored) {}
	}

	/**
	 * selectLabel toggles home first, then work and other are cleared. Example: with Work chosen,
	 * tapping Home makes isHome true and isWork false; tapping Home again leaves no label chosen.
	 */
	public void homeLabelButton(View v) {
		try {
			hideKeyboard();
			selectLabel("home");
			isWork = false;
			isOther = false;
		} catch (Exception ignored) {}
	}

	private void hideKeyboard() {
		try {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(flatField.getWindowToken(),0);
		} catch (Exception ignored) {}
	}

	/**
	 * No hideKeyboard call here, because selectLabel itself shows or hides the keyboard for the
	 * "other" label.
	 */
	public void otherLabelButton(View v) {
		try {
			selectLabel("other");
			isHome = false;
			isWork = false;
		} catch (Exception ignored) {}
	}

	public void workLabelButton(View v) {
		try {
			hideKeyboard();
			selectLabel("work");
			isHome = false;
			isOther = false;
		} catch (Exception ignored) {}
	}

	/**
	 * Every call resets all three icons and clears the custom label text, so a typed Other label
	 * is lost when any label is tapped.
	 */
	private void selectLabel(String selectedLabel) {
		homeLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_label));
		workLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.office_label));
		otherLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.other_label));
		otherLabelField.setText("");

		if(selectedLabel.equalsIgnoreCase("home")) {
			if(isHome) {
				isHome = false;
			} else {
				homeLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_label_active));
				isHome = true;
			}
			otherDetailsLayout.setVisibility(View.GONE);
		} else if(selectedLabel.equalsIgnoreCase("work")) {
			if(isWork) {
				isWork = false;
			} else {
				workLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.office_label_active));
				isWork = true;
			}
			otherDetailsLayout.setVisibility(View.GONE);
		} else if(selectedLabel.equalsIgnoreCase("other")) {
			if(isOther) {
				otherDetailsLayout.setVisibility(View.GONE);
				isOther = false;
			} else {
				otherLabelIcon.setImageDrawable(getResources().getDrawable(R.drawable.other_label_active));
				isOther = true;
				otherDetailsLayout.setVisibility(View.VISIBLE);
				otherLabelField.requestFocus();
			}
			// Runs on both select and deselect of "other", showing the soft keyboard on select and
			// hiding it on deselect.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (isOther) {
				inputMethodManager.showSoftInput(otherLabelField, InputMethodManager.SHOW_IMPLICIT);
			} else {
				inputMethodManager.hideSoftInputFromWindow(otherLabelField.getWindowToken(), 0);
			}
		}
	}

	private void applyTypefaces() {
		((TextView) findViewById(R.id.respective_title)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		((TextView) findViewById(R.id.done_right)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		((TextView) findViewById(R.id.address_change)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		((TextView) findViewById(R.id.details_level)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

		addressEdit.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		flatField.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		streetField.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		landmarkField.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		nameField.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		otherLabelField.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
	}

	/**
	 * Returns true when the field is empty or only whitespace, so true means invalid; the error is
	 * shown on that field and it takes focus.
	 */
	public boolean validateField(EditText field, String errorMsg) {
		Boolean goodsName = (field.getText().toString().trim().length() <= 0); // empty
		if(goodsName) {
			field.setError(errorMsg);
			field.requestFocus();
		}
		return goodsName;
	}

	@Override
	public Typeface mSetTypeFace(String fontName) {
		// Loads the font from the app's assets by file name through TypeFaceHandler.
		return TypeFaceHandler.setTypeFace(getAssets(), fontName);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.slide_right);
	}

	/**
	 * Checks run in order: label chosen, then required fields, then network. Only after all three
	 * pass is the request sent.
	 */
	final void submitAddress() {
		try {
			if(!isHome && !isWork && !isOther) {
				// Shown when all three label flags are false, including after a label was tapped
				// twice to deselect it.
				CommonMethod.showOkAlertDialog(getResources().getString(R.string.pick_address_type), "", context, false);
			} else {
				if (validateFields()) {
					if (CommonMethod.isNetworkAvailable(context)) {
						try {
							// Keys are added inside an inner try, so an exception part-way still
							// sends whatever keys were already put.
							JSONObject locations = new JSONObject();
							try {
								String mergeAddress;

								String address = addressEdit.getText().toString().trim();
								String flatNo = flatField.getText().toString().trim();
								String street = streetField.getText().toString().trim();
								String locality = localityField.getText().toString();
								String city = cityField.getText().toString();
								String pincode = pincodeField.getText().toString();
								String landmark = "" + landmarkField.getText().toString().trim();
								String name = nameField.getText().toString().trim();

								locations.put("label", getLabel());
								locations.put("latitude", latitude);
								locations.put("longitude", longitude);
								locations.put("name", name);

								// 0 is also the default when the launch intent carries no
								// accuracy, so that case is reported as 1000.
								if(accuracy == 0) {
									locations.put("accuracy", 1000);
								} else {
									locations.put("accuracy", accuracy);
								}

								// The "Landmark:" prefix is added only when a landmark was typed.
								if(!landmark.equals("")) {
									landmark = "\nLandmark: " + landmark;
								}

								// Example: flat "A1", street "Main St", locality "North", city
								// "Pune", pin "411001" and no landmark give "A1 \nMain St,
								// \nNorth\nPune\n411001\n". Locality, city and pin are not
								// trimmed.
								flatNo = flatNo + " ";
								street = street + ", ";
								mergeAddress = "" + flatNo;
								mergeAddress = mergeAddress + "\n"+ street;
								mergeAddress = mergeAddress + "\n" + localityField.getText().toString();
								mergeAddress = mergeAddress + "\n" + city;
								mergeAddress = mergeAddress + "\n" + pincode;
								mergeAddress = mergeAddress + "\n" + landmark;

								locations.put("address", mergeAddress);
							} catch (Exception ignored) {}

							JSONObject jsonObject = new JSONObject();
							jsonObject.put("locations", locations);

							final HashMap<String, String> params = new HashMap<>();
							// The server receives {"locations":{...}} as a string under the single
							// form key "jsonData".
							params.put("jsonData", jsonObject.toString());

							// The dialog stays up until parseCallback or an error path dismisses
							// it.
							if (progressDialog != null && !progressDialog.isShowing())
								progressDialog.show();
							// The callback is networkCallback, and the tag matches the one the
							// dialog's cancel listener uses.
							networkOperation = new NetworkOperation(context, networkCallback);
							networkOperation.networkOperationJson(ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getUserLocation.getPath(), 1, params, "AddAddressDetailsActivity");
						} catch (Exception ex) {
							FirebaseCrashlytics.getInstance().recordException(ex);
							CommonMethod.dismissLoadingDialog(progressDialog);
							return;
						}
					} else {
						CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
					}
				}
			}
			// Runs after validation or label failures too, but not when the inner catch returns
			// early.
			hideKeyboard();
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			CommonMethod.dismissLoadingDialog(progressDialog);
		}
	}

	/**
	 * Home and Work send fixed names, while Other sends the trimmed custom text; with no label
	 * chosen the result is empty.
	 */
	private String getLabel() {
		try {
			if(isHome) {
				return "Home";
			} else if(isWork) {
				return "Work";
			} else if(isOther) {
				return otherLabelField.getText().toString().trim();
			} else {
				return "";
			}
		} catch (Exception ignored) {
			return "";
		}
	}

	/**
	 * Fields are checked in order and checking stops at the first empty one, so only one error
	 * shows at a time. City and pincode are not checked.
	 */
	public boolean validateFields() {
		if (validateField(nameField, getResources().getString(R.string.please_enter_name) ) ) {
			return false;
		} else if(validateField(flatField, getResources().getString(R.string.please_enter_flat_building_details) ) ) {
			return false;
		} else if (validateField(streetField, getResources().getString(R.string.please_enter_street) ) ) {
			return false;
		} else if (validateField(localityField, getResources().getString(R.string.please_enter_locality) ) ) {
			return false;
		} else if(otherDetailsLayout.getVisibility() == View.VISIBLE &&
				otherLabelField.getText().toString().trim().length() == 0) {
			otherLabelField.setError(getResources().getString(R.string.please_enter_other_address_label));
			otherLabelField.requestFocus();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs when the save request returns. A real response is parsed in the background into
	 * AddLocationData and handed to parseCallback.
	 */
	// the save callback as the extracted retry listener sees it: the screen is reached through
	// outerActivity
	abstract class AddressTask implements INetworkOperationCallBack {
		final AddAddressDetailsActivity outerActivity = AddAddressDetailsActivity.this;
	}

	/**
	 * Handles the raw reply. The literal "NetworkError" marks a failed call; any other text is
	 * parsed in the background while the progress dialog keeps showing.
	 */
	INetworkOperationCallBack networkCallback = new AddressTask() {
		@Override
		public void onNetworkOperationCompleted(String response) {
			try {
				if(!response.equalsIgnoreCase("NetworkError")) {
					(new ParseDetailsTask<>(context, response, parseCallback, AddLocationData.class)).execute();
				} else {
					// Dismissed before the retry alert so that a retry through submitAddress can
					// show it again.
					CommonMethod.dismissLoadingDialog(progressDialog);
					AlertDialog alertDialogs = CommonMethod.showAlertDialogue(context);
					alertDialogs.setCancelable(false);
					alertDialogs.setTitle(getResources().getText(R.string.network_error_title));
					alertDialogs.setMessage(getResources().getText(R.string.check_internet_con));
					// Retry calls submitAddress again, which rebuilds the payload from the current
					// field values.
					alertDialogs.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.retry), new AddAddressOkListener());
					alertDialogs.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new AddAddressNoOpListener());
					try {
						alertDialogs.show();
					} catch (Exception ignored) {}
				}
			} catch (Exception ex) {
			    FirebaseCrashlytics.getInstance().recordException(ex);
			    CommonMethod.dismissLoadingDialog(progressDialog);
			}
		}
	};

	// on cancel alert
	private class AddAddressNoOpListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {

		}
	}

	// on retry alert
	private class AddAddressOkListener implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			submitAddress();
		}
	}

	/**
	 * Receives the parsed AddLocationData. It first dismisses the progress dialog, then routes
	 * according to the status code and delivery availability.
	 */
	IParseCallBack parseCallback = new IParseCallBack() {

		@Override
		public <T> void onParseCompleted(T object) {
			try {
				CommonMethod.dismissLoadingDialog(progressDialog);
				AddLocationData addLocationData = (AddLocationData) object;
				FirebaseCrashlytics.getInstance().log("AddAddressDetailsActivity - " +
                        "addressDetailsIParseCallBack - " + new Gson().toJson(addLocationData));
				if (addLocationData != null) {
					// Any status code starting with "2" is treated as success, e.g. "200" or "201".
					// "401" sends the user to login, and any other code shows the server message.
					if (!addLocationData.getStatus().getCode().startsWith("2")) {
						if (addLocationData.getStatus().getCode().equalsIgnoreCase("401")) {
							CommonMethod.callLoginOn401Code(context);
						} else {
							CommonMethod.showOkAlertDialog(addLocationData.getStatus().getMessage(), "" + getResources().getText(R.string.app_name), context, true);
						}
					} else {
						// delivery_available is a string; only "true", in any case, counts as
						// deliverable, and null or any other text counts as not.
						if(Boolean.parseBoolean(addLocationData.getLocations().getDelivery_available())) {
							// Unless opened from My Account, the screen sets the
							// isLocationNotEmpty flag and opens HomeActivity with a new, cleared
							// task.
							if (!getIntent().getBooleanExtra("fromMyAccount", false)) {
                                PrefsUtils.putBoolean2(context, "isLocationNotEmpty", true);
                                intent = new Intent(context, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                Log.d("isLocationNotEmpty1", PrefsUtils.getBoolean2(getApplication()
                                        , "isLocationNotEmpty", true) + "");
                                startActivity(intent);
                                Log.d("isLocationNotEmpty2", PrefsUtils.getBoolean2(getApplication()
                                        , "isLocationNotEmpty", true) + "");
                                overridePendingTransition(R.anim.slide_left, 0);

							} else {
								finishWithResult(addLocationData);
							}
						} else {
							// A billing address is returned to the caller even when delivery is
							// not available there.
							if(getIntent().getBooleanExtra("isBillingAddress", false)) {
								finishWithResult(addLocationData);
							} else {
								// An undeliverable delivery address leads to
								// AddAnotherLocationActivity; isMyAccountEdited mirrors the
								// fromMyAccount extra, and the billing and login flags are passed
								// on.
								Intent sIntent = new Intent(context, AddAnotherLocationActivity.class);
								if (!getIntent().getBooleanExtra("fromMyAccount", false)) {
									sIntent.putExtra("isMyAccountEdited", false).
											putExtra("isBillingAddress", getIntent().getBooleanExtra("isBillingAddress", false)).
											putExtra("fromLogin",fromLogin);
								} else {
									sIntent.putExtra("isMyAccountEdited", true).
											putExtra("isBillingAddress", getIntent().getBooleanExtra("isBillingAddress", false)).
											putExtra("fromLogin",fromLogin);
								}
								startActivity(sIntent);
								finish();

								overridePendingTransition(R.anim.slide_left, R.anim.no_slide);
							}
						}

					}
				} else {
					CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
				}
			} catch (Exception ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
				CommonMethod.dismissLoadingDialog(progressDialog);
			}
		}
	};

	/**
	 * Returns the saved location's id to the caller of AddLocationActivity and records the label
	 * through CleverTapUtil; errors are only reported to Crashlytics.
	 */
	private void finishWithResult(AddLocationData addLocationData) {
		try {
			FirebaseCrashlytics.getInstance().log("AddAddressDetailsActivity - " +
					"finishActivityAndGoBack - " + new Gson().toJson(addLocationData));
			intent = new Intent();
			String locationId = addLocationData.getLocations().getId();
			CleverTapUtil.getInstance(context).addAddress(addLocationData.getLocations().getLabel());
			// Every result reports isMyAccountEdited true and carries the launch intent's
			// isBillingAddress flag.
			intent.putExtra("isMyAccountEdited", true).
					putExtra("locationId", locationId).putExtra("isBillingAddress",
							getIntent().getBooleanExtra("isBillingAddress", false));
			// The result is delivered from AddLocationActivity.instance, which is finished
			// as well, so both screens close and its caller receives RESULT_OK. This relies on
			// that static being set.
			AddLocationActivity.instance.setResult(RESULT_OK, intent);
			AddLocationActivity.instance.finish();
			finish();

			overridePendingTransition(0, R.anim.slide_right);
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
		}
	}
}
