/*
 * Holds the views of one LocationListAdapter row; it has the same fields as AddressViewHolder and
 * its constructor keeps nothing.
 */
package com.melrelin.mom.locations;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LocationViewHolder {
    TextView addressView;
    TextView labelView;
    TextView categoryView;
    LinearLayout headingLayout;
    RelativeLayout itemLayout;
    View dividerLessView;
    View dividerFullView;
    View bottomView;

    LocationViewHolder(LocationListAdapter listAdapter) {
    }
}
