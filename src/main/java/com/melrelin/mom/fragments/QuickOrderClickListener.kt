/*
 * Starts a quick order from the current order details screen by opening the camera, but only when
 * the camera and storage permission check passes.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.R
import com.melrelin.mom.activities.OrderDetailsActivity
import com.melrelin.mom.permission.PermissionHelper
import com.melrelin.mom.utils.CleverTapUtil

class QuickOrderClickListener(val fragment:CurrentOrderDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When the check returns false, the camera is not opened and no event is logged;
        // OrderDetailsActivity.REQUEST_CAMERA_PERMISSION is passed as the request code.
        if (PermissionHelper.getInstance(fragment.getOrderDetailsActivity()).checkPermissionWithRequestCode(false, "Camera And Storage",
                fragment.resources.getString(R.string.permisson_camera_message), OrderDetailsActivity.REQUEST_CAMERA_PERMISSION))
        {
            fragment.openCamera()
            CleverTapUtil.getInstance(fragment.getOrderDetailsActivity()).quickOrderFromHome()
        }
    }
}
