/*
 * Declares a list row with one note text view bound by id; the class is abstract and its
 * constructor passes null to ViewHolder.
 */
package com.melrelin.mom.viewholders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrelin.mom.R;

public abstract class HomeListCartNoteViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.tv_notification_note)
    public TextView tvNote;

    protected HomeListCartNoteViewHolder() {
        super(null);
    }


}
