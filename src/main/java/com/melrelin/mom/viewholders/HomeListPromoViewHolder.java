/*
 * Declares an abstract RecyclerView row holder with two banner ImageViews and a ViewSwitcher, each
 * tied by @BindView to a layout id and filled by HomeListPromoViewHolder_ViewBinding.
 */
package com.melrelin.mom.viewholders;

import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;

public abstract class HomeListPromoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_banner_1)
    public ImageView mPromoImage1;
    @BindView(R.id.iv_banner_2)
    public ImageView mPromoImage2;
    @BindView(R.id.switcher)
    public ViewSwitcher mViewSwitcher;

    protected HomeListPromoViewHolder() {
        super(null);
    }
}
