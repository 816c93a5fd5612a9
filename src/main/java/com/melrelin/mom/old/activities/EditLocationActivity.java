/*
 * Lets the user edit a saved location's label and name, delete it, or make it the default, sending
 * each change to the user-location endpoint path followed by the location id from the launching
 * intent. Label and name edits are saved automatically: updateLocation runs on focus changes, on
 * pause and when the layout listener judges the keyboard hidden, and it posts only when the
 * trimmed text differs from savedLabel and savedName. The edit, delete and set-as-default requests
 * all report to networkCallBack, which hands the JSON to ParseDetailsTask and then to
 * parseCallBack. Back, the top-bar button and a successful delete or set-as-default each return
 * RESULT_OK with an "isMyAccountEdited" flag.
 */
package com.melrelin.mom.old.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelin.mom.R;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.models.Location;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.AddLocationData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.api.jsonparse.ParseDetailsTask;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.SharedUtils;
import com.melrelin.mom.utils.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EditLocationActivity extends AppCompatActivity implements IActivityUtils {
	private Context 		context;
	private TextView 				labelView;
	private TextView 				nameView;
	private TextView               addressView;
	private TextView               setAsDefaultView;
	private Intent 					resultIntent;
	private ProgressDialog 		progressDialog;
	private INetworkOperation networkOperation;
	/**
	 * Read from the "isDefault" extra and sent as "is_default" in every label or name edit.
	 */
	boolean isDefault;
	/**
	 * Set true by delete and set-as-default and false by label or name edits; parseCallBack
	 * finishes the activity after a success only when this is true.
	 */
	boolean closeOnSuccess;
	/**
	 * Returned to the caller as "isMyAccountEdited". It is set as soon as an edit is sent and
	 * reset to isEditSaved when any response arrives.
	 */
	boolean isAccountEdited;
	/**
	 * Becomes true once any request succeeds and is never cleared, so later failures cannot hide
	 * an earlier saved change.
	 */
	private boolean isEditSaved;
	private int keyboardHeight = 0;
	/**
	 * Counts global layout passes; the first three are ignored by the keyboard check.
	 */
	private long layoutCount = 0;
	/**
	 * Last label and name loaded or sent. Any failure resets both to "", so the next
	 * updateLocation sees a difference and sends again, e.g. a label "Home" that failed offline is
	 * resent on the next focus change.
	 */
	private String savedLabel = "";
	private String savedName = "";
	/**
	 * From the "id" extra; appended to the endpoint path and parsed as a long when deleting.
	 */
	private String locationId = "";
	/**
	 * Shared by the edit, delete and set-as-default requests. The result string "NetworkError"
	 * marks a transport failure.
	 */
	// the type of the save callback, as the extracted dialog listener names it
	abstract class EditResponseHandler implements INetworkOperationCallBack {
	}

	INetworkOperationCallBack networkCallBack 			= 	new EditResponseHandler() {

		@Override
		public void onNetworkOperationCompleted(String jsonResult) {
			// Reset to the last saved state before parsing so a failed request reports no new edit.
			// onParseCompleted sets it again on success.
			isAccountEdited = isEditSaved;
			try{
				// On success the progress dialog stays up and is dismissed later by parseCallBack.
				if (!jsonResult.equalsIgnoreCase("NetworkError")) {
					new ParseDetailsTask<AddLocationData>(context,jsonResult, parseCallBack,
							AddLocationData.class).execute();
				} else {
					// Clearing the saved values makes the next updateLocation resend the current
					// text.
					savedLabel = "";
					savedName = "";
					if(progressDialog!= null){
						progressDialog.dismiss();
					}
					AlertDialog alertDialogBuilder = CommonMethod
							.showAlertDialogue(context);
					alertDialogBuilder
							.setTitle(getResources().getText(
									R.string.network_error_title));
					alertDialogBuilder
							.setMessage(getResources().getText(
									R.string.check_internet_con));
					alertDialogBuilder.setButton(
							AlertDialog.BUTTON_POSITIVE, context
									.getResources().getText(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface,
										int i) {

								}
							});
					try{alertDialogBuilder.show();}catch (Exception e) {	}
				}
			}catch (Exception e) {
				if(progressDialog!= null){
					progressDialog.dismiss();
				}
			}
		}
	};
	/**
	 * Receives the AddLocationData that ParseDetailsTask builds from networkCallBack's JSON.
	 */
	IParseCallBack parseCallBack 				= new IParseCallBack() {

		@Override
		public <T> void onParseCompleted(T className) {
			try {
				AddLocationData addLocationData = (AddLocationData) className;
				if (addLocationData != null) {
					// Any status code starting with "2" counts as success.
					if (addLocationData.getStatus().getCode().startsWith("2")) {
						isAccountEdited = true;
						isEditSaved = true;
						// Label and name edits leave closeOnSuccess false, so the screen stays
						// open after they succeed.
						if (closeOnSuccess) {

							Location activeLocationObject = UserHelper.getInstance()
									.getDeliveryLocation();
							AddLocationData.Locations locations =  addLocationData.getLocations();
							boolean active = false;
							// Re-resolves the delivery location when one is selected and the
							// response names a location id. Example: response id "42" matches the
							// user location whose mId is 42, which becomes the delivery location
							// in memory and in SharedUtils.
							if (activeLocationObject != null && locations != null && locations.getId() != null &&
									!locations.getId().isEmpty()
									) {

								// A non-numeric id throws here; the outer catch then clears the
								// saved values and dismisses the dialog, and the activity does not
								// finish.
								long id = Long.parseLong(locations.getId());
								ArrayList<Location> locationList = UserHelper.getInstance().getUser().mLocations;
								if (locationList != null && !locationList.isEmpty()) {
									for (Location location : locationList)
										if (location.mId == id) {
											UserHelper.getInstance().setDeliveryLocation(location);
											SharedUtils.setUserSelectedLocation(context.getApplicationContext(), location);
											active = true;
											break;
										}
								}
							}
							// No active location, no id in the response, or no match clears the
							// selection in memory and in storage.
							if (!active) {
								UserHelper.getInstance().setDeliveryLocation(null);
								SharedUtils.setUserSelectedLocation(context.getApplicationContext(), null);
							}

							resultIntent = new Intent();
							resultIntent.putExtra("isMyAccountEdited", isAccountEdited);
							setResult(RESULT_OK, resultIntent);
							finish();
						}
						// Marks the on-screen text as saved so the next updateLocation sends
						// nothing. This also runs after finish() above.
						try {
							savedLabel = labelView.getText().toString().trim();
						} catch (Exception e) {
						}
						try {
							savedName = nameView.getText().toString().trim();
						} catch (Exception e) {
						}

					} else {
						savedLabel = "";
						savedName = "";
						// A 401 hands off to the login flow; any other non-2xx code shows the
						// server's message.
						if (addLocationData.getStatus().getCode()
								.equalsIgnoreCase("401")) {
							CommonMethod.callLoginOn401Code(context);
						} else {
							CommonMethod.showOkAlertDialog(addLocationData
									.getStatus().getMessage(), "" + getResources()
									.getText(R.string.app_name), context, true);
						}
					}
				} else {
					savedLabel = "";
					savedName = "";
				}

				// Every path that did not throw ends here, so the dialog is dismissed once per
				// parsed response.
				if(progressDialog!= null){
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				savedLabel = "";
				savedName = "";
				if(progressDialog!= null){
					progressDialog.dismiss();
				}
			}

		}
	};

	/**
	 * The dialog cannot be dismissed with Back; only its Cancel button closes it, which fires the
	 * cancel listener and cancels requests tagged "EditLocationActivity", the tag every request
	 * here uses.
	 */
	private void initProgressDialog() {
		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(context,
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setMessage(Html
					.fromHtml("<b>Please wait...</b>"));

			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					// networkOperation holds the object of the most recent request.
					networkOperation.cancelRequest("EditLocationActivity");
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Posts the label, the name (left out when empty) and is_default as one "jsonData" parameter,
	 * with method code 1. Example: saved "Home" and "" with label now "Work" sends
	 * {"label":"Work","is_default":false}. No progress dialog is shown for these background saves.
	 */
	private void updateLocation() {
		try {
			String label = labelView.getText().toString().trim();
			String name = nameView.getText().toString().trim();
			if (!savedLabel.equals(label) || !savedName.equals(name)){
				if (CommonMethod.isNetworkAvailable(context)) {

					isAccountEdited = true;
					closeOnSuccess = false;
					// Recording the values before the response arrives stops the repeated triggers
					// (focus, layout, pause) from sending the same edit again while it is in
					// flight.
					savedLabel = label;
					savedName = name;
					JSONObject jsonData = new JSONObject();
					try {
						jsonData.put("label",
								label);
						if (!name.equals("")) {
							jsonData.put("name",
									name);
						}
						jsonData.put("is_default",
								isDefault);
					} catch (Exception e) {
					}
					HashMap<String, String> jsonParams = new HashMap<>();
					jsonParams.put("jsonData", jsonData.toString());

					networkOperation = new NetworkOperation(context,
								networkCallBack);
					// method 1: POST
					networkOperation.networkOperationJson(
							ApiEndpoint.baseURL1.getPath()
									+ ApiEndpoint.getUserLocation.getPath() +locationId,1,
							jsonParams, "EditLocationActivity");
				}else {
					// Offline: clearing the saved values makes the next trigger try again.
					savedLabel = "";
					savedName = "";
				}
			}

		}  catch (Exception e) {
			savedLabel = "";
			savedName = "";
		}
	}

	private void bindViews(){
		labelView = findViewById(R.id.label);
		nameView = findViewById(R.id.name);
		addressView = findViewById(R.id.address);
		setAsDefaultView = findViewById(R.id.setAsDefault);
	}

	private void applyTypefaces(){
		((TextView) findViewById(R.id.respective_title)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		((TextView) findViewById(R.id.deleteAddress)).setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		setAsDefaultView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		labelView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		nameView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
		addressView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
	}


	/**
	 * Asks for confirmation before sending a DELETE for this location. If the location is the
	 * current delivery location, it is cleared locally before the request, so it stays cleared
	 * even if the request fails.
	 */
	public void deleteAddressButton(View view) {
		try {
			if (CommonMethod.isNetworkAvailable(context)) {
				AlertDialog alertDialogBuilder = CommonMethod
						.showAlertDialogue(context);
				alertDialogBuilder.setTitle(getResources().getText(
						R.string.delete_address));
				alertDialogBuilder.setMessage(getResources().getText(
						R.string.are_you_sure));

				alertDialogBuilder.setButton(
						AlertDialog.BUTTON_POSITIVE, getResources()
								.getText(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												 int i) {
								try {
									// closeOnSuccess makes a successful delete finish the
									// activity.
									closeOnSuccess = true;
									if(progressDialog!= null){
										progressDialog.show();
									}
								}catch (Exception e) {
								}
								if (UserHelper.getInstance() != null && UserHelper.getInstance().getDeliveryLocation() != null && locationId != null) {
									if (Long.parseLong(locationId) == UserHelper.getInstance().getDeliveryLocation().mId) {
										UserHelper.getInstance().setDeliveryLocation(null);
										SharedUtils.setUserSelectedLocation(context.getApplicationContext(), null);
									}
								}
								networkOperation = new NetworkOperation(context,
										networkCallBack);
								// method 3: DELETE
								networkOperation.networkOperation(
										ApiEndpoint.baseURL1.getPath()
												+ ApiEndpoint.getUserLocation.getPath() +locationId,3, null,
										"EditLocationActivity");

							}
						});

				alertDialogBuilder.setButton(
						AlertDialog.BUTTON_NEGATIVE, getResources()
								.getText(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												 int i) {

							}
						});

				alertDialogBuilder.show();
			} else {
				CommonMethod
						.showToastMessage(
								context,
								getResources().getString(
										R.string.network_error), false);
			}

		}catch (Exception e) {
		}


	}

	/**
	 * After normal dispatch, a touch release outside the focused EditText hides the keyboard and
	 * drops focus. Raw screen coordinates are moved into the view's parent space: a view at screen
	 * x 100 with left 20 maps raw x 50 to -30, which is left of 20 and so outside.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		try {
			if (v instanceof EditText) {
				View w = getCurrentFocus();
				int scrcoords[] = new int[2];
				w.getLocationOnScreen(scrcoords);
				float x = event.getRawX() + w.getLeft() - scrcoords[0];
				float y = event.getRawY() + w.getTop() - scrcoords[1];

				if (event.getAction() == MotionEvent.ACTION_UP
						&& (x < w.getLeft() || x >= w.getRight()
						|| y < w.getTop() || y > w.getBottom())) {
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);


					imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
							.getWindowToken(), 0);

					// Turning off focusability clears the focus, which fires the focus listener
					// and so updateLocation. Turning on focus-in-touch-mode makes the field
					// focusable again for the next tap.
					v.setFocusable(false);
					v.setFocusableInTouchMode(true);
				}
			}
		}catch (Exception e) {
		}
		return ret;
	}

	@Override
	public Typeface mSetTypeFace(String typeFaceValue) {
		return TypeFaceHandler.setTypeFace(getAssets(), typeFaceValue);
	}

	@Override
	public void onBackPressed() {
		resultIntent	= 	new Intent();
		resultIntent.putExtra("isMyAccountEdited", isAccountEdited);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/**
	 * Fills the form from the intent extras "id", "label", "name", "isDefault", "address" and
	 * "deliveryAvailable", and sets the visibility of the address row, the dividers and the
	 * set-as-default row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		isAccountEdited = false;
		resultIntent = getIntent();
		try{
			setContentView(R.layout.activity_edit_location);
			CommonMethod.getAppAndDeviceInfo(context);
			// Header - set title, buttons
			findViewById(R.id.topbar_left_button).setVisibility(View.VISIBLE);
			findViewById(R.id.topbar_left_imageButton).setVisibility(View.GONE);
			((ImageView)findViewById(R.id.topbar_left_imageButton)).setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_left));
			findViewById(R.id.topbar_left_imageButton).setVisibility(View.VISIBLE);
			findViewById(R.id.topbar_right_button).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.respective_title)).setText(getResources().getText(R.string.edit_location));

			initProgressDialog();
			bindViews();
			applyTypefaces();

			locationId = resultIntent.getStringExtra("id");
			savedLabel	= 	resultIntent.getExtras().getString("label", "");
			savedName	= 	resultIntent.getExtras().getString("name", "");
			// A location that already has a name gets a disabled, greyed name field.
			if(!savedName.equals("")) {
				nameView.setEnabled(false);
				nameView.setLongClickable(false);
				nameView.setTextColor(getResources().getColor(R.color.light_gray));
			}
			isDefault	=	Boolean.parseBoolean(resultIntent.getExtras().getString("isDefault", "false"));
			labelView.setText(savedLabel);
			nameView.setText(savedName);
			// With no address, the address row and its divider are hidden, and divider 3 is also
			// hidden when the location is the default.
			if(resultIntent.getExtras().getString("address", "").equalsIgnoreCase("")){
				findViewById(R.id.addressFloat).setVisibility(View.GONE);
				findViewById(R.id.addressDevider).setVisibility(View.GONE);
				if(isDefault) {
					findViewById(R.id.addressDevider3).setVisibility(View.GONE);
				}
			}else{
				addressView.setText(resultIntent.getExtras().getString("address", ""));
			}
			// Set-as-default is hidden when the location is already the default or delivery is
			// unavailable. A missing "deliveryAvailable" parses "" as false, which hides it.
			if(isDefault || !Boolean.parseBoolean(resultIntent.getExtras().getString("deliveryAvailable", ""))){
				findViewById(R.id.addressDevider).setVisibility(View.GONE);
				findViewById(R.id.addressDevider2).setVisibility(View.GONE);
				if(!(isDefault) &&  resultIntent.getExtras().getString("address", "").equalsIgnoreCase("")) {
					findViewById(R.id.addressDevider3).setVisibility(View.GONE);
				}
				setAsDefaultView.setVisibility(View.GONE);
			}else{
				setAsDefaultView.setClickable(true);
				setAsDefaultView.setTextColor(getResources().getColor(R.color.green_dark));
			}

			// Fires on both gaining and losing focus; updateLocation sends only if the text
			// changed.
			labelView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					updateLocation();
				}
			});
			nameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					updateLocation();
				}
			});

			// set a global layout listener which will be called when the layout pass is completed and the view is drawn
			final View parentLayout = findViewById(R.id.parentLL);
			// Estimates the keyboard height as root height minus content height, minus the status
			// bar top on API above 20. Example: root 1920, content 1848 and top 72 give 0, which
			// is at most 100, so pending edits are saved.
			parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							layoutCount = layoutCount + 1;
							if(layoutCount > 3) {
								keyboardHeight = parentLayout.getRootView().getHeight() - parentLayout.getHeight();

								try {
									if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
										Rect rect = new Rect();
										getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
										keyboardHeight = (keyboardHeight - rect.top);
									}
								}catch (Exception e) {
								}
								// keyboard hidden: save pending edits
								if (keyboardHeight <= 100) {
									updateLocation();
								}
							}
						}
					});
		}catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		updateLocation();
	}

	/**
	 * Sends only is_default true with method code 1. closeOnSuccess makes success finish the
	 * screen and refresh the delivery location.
	 */
	public void setAsDefaultButton(View view){
		try {

			if (CommonMethod.isNetworkAvailable(context)) {
				closeOnSuccess = true;
				if(progressDialog!= null){
					progressDialog.show();
				}
				JSONObject jsonData = new JSONObject();
				try {
					jsonData.put("is_default",
							true);
				} catch (Exception e) {
				}
				HashMap<String, String> jsonParams = new HashMap<>();
				jsonParams.put("jsonData", jsonData.toString());

				networkOperation = new NetworkOperation(context,
						networkCallBack);

				networkOperation
						.networkOperationJson(
								ApiEndpoint.baseURL1.getPath()
										+ ApiEndpoint.getUserLocation.getPath() +locationId,1,
								jsonParams, "EditLocationActivity");

			} else {

				CommonMethod.showToastMessage(context, getResources()
						.getString(R.string.network_error), false);
			}
		}catch (Exception e) {
			if(progressDialog!= null){
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Same result as Back: RESULT_OK with the edited flag.
	 */
	public void topBarLeftButton(View view) {
		resultIntent	= 	new Intent();
		resultIntent.putExtra("isMyAccountEdited", isAccountEdited);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
