/*
 * List adapter for a user's saved delivery locations. getView binds each row from the locations
 * list, shows a heading on flagged rows and greys out locations where delivery is unavailable.
 * Each row gets a LocationClickListener for its position. requestOrdersForLocation posts the
 * chosen area id to the pending-orders endpoint behind a blocking progress dialog. The reply goes
 * to NetworkCallback, and parsed results are meant for ParseCallback; both are built with this
 * adapter. setLocations only swaps the list reference, so the caller must notify the adapter
 * before the view redraws.
 */
package com.melrelin.mom.locations;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrelin.mom.R;
import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.old.api.NetworkOperation;
import com.melrelin.mom.old.api.dataStruct.UserLocationData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.old.api.jsonparse.IParseCallBack;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LocationListAdapter extends BaseAdapter implements IActivityUtils {

	Context context;
	ArrayList<UserLocationData.Locations> locations;
	INetworkOperation networkOp;
	INetworkOperationCallBack networkCallback = new NetworkCallback(this);
	IParseCallBack parseCallback = new ParseCallback(this);
	boolean isSelectable;
	boolean isEditable;
	ProgressDialog progressDialog;
	/**
	 * Set only when a pending-orders request is actually sent; otherwise it keeps its previous
	 * value, starting empty.
	 */
	String deliveryLocationId="";

	/**
	 * Fields are assigned before the dialog is built, so they survive a dialog failure. Any
	 * exception is swallowed, which can leave progressDialog null; requestOrdersForLocation checks
	 * for that.
	 */
	public LocationListAdapter(Context context,ArrayList<UserLocationData.Locations>locations,boolean isSelectable,boolean isEditable){
		try{
			this.context =context;
			this.locations = locations;
			this.isSelectable = isSelectable;
			this.isEditable = isEditable;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				progressDialog = new ProgressDialog(context,
						3);
			} else {
				progressDialog = new ProgressDialog(context);
			}
			progressDialog.setMessage(Html.fromHtml("<b>Please wait...</b>"));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new CancelDialogClickListener(this));
			progressDialog.setOnCancelListener(new DialogCancelListener(this));
		}catch(Exception ex){}
	}

	@Override
	public int getCount() {
		// locations must be non-null before the list view asks for a count.
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationViewHolder holder = null;
        // Rows are recycled. A view is inflated and its child views cached in a LocationViewHolder
        // tag only when there is no convertView. Otherwise the cached holder is reused.
        if(convertView == null){
        	convertView =LayoutInflater.from(context).inflate(R.layout.userlocation_listitem, null);
        	holder = new LocationViewHolder(this);
        	holder.headingLayout = (LinearLayout)convertView.findViewById(R.id.textLayout);
        	holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.itemLayout);
        	holder.dividerLessView = convertView.findViewById(R.id.listDeviderLess);
        	holder.dividerFullView = convertView.findViewById(R.id.listDeviderFull);
        	holder.bottomView = convertView.findViewById(R.id.listViewBottom);
        	holder.categoryView = (TextView)convertView.findViewById(R.id.tvCategoryAddress);
        	holder.addressView = (TextView)convertView.findViewById(R.id.address);
        	holder.labelView = (TextView)convertView.findViewById(R.id.label);
        	// The font is loaded once per inflated row, not on every bind.
        	Typeface tp= mSetTypeFace(FontType.mRobotoUIRegular.getFileName());
        	holder.addressView.setTypeface(tp);
        	holder.categoryView.setTypeface(tp);
        	holder.labelView.setTypeface(tp);
        	convertView.setTag(holder);
         }else{
        	 holder = (LocationViewHolder) convertView.getTag();
        }
        try{
        	// The bottom spacer shows only on the last row; for example, with 4 locations it is
        	// visible at position 3.
        	if(locations.size()-1==position)
        		 holder.bottomView.setVisibility(View.VISIBLE);
        	else
        		 holder.bottomView.setVisibility(View.GONE);
        // Rows without the heading flag show the short divider. Flagged rows show the heading and
        // the full-width divider.
        if(!(locations.get(position).isNeedHeading())){
			holder.headingLayout.setVisibility(View.GONE);
			holder.dividerLessView.setVisibility(View.VISIBLE);
			holder.dividerFullView.setVisibility(View.GONE);
        }else{
        	// delivery_available is text, and Boolean.parseBoolean is true only for "true" in any
        	// case, so null or any other value counts as unsupported.
        	if(Boolean.parseBoolean(locations.get(position).getDelivery_available())){
        		holder.categoryView.setText(context.getResources().getText(R.string.account_addresses));
        	}else{
        		holder.categoryView.setText(context.getResources().getText(R.string.unsupported));
        	}
        	holder.headingLayout.setVisibility(View.VISIBLE);
        	holder.dividerLessView.setVisibility(View.GONE);
			holder.dividerFullView.setVisibility(View.VISIBLE);
		}
		// Unavailable locations get light gray label and address text, and available ones get
		// black.
		if(Boolean.parseBoolean(locations.get(position).getDelivery_available())){
			holder.labelView.setTextColor(context.getResources().getColor(R.color.black));
			holder.addressView.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			holder.labelView.setTextColor(context.getResources().getColor(R.color.light_gray));
			holder.addressView.setTextColor(context.getResources().getColor(R.color.light_gray));
		}
		
		// Name wins over label, and the row is hidden only when both are empty. A null name, label
		// or address counts as empty.
		if(locations.get(position).getName() != null && !locations.get(position).getName().equals("")){
			holder.labelView.setText(locations.get(position).getName());
			holder.labelView.setVisibility(View.VISIBLE);
		}else if(locations.get(position).getLabel() != null && !locations.get(position).getLabel().equals("")){
			holder.labelView.setText(locations.get(position).getLabel());
			holder.labelView.setVisibility(View.VISIBLE);
		}else{
			holder.labelView.setVisibility(View.GONE);
		}
		// An empty or null address hides the address view instead of showing blank text.
		if(locations.get(position).getAddress() == null || locations.get(position).getAddress().equals("")){
			holder.addressView.setVisibility(View.GONE);
		}else{
			holder.addressView.setText(locations.get(position).getAddress());
			holder.addressView.setVisibility(View.VISIBLE);
		}
        }catch(Exception ex){}
		// A new listener is set on every bind so a recycled row reports its current position.
		holder.itemLayout.setOnClickListener(new LocationClickListener(this, position));

		return convertView;
	}
	
	public void setLocations(ArrayList<UserLocationData.Locations> locations) {
		this.locations = locations;
	}
	
	/**
	 * Sends the form parameter jsonData. For example, AreaId "42" gives
	 * {"orders":{"delivery_location_id":"42"}}. Without network only a toast appears and
	 * deliveryLocationId is left unchanged.
	 */
	public void requestOrdersForLocation(String AreaId) {
		try {
			if (CommonMethod.isNetworkAvailable(context)) {
				if (progressDialog != null)
					progressDialog.show();
				this.deliveryLocationId = AreaId;
				JSONObject dataObject = new JSONObject();
				JSONObject jsonObject = new JSONObject();
				dataObject.put("delivery_location_id",AreaId);
				jsonObject.put("orders", dataObject);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("jsonData", jsonObject.toString());
				networkOp = new NetworkOperation(context, networkCallback);
				networkOp.networkOperationJson(ApiEndpoint.baseURL1.getPath()+ApiEndpoint.getPendingOrders.getPath(), 1,
						params, "AddAnotherLocationActivity");
			} else
				CommonMethod.showToastMessage(
						context,
						context.getResources().getString(
								R.string.network_error), false);
		} catch (Exception ex) {
			// On any exception the dialog is dismissed so the screen is not left blocked.
			if(progressDialog!=null)
				progressDialog.dismiss();
		}
		
		
	}
	
	@Override
	public Typeface mSetTypeFace(String font) {
		return TypeFaceHandler.setTypeFace(context.getAssets(), font);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the base class.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}
}
