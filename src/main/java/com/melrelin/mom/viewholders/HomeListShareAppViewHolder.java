/*
 * Declares an abstract RecyclerView row holder with a refer ImageView and a header TextView, both
 * filled from their layout ids by the matching _ViewBinding class.
 */
package com.melrelin.mom.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;

import butterknife.BindView;

public abstract class HomeListShareAppViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_refer)
    public ImageView ivRefer;
    @BindView(R.id.tv_header)
    public TextView tvHeader;

    protected HomeListShareAppViewHolder() {
        super(null);
    }
}
