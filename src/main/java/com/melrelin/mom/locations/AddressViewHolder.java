/*
 * Holds the views of one address row, looked up once when AddressListAdapter inflates it and
 * stored as the row's tag for reuse.
 */
package com.melrelin.mom.locations;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder {
    TextView addressView;
    TextView labelView;
    TextView categoryView;
    LinearLayout headingLayout;
    RelativeLayout itemLayout;
    View dividerLessView;
    View dividerFullView;
    View bottomView;

    AddressViewHolder(AddressListAdapter adapter) {
    }
}
