/*
 * Assigns the update screen's two text views to the activity's fields by id, failing if either
 * view is missing, and nulls those fields on unbind.
 */
package com.melrelin.mom.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrelin.mom.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
    private AppUpdateActivity target;

    public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
        this.target = target;

        target.tvRemindMeLater = Utils.findRequiredViewAsType(source, R.id.tv_remind_me_later, "field 'tvRemindMeLater'", TextView.class);
        target.tvInstallUpdate = Utils.findRequiredViewAsType(source, R.id.tv_install_update, "field 'tvInstallUpdate'", TextView.class);
    }

    @Override
    public void unbind() {
        AppUpdateActivity target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRemindMeLater = null;
        target.tvInstallUpdate = null;
    }
}
