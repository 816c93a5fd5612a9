/*
 * Binds the nine view fields of HelpActivity from a source view by resource id, and sets them back
 * to null on unbind.
 */
package com.melrelin.mom.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HelpActivity target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the named class; the
   * quoted field name goes into that error message.
   */
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.rlHelpCategory = Utils.findRequiredViewAsType(source, R.id.rl_help_category, "field 'rlHelpCategory'", RelativeLayout.class);
    target.rlChatCallback = Utils.findRequiredViewAsType(source, R.id.rl_chat_callback, "field 'rlChatCallback'", RelativeLayout.class);
    target.llChatCallbackButton = Utils.findRequiredViewAsType(source, R.id.ll_chat_callback_button, "field 'llChatCallbackButton'", LinearLayout.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvIssueMsg = Utils.findRequiredViewAsType(source, R.id.tv_issue_msg, "field 'tvIssueMsg'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvGapChatCall = Utils.findRequiredViewAsType(source, R.id.tv_gap_chat_call, "field 'tvGapChatCall'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tv_select_name = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'tv_select_name'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of running twice; nulling the fields
   * lets the activity drop its view references.
   */
  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHelpCategory = null;
    target.rlChatCallback = null;
    target.llChatCallbackButton = null;
    target.tvCategoryName = null;
    target.tvIssueMsg = null;
    target.tvChat = null;
    target.tvGapChatCall = null;
    target.tvCall = null;
    target.tv_select_name = null;
  }
}
