/*
 * Backs a ListView of the user's saved addresses. getView reuses rows through an AddressViewHolder
 * kept as the view tag. It then binds one location: a section heading on rows flagged as needing
 * one, text colours from the delivery and default flags, label and address visibility, and a
 * bottom view on the last row. Each bound row gets a LocationItemClickListener carrying its
 * position, which reads this adapter's locations list again when tapped, so that list is state
 * shared by the two classes.
 */
package com.melrelin.mom.locations;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrelin.mom.R;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.TypeFaceHandler;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter implements IActivityUtils {
    /**
     * Package-private so LocationItemClickListener can read the entry at a clicked position; it
     * must be non-null before the list view calls getCount.
     */
    ArrayList<MyAccountLocationData.User.Locations> locations;
    private Context context;

    public AddressListAdapter(Context activityContext, ArrayList<MyAccountLocationData.User.Locations> models) {
        this.context = activityContext;
        this.locations = models;
    }

    /**
     * Swaps the list reference only and notifies no observers here, so a caller calls
     * notifyDataSetChanged for the ListView to redraw with the new entries.
     */
    public void setLocations(ArrayList<MyAccountLocationData.User.Locations> loc) {
        this.locations = loc;
    }

    public int getCount() {
        return this.locations.size();
    }

    public Object getItem(int i) {
        return this.locations.get(i);
    }

    /**
     * The id is just the position, so it does not follow an entry when the list is reordered or
     * replaced.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        AddressViewHolder locationViewHolder;
        // A null view means a fresh row: inflate it, look up each child once and store them in the
        // holder tag so recycled rows skip findViewById.
        if (view == null) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.userlocation_listitem, null);
            locationViewHolder = new AddressViewHolder(this);
            locationViewHolder.headingLayout = inflate.findViewById(R.id.list_heading);
            locationViewHolder.itemLayout = inflate.findViewById(R.id.dynamicList);
            locationViewHolder.dividerLessView = inflate.findViewById(R.id.listDeviderLess);
            locationViewHolder.bottomView =  inflate.findViewById(R.id.listViewBottom);
            locationViewHolder.dividerFullView =  inflate.findViewById(R.id.listDeviderFull);
            locationViewHolder.categoryView =  inflate.findViewById(R.id.tvCategoryAddress);
            locationViewHolder.addressView =  inflate.findViewById(R.id.address);
            locationViewHolder.labelView =  inflate.findViewById(R.id.label);
            // This grey is only a starting colour; the binding below sets label and address
            // colours again for each location it binds.
            locationViewHolder.addressView.setTextColor(this.context.getResources().getColor(R.color.light_gray));
            // The regular font named by FontType is loaded from the assets once per inflated row
            // and shared by the three text views.
            Typeface tfRegular = mSetTypeFace(FontType.mRobotoUIRegular.getFileName());
            locationViewHolder.categoryView.setTypeface(tfRegular);
            locationViewHolder.addressView.setTypeface(tfRegular);
            locationViewHolder.labelView.setTypeface(tfRegular);
            inflate.setTag(locationViewHolder);
        } else {
            inflate = view;
            locationViewHolder = (AddressViewHolder) view.getTag();
        }
        try {
            // Only the last position shows bottomView: with five locations, index 4 shows it and
            // indexes 0 to 3 hide it. Both states are set because recycled rows keep their old
            // visibility.
            if (this.locations.size() - 1 == i) {
                locationViewHolder.bottomView.setVisibility(View.VISIBLE);
            } else {
                locationViewHolder.bottomView.setVisibility(View.GONE);
            }
            // Rows without a heading use the short divider; heading rows show the category title
            // and the full-width divider instead.
            if (!this.locations.get(i).isNeedHeading()) {
                locationViewHolder.headingLayout.setVisibility(View.GONE);
                locationViewHolder.dividerLessView.setVisibility(View.VISIBLE);
                locationViewHolder.dividerFullView.setVisibility(View.GONE);
            } else {
                // parseBoolean is true only for the text "true" in any letter case, so "1", "yes"
                // or null all pick the unsupported heading.
                if (Boolean.parseBoolean(this.locations.get(i).getDelivery_available())) {
                    locationViewHolder.categoryView.setText(this.context.getResources().getText(R.string.account_addresses));
                } else {
                    locationViewHolder.categoryView.setText(this.context.getResources().getText(R.string.unsupported));
                }
                locationViewHolder.headingLayout.setVisibility(View.VISIBLE);
                locationViewHolder.dividerLessView.setVisibility(View.GONE);
                locationViewHolder.dividerFullView.setVisibility(View.VISIBLE);
            }
            // Colour precedence: delivery unavailable gives light grey whatever the default flag
            // says; available and default gives dark green; available but not default gives black.
            if (Boolean.parseBoolean(this.locations.get(i).getDelivery_available())) {
                if (Boolean.parseBoolean(this.locations.get(i).getIs_default())) {
                    locationViewHolder.labelView.setTextColor(this.context.getResources().getColor(R.color.green_dark));
                    locationViewHolder.addressView.setTextColor(this.context.getResources().getColor(R.color.green_dark));
                } else {
                    locationViewHolder.labelView.setTextColor(this.context.getResources().getColor(R.color.black));
                    locationViewHolder.addressView.setTextColor(this.context.getResources().getColor(R.color.black));
                }
            } else {
                locationViewHolder.labelView.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                locationViewHolder.addressView.setTextColor(this.context.getResources().getColor(R.color.light_gray));
            }
            // When the name is non-empty, the label is shown even if empty. When the name is
            // empty, an empty label is hidden. A null name, label or address counts as empty.
            if (!TextUtils.isEmpty(this.locations.get(i).getName())) {
                locationViewHolder.labelView.setText(this.locations.get(i).getLabel());
                locationViewHolder.labelView.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(this.locations.get(i).getLabel())) {
                locationViewHolder.labelView.setVisibility(View.GONE);
            } else {
                locationViewHolder.labelView.setText(this.locations.get(i).getLabel());
                locationViewHolder.labelView.setVisibility(View.VISIBLE);
            }
            // An empty or null address hides the address line instead of leaving blank space.
            if (TextUtils.isEmpty(this.locations.get(i).getAddress())) {
                locationViewHolder.addressView.setVisibility(View.GONE);
            } else {
                locationViewHolder.addressView.setText(this.locations.get(i).getAddress());
                locationViewHolder.addressView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // A new listener replaces the old one on every bind, so a recycled row's click uses its
        // current position, not the one it was first created for.
        locationViewHolder.itemLayout.setOnClickListener(new LocationItemClickListener(this, i));
        return inflate;
    }

    /**
     * Font loader from IActivityUtils, resolved against this adapter's context assets.
     */
    public Typeface mSetTypeFace(String value) {
        return TypeFaceHandler.setTypeFace(this.context.getAssets(), value);
    }

    /**
     * Null observers stop here and are not passed on to BaseAdapter.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
