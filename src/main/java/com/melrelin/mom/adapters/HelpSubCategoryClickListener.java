/*
 * Opens the help action for one sub-category row, passing the category data that was copied in
 * when the row was built to the adapter's openCategory.
 */
package com.melrelin.mom.adapters;

import android.view.View;

import com.melrelin.mom.models.HelpOrderCategory;

/**
 * All values are fixed at bind time, so a tap always uses the data the row was built with.
 */
class HelpSubCategoryClickListener implements View.OnClickListener {
    final HelpCategoryAdapter adapter;
    final HelpOrderCategory category;
    final String issueMsg;
    final String categoryName;
    final String subCategoryName;
    final boolean callbackEnabled;
    final boolean chatEnabled;

    HelpSubCategoryClickListener(HelpCategoryAdapter categoryAdapter, HelpOrderCategory orderCategory, String issueMsg, String categoryName, String subCategoryName, boolean callbackEnabled, boolean chatEnabled) {
        adapter = categoryAdapter;
        category = orderCategory;
        this.issueMsg = issueMsg;
        this.categoryName = categoryName;
        this.subCategoryName = subCategoryName;
        this.callbackEnabled = callbackEnabled;
        this.chatEnabled = chatEnabled;
    }

    @Override
    public void onClick(View view) {
        adapter.openCategory(category,issueMsg, categoryName, subCategoryName, callbackEnabled, chatEnabled);
    }
}
