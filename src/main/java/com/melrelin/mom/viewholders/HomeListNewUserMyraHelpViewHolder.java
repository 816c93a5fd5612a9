/*
 * Declares an abstract RecyclerView row holder with a title TextView and a ViewPager, each tied by
 * @BindView to a layout id and filled by HomeListNewUserMyraHelpViewHolder_ViewBinding.
 */
package com.melrelin.mom.viewholders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrelin.mom.R;

import butterknife.BindView;

public abstract class HomeListNewUserMyraHelpViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.vp_new_user_help_container)
    public ViewPager vpNewUserHelpComtainer;

    protected HomeListNewUserMyraHelpViewHolder() {
        super(null);
    }
}
