/*
 * Binds the eight view fields of IntroActivity by resource id and sets them back to null on
 * unbind.
 */
package com.melrelin.mom.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;
import com.melrelin.mom.views.MyraTextView;

public class IntroActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private IntroActivity target;

  /**
   * Each lookup throws if the id is missing or the view is not of the stated class; five fields
   * require MyraTextView, so the layout must use that class for those ids.
   */
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.tvBtGetstarted = Utils.findRequiredViewAsType(source, R.id.tv_bt_getstarted, "field 'tvBtGetstarted'", MyraTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_text_1, "field 'tvTitle'", MyraTextView.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_text_2, "field 'tvBigTitle'", MyraTextView.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_within, "field 'deliveryTime'", MyraTextView.class);
    target.offerMessageInPercent = Utils.findRequiredViewAsType(source, R.id.tv_offer_message_in_percent, "field 'offerMessageInPercent'", MyraTextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvFaq = Utils.findRequiredViewAsType(source, R.id.tv_faq, "field 'tvFaq'", TextView.class);
  }

  /**
   * The null check makes a second unbind throw; after unbinding, the activity keeps no view
   * references.
   */
  @Override
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtGetstarted = null;
    target.tvTitle = null;
    target.tvBigTitle = null;
    target.deliveryTime = null;
    target.offerMessageInPercent = null;
    target.ivBanner = null;
    target.tvCall = null;
    target.tvFaq = null;
  }
}
