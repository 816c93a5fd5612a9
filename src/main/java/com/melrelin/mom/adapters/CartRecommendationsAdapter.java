/*
 * Shows a list of medicines as recommendation rows in a RecyclerView. Each holder is inflated from
 * item_recommendation with the activity's inflater. On bind, each row is given its medicine and
 * the shared listener.
 */
package com.melrelin.mom.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.models.Medicine;
import com.melrelin.mom.viewholders.CartRecommendationsViewHolder;

import java.util.ArrayList;

public class CartRecommendationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, so later changes to it show once the adapter is notified.
     */
    ArrayList<Medicine> medicines;
    CartRecommendationListener listener;
    Activity activity;

    public CartRecommendationsAdapter(ArrayList<Medicine> medicines, Activity activity,
                                      CartRecommendationListener listener) {
        this.medicines = medicines;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates CartRecommendationsViewHolder, so this check always
        // passes.
        if (holder instanceof CartRecommendationsViewHolder)
        ((CartRecommendationsViewHolder) holder).bindMedicine(medicines.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartRecommendationsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recommendation, parent, false), activity);
    }
}
