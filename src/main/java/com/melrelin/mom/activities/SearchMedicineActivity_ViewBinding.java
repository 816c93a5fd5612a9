/*
 * Binds the medicine search screen's nine views, from the result list to the bottom cart bar, into
 * the activity's fields, and clears them on unbind. Each lookup goes through
 * findRequiredViewAsType, so a missing id or a view of another class makes binding fail. unbind
 * works once and throws IllegalStateException after that.
 */
package com.melrelin.mom.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;
import com.melrelin.mom.views.CustomBottomCartStatusBarView;

public class SearchMedicineActivity_ViewBinding implements Unbinder {
  private SearchMedicineActivity target;

  /**
   * The field names passed as strings appear only in the error raised when a view is missing.
   * Several differ from their id, such as ivBack, which is bound to ib_back.
   */
  public SearchMedicineActivity_ViewBinding(SearchMedicineActivity target, View source) {
    this.target = target;

    target.searchListView = Utils.findRequiredViewAsType(source, R.id.searchListView, "field 'searchListView'", RecyclerView.class);
    target.progressBarLL = Utils.findRequiredViewAsType(source, R.id.progressBarLL, "field 'progressBarLL'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.cvToolbar = Utils.findRequiredViewAsType(source, R.id.cv_toolbar, "field 'cvToolbar'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ivBack'", ImageView.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'ivClearText'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_popular_searches, "field 'nestedScrollView'", NestedScrollView.class);
    target.llPopularSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_popular_search_container, "field 'llPopularSearchContainer'", LinearLayout.class);
    // The bottom bar is bound as the app's CustomBottomCartStatusBarView, so the layout must
    // declare that class under this id.
    target.include_custom_bottom_cart_status_bar = Utils.findRequiredViewAsType(source, R.id.include_custom_bottom_cart_status_bar, "field 'include_custom_bottom_cart_status_bar'", CustomBottomCartStatusBarView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so any later unbind fails at once.
    SearchMedicineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchListView = null;
    target.progressBarLL = null;
    target.etSearch = null;
    target.cvToolbar = null;
    target.ivBack = null;
    target.ivClearText = null;
    target.nestedScrollView = null;
    target.llPopularSearchContainer = null;
    target.include_custom_bottom_cart_status_bar = null;
  }
}
