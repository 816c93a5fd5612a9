package com.melrelin.mom.viewholders;

import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Abstract holder whose two images and switcher are set by HomeListPromoViewHolder_ViewBinding and
 * reset to null by its unbind.
 */
public abstract class HomeListPromoViewHolder extends RecyclerView.ViewHolder {
    @BindView
    public ImageView mPromoImage1;
    @BindView
    public ImageView mPromoImage2;
    @BindView
    public ViewSwitcher mViewSwitcher;

    protected HomeListPromoViewHolder() {
        super(null);
    }
}
