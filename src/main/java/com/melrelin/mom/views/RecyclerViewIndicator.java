/*
 * Drives BaseIndicator's dots from a RecyclerView: the adapter's item count sets how many dots
 * exist and the first completely visible item marks the selected one. A scroll listener refreshes
 * the selection each time scrolling settles.
 */
package com.melrelin.mom.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewIndicator extends BaseIndicator {
    RecyclerView recyclerView;

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCurrentPosition() {
        // Needs a LinearLayoutManager; when no item is fully visible this yields -1.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Override
    protected int getItemCount() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return recyclerView.getAdapter().getItemCount();
        }
        return 0;
    }

    public void setRecyclerView(RecyclerView view) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = view;
        if (recyclerView != null) {
            // Deferred with post so the count and visible items are read on a later turn of the UI
            // thread, not during this call.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    lastPosition = getItemCount() > 0 ? 0 : -1;
                    updateItemCount();

                    // Removing before adding keeps a single registration if the same view is set
                    // again; the manual idle call marks the starting item without waiting for a
                    // scroll.
                    view.removeOnScrollListener(scrollListener);
                    view.addOnScrollListener(scrollListener);
                    scrollListener.onScrollStateChanged(view, RecyclerView.SCROLL_STATE_IDLE);
                }
            });
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Updates only once scrolling stops and the list has items.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || getItemCount() <= 0) {
                return;
            }
            updateSelection();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    };
}
