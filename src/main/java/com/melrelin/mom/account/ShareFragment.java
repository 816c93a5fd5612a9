/*
 * Shows refer-and-share content. On the first view creation it inflates the layout, builds a
 * blocking progress dialog and requests share data. On later creations it reuses the cached view
 * and refreshes without the dialog. The request goes through NetworkOperation to
 * ShareResponseCallback, which hands the body to ShareParseCallback. That callback stores
 * shareData, fills contentView and dismisses progressDialog. Tapping the share button sends the
 * stored share text through the system share chooser.
 */
package com.melrelin.mom.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrelin.mom.R;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.ShareData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;
import com.melrelin.mom.utils.CleverTapUtil;

public class ShareFragment extends Fragment implements IActivityUtils, View.OnClickListener {

	TextView contentView;
	private View rootView;
	Context context;
	public ProgressDialog progressDialog;
	/**
	 * Time of the last share tap in milliseconds; starting at zero lets the first tap through.
	 */
	private long lastShareClickTime = 0;
	public ShareData shareData;
	String lastRequestUrl = "";
	/**
	 * Keeps its previous value when shareData or its share part is missing, so it stays empty
	 * until a load succeeds.
	 */
	private String shareText = "";
	INetworkOperation networkOp;
	/**
	 * Both callbacks are built with this fragment and read or write its package-visible fields, so
	 * those fields are shared state between them.
	 */
	INetworkOperationCallBack networkCallback = new ShareResponseCallback(this);
	IParseCallBack parseCallback = new ShareParseCallback(this);

	/**
	 * Must run after context is set in onCreateView; any exception is swallowed, and if
	 * construction fails progressDialog stays null.
	 */
	private void initProgressDialog() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 11
				progressDialog = new ProgressDialog(context, 3);
			} else {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",
					new CancelDialogListener(this));
			progressDialog
					.setOnCancelListener(new ShareCancelListener(this));
		} catch (Exception e) {
		}

	}

	public static ShareFragment newInstance() {
		ShareFragment fragment = new ShareFragment();
		return fragment;
	}

	private void initViews() {

		TextView shareButton = (TextView) rootView.findViewById(R.id.share_button);
		contentView = (TextView) rootView.findViewById(R.id.content);
		shareButton.setOnClickListener(this);
		shareButton.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular
				.getFileName()));
		contentView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular
				.getFileName()));
	}

	private void shareContent() {
		// The analytics event is recorded on every tap, including taps that the time window
		// ignores.
		CleverTapUtil.getInstance(getContext()).shareNow();
		// every tap restarts the one-second window, so rapid taps are ignored
		long previousClickTime = lastShareClickTime;
		lastShareClickTime = System.currentTimeMillis();
		// For example, taps at 5000 and 5800 ms are 800 ms apart, so the second is ignored and the
		// next tap is measured from 5800.
		if (lastShareClickTime - previousClickTime > 1000) {
			try {
				// If shareData has not loaded, the exception is swallowed and whatever shareText
				// already holds is shared.
				shareText = shareData.getShare().getShare_text();

			} catch (Exception e) {
			}
			try {
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareText);
				startActivity(Intent.createChooser(sharingIntent, "Share it..."));
				((Activity) context).overridePendingTransition(
						R.anim.slide_up, R.anim.no_slide);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * With backgroundUpdate true no progress dialog is shown. Without network only a toast appears
	 * and no request is made. lastRequestUrl keeps the full URL of the latest request.
	 */
	public void loadShareData(boolean backgroundUpdate) {
		try {
			if (CommonMethod.isNetworkAvailable(context)) {
				if (!backgroundUpdate)
					progressDialog.show();
				networkOp = new NetworkOperation(context, networkCallback);
				lastRequestUrl = ApiEndpoint.baseURL1.getPath()+ApiEndpoint.getUserShare.getPath();
				networkOp.networkOperation(lastRequestUrl, 0, null,
						"ShareFragment");
			} else
				CommonMethod.showToastMessage(
						context,
						getResources()
								.getString(R.string.network_error), false);
		} catch (Exception ex) {
		}
	}

	@Override
	public Typeface mSetTypeFace(String font) {
		// Uses context, so it only works after onCreateView has set it.
		return TypeFaceHandler.setTypeFace(context.getAssets(), font);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.share_button:
			shareContent();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CleverTapUtil.getInstance(getContext()).pageVisit("Account - Refer and Earn");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is refreshed on each view creation before any setup helper reads it.
		context = getContext();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// rootView survives view recreation, so setup and the blocking load happen once per
		// fragment instance, and later returns refresh in the background.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_account_fragment_share,
					container, false);
			initProgressDialog();
			initViews();
			loadShareData(false);
		} else {
			loadShareData(true);
		}
		return rootView;
	}
}
