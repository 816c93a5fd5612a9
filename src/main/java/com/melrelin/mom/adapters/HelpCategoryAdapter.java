/*
 * Builds the expandable list of help categories for an order, where each category row can slide
 * open a list of sub-category rows. Binding a category inflates its sub-category rows into the
 * holder's container. It also attaches a HelpCategoryClickListener, which either opens the
 * category at once or toggles the container through the expand and collapse helpers. Sub-category
 * rows carry a HelpSubCategoryClickListener. Both click paths end in openCategory, which uses the
 * order number, customer name and phone captured at construction.
 */
package com.melrelin.mom.adapters;

import android.animation.Animator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrelin.mom.R;
import com.melrelin.mom.activities.HelpActivity;
import com.melrelin.mom.models.HelpOrderCategory;
import com.melrelin.mom.utils.CommonMethods;
import com.melrelin.mom.viewholders.HelpCategoryViewHolder;

import java.util.ArrayList;

/**
 * Holds the category list and the activity, which the click listeners read back through package
 * access, plus the order details passed on to every action screen.
 */
public class HelpCategoryAdapter extends RecyclerView.Adapter<HelpCategoryViewHolder> {
    ArrayList<HelpOrderCategory> categories;
    HelpActivity activity;
    private LayoutInflater inflater;
    private String orderNumber;
    private String customerName;
    private String customerPhone;
    private boolean supportEnabled;

    public HelpCategoryAdapter(ArrayList<HelpOrderCategory> categories, HelpActivity activity, String customerName, String orderNumber, String orderPhone, boolean supportEnabled) {
        this.categories = categories;
        this.activity = activity;
        this.orderNumber = orderNumber;
        this.customerName = customerName;
        this.customerPhone = orderPhone;
        this.supportEnabled = supportEnabled;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Adds one inflated row per sub-category name to the container. The parent's issue message,
     * name and flags are copied into each row's listener, so a click needs no position lookup.
     */
    private void addSubCategories(HelpOrderCategory parent, LinearLayout ll, String issueMsg, String categoryName, boolean callbackEnabled, boolean chatEnabled) {
        ArrayList<String> subCategories = parent.mSubCategories;
        for (int i = 0; i < subCategories.size(); i++) {
            View view = inflater.inflate(R.layout.list_item_helpsubcategory, null);
            String mSubcategoryName = subCategories.get(i);
            ((TextView)view.findViewById(R.id.tv_name)).setText(mSubcategoryName);
            // Inserting at index i keeps the rows in the same order as the sub-category list.
            ll.addView(view, i);
            view.setOnClickListener(new HelpSubCategoryClickListener(this,parent, issueMsg,categoryName, mSubcategoryName, callbackEnabled, chatEnabled));
        }

    }

    /**
     * Turns the arrow back and shrinks the container to height 0 over 300 ms.
     */
    final void collapseSubCategories(LinearLayout subCategoryLayout,
                                            ImageView ivCategoryArrow) {
        CommonMethods.animateCollapse(ivCategoryArrow);
        CommonMethods.collapse(subCategoryLayout, 300, 0);
    }

    /**
     * Opens the container to a height computed from the row count rather than measured, so each
     * sub-category row is assumed to be 48dp tall.
     */
    final void expandSubCategories(LinearLayout subCategoryLayout, ImageView ivCategoryArrow,int subCategoryCount, Animator.AnimatorListener listener) {
        CommonMethods.animateExpand(ivCategoryArrow);
        // The 48dp value is converted to pixels before multiplying; at a density of 2.0 it becomes
        // 96 px, so 3 sub-categories give a target height of 288 px.
        CommonMethods.expand(subCategoryLayout, 300, subCategoryCount * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics()), listener);
    }

    /**
     * Routes a chosen category: the "cancel" action goes to cancelling, and any other action
     * starts the action screen with the stored order and customer details. An empty sub-category
     * name means the category had no sub-categories.
     */
    final void openCategory(HelpOrderCategory helpOrderCategory, String issueMsg, String categoryName, String subCategoryName, boolean callbackEnabled, boolean chatEnabled) {
        if ("cancel".equals(helpOrderCategory.mAction)) {
            // A cancel category without a reason to pick opens the item-wise cancel screen, where
            // each item gets its own reason.
            if (subCategoryName.isEmpty() && activity.getIntent().hasExtra("order")) {
                activity.startActivity(new android.content.Intent(activity, com.melrelin.mom.activities.CancelOrderActivity.class)
                        .putExtra("order", activity.getIntent().getStringExtra("order")).putExtra("title", helpOrderCategory.mActionTitleText));
            } else {
            // A picked sub-category, or a missing order extra, shows the cancel dialog with the
            // category and sub-category names instead.
            activity.showCancelOrderDialog(categoryName, subCategoryName);
            }
        } else {
            HelpActivity.startActionActivity(activity, orderNumber, customerName, customerPhone, issueMsg, categoryName, subCategoryName,callbackEnabled,chatEnabled, supportEnabled);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HelpCategoryViewHolder holder, int position) {
        ArrayList<String> subCategories = categories.get(position).mSubCategories;
        // Holders are reused, so the old sub-category rows must be cleared first or they would
        // pile up across binds.
        holder.llSubcategory.removeAllViews();
        if (subCategories.size() == 0) {
            // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned with rows
            // that have one.
            holder.ivCategoryArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivCategoryArrow.setVisibility(View.VISIBLE);
            addSubCategories(categories.get(position), holder.llSubcategory, categories.get(position).mIssue_msg, categories.get(position).mCategoryName, categories.get(position).mCallbackEnabled, categories.get(position).mChatEnabled);
        }

        holder.tvCategoryName.setText(categories.get(position).mCategoryName);
        // A new listener is made on every bind so it holds this category's sub-category list.
        holder.rrCategory.setOnClickListener(new HelpCategoryClickListener(this,holder,subCategories));
    }

    @NonNull
    @Override
    public HelpCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HelpCategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_helpcategory, parent, false));
    }

}
