/*
 * Shows one trending category, sent as JSON in the launch intent. launch serializes the category
 * with Gson, and loadValuesFromIntent parses it back, sets the toolbar title and splits the
 * enabled sub categories into two lists for TrendingAdapter. The adapter reports taps through
 * onSearchTextSelected, which opens the medicine search with the tapped text and the category's
 * search bar hint.
 */
package com.melrelin.mom.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melrelin.mom.R;
import com.melrelin.mom.adapters.TrendingAdapter;
import com.melrelin.mom.models.TrendingCategory;
import com.melrelin.mom.models.TrendingSubCategory;

import java.util.ArrayList;

/**
 * One trending category: its enabled sub categories, expanded ones as rows and the others clubbed
 * into one row. A tap searches the text it carries.
 */
public class TrendingCategoryActivity extends BaseActivity implements TrendingAdapter.TrendingClickListener {

    /**
     * Kept from loadValuesFromIntent so that a later tap can read the category's search bar text.
     */
    private TrendingCategory category;

    public static void launch(Context context, TrendingCategory category) {
        context.startActivity(new Intent(context, TrendingCategoryActivity.class)
                .putExtra("category", new Gson().toJson(category)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_category);
    }

    @Override
    public void initViews() {
        ((RecyclerView) findViewById(R.id.rv_trending)).setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void handleActionBar() {
        enableBackButton();
    }

    @Override
    public void loadValuesFromIntent() {
        category = new Gson().fromJson(getIntent().getStringExtra("category"), TrendingCategory.class);
        setToolbarTitle(category.mName);
        ArrayList<TrendingSubCategory> expanded = new ArrayList<>();
        ArrayList<TrendingSubCategory> clubbed = new ArrayList<>();
        // A null sub category list leaves both lists empty; the adapter is still set with them.
        if (category.mSubCategories != null) {
            for (TrendingSubCategory subCategory : category.mSubCategories) {
                // Disabled sub categories are dropped, and each enabled one goes to expanded or
                // clubbed by its mIsExpanded flag, in list order. For example, [A enabled and
                // expanded, B disabled, C enabled and not expanded] gives expanded [A] and clubbed
                // [C].
                if (subCategory.mIsEnabled)
                    (subCategory.mIsExpanded ? expanded : clubbed).add(subCategory);
            }
        }
        ((RecyclerView) findViewById(R.id.rv_trending)).setAdapter(new TrendingAdapter(expanded, clubbed, null, this));
    }

    @Override
    public void onSearchTextSelected(String searchText) {
        // The hint comes from the category kept in the field, so every search opened from this
        // screen shares it.
        startActivity(new Intent(this, SearchMedicineActivity.class)
                .putExtra("query_string", searchText)
                .putExtra("search_hint", category.mSearchBarText));
    }
}
