/*
 * Backs a list of saved addresses. getView inflates a row only when no recycled view is given,
 * stores its child views in a ManageAddressViewHolder kept as the view tag, and on every call
 * resets visibility, colours, icons and text from the location at that position. Rows are styled
 * by delivery_available, parsed with toBoolean so that only text equal to "true", ignoring case,
 * counts as available. A heading appears only where isNeedHeading is set. The headingHidden and
 * lastDeliveryAvailable flags decide which rows past index 1 collapse behind a single toggle row.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.melrelin.mom.R
import com.melrelin.mom.callbacks.LocationSelectListener
import com.melrelin.mom.old.api.dataStruct.MyAccountLocationData
import com.melrelin.mom.old.api.interfaces.IActivityUtils
import com.melrelin.mom.old.models.TypeFaceHandler
import com.melrelin.mom.utils.callDeliveryTypeResponseNetwork
import com.melrelin.mom.utils.kotlinExtensions.setRippleBackground

class AddressAdapter(private val context: ManageAddressActivity,
                     internal var userLocations: ArrayList<MyAccountLocationData.User.Locations>,
                     val listener: LocationSelectListener?) : BaseAdapter(), IActivityUtils {
    /**
     * When false, rows after index 1 whose availability matches lastDeliveryAvailable are
     * collapsed in getView; when true every row is shown.
     */
    internal var headingHidden: Boolean = false
    /**
     * The availability group that may be collapsed, compared against each row's parsed
     * delivery_available in getView.
     */
    internal var lastDeliveryAvailable = true

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to notify
     * for the list to redraw with the new data.
     */
    fun updateLocations(userLocations1: ArrayList<MyAccountLocationData.User.Locations>) {
        userLocations = userLocations1
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        /**
         * Null observers are ignored instead of being passed on
         */
        if (observer != null) {
            super.unregisterDataSetObserver(observer)
        }
    }

    /**
     * Populates the views with {@link com.melrelin.mom.old.api.dataStruct.MyAccountLocationData}
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ManageAddressViewHolder

        // A new row has its child views looked up once and stored in the holder tagged on the
        // view, so recycled rows skip every findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.manage_address_listitem, null)
            holder = ManageAddressViewHolder(this)
            holder.setrLTop(view.findViewById(R.id.rlCategoryAddress))
            holder.setRelativeLayout(view.findViewById(R.id.rl_view_addresses))
            holder.setRootView(view.findViewById(R.id.listDeviderLess))
            holder.setLabelText(view.findViewById(R.id.tvCategoryAddress))
            holder.setPrimaryText(view.findViewById(R.id.address))
            holder.setComputeDistanceText(view.findViewById(R.id.label))
            holder.setComputeDistanceLayout(view.findViewById(R.id.ll_new))
            holder.setSubtitleText(view.findViewById(R.id.tv_delivery_type))
            holder.setLabelIcon(view.findViewById(R.id.iv_delivery_type))
            holder.setLocationStatusIcon(view.findViewById(R.id.status_icon))
            holder.setLinearLayout(view.findViewById(R.id.ll_view_addresses))
            holder.setDetailText(view.findViewById(R.id.tv_view_addresses))
            // The ripple background is applied once at inflation, not on every bind.
            holder.getLinearLayout()?.setRippleBackground()
            view.tag = holder
        } else {
            view = convertView
            // Recycled rows must carry a ManageAddressViewHolder tag, and only this method sets
            // it.
            holder = convertView.tag as ManageAddressViewHolder
        }

        // Every property below is reset on each call because a recycled row still shows whatever
        // the previous position set.
        try {
            if (!userLocations[position].isNeedHeading) {
                holder.getrLTop()?.visibility = View.GONE
            } else {
                // The heading text depends on whether delivery is available for this address
                if (userLocations[position].delivery_available.toBoolean()) {
                    holder.getLabelText()?.text = context.resources?.getText(R.string.account_addresses)
                } else {
                    holder.getLabelText()?.text = context.resources?.getText(R.string.sorry_we_are_not)
                }
                holder.getrLTop()?.visibility = View.VISIBLE
            }

            // The below section changes the appearance of the list based on delivery
            holder.getComputeDistanceLayout()?.visibility = View.INVISIBLE

            // Available addresses get an icon chosen from the lowercased label, so "Work" or
            // "HOME" match, plus black label text and visible delivery-type views; unavailable
            // ones get grey text, hidden delivery-type views and the unavailable icon.
            if (userLocations[position].delivery_available.toBoolean()) {
                when {
                    userLocations[position].label?.toLowerCase() == "work" -> holder.getLocationStatusIcon()?.setBackgroundResource(R.drawable.ic_location_work)
                    userLocations[position].label?.toLowerCase() == "home" -> holder.getLocationStatusIcon()?.setBackgroundResource(R.drawable.ic_location_home)
                    else -> holder.getLocationStatusIcon()?.setBackgroundResource(R.drawable.ic_location_other)
                }

                // The distance layout was made invisible above and reappears only for an available
                // address whose isNewAddress is true; null counts as false.
                if (userLocations[position].isNewAddress == true) {
                    holder.getComputeDistanceLayout()?.visibility = View.VISIBLE
                }
                holder.getComputeDistanceText()?.setTextColor(context.resources?.getColor(R.color.black)!!)
                holder.getPrimaryText()?.setTextColor(context.resources?.getColor(R.color.light_gray_old)!!)
                holder.getLabelIcon()?.visibility = View.VISIBLE
                holder.getSubtitleText()?.visibility = View.VISIBLE
            } else {
                holder.getComputeDistanceText()?.setTextColor(context.resources?.getColor(R.color.light_gray_old)!!)
                holder.getPrimaryText()?.setTextColor(context.resources?.getColor(R.color.light_gray_old)!!)
                holder.getLabelIcon()?.visibility = View.GONE
                holder.getSubtitleText()?.visibility = View.GONE
                holder.getLocationStatusIcon()?.setBackgroundResource(R.drawable.ic_location_unavailable)
            }
            // A name other than the empty string always shows the label, even an empty one; the
            // label view is hidden only when the name and the label are both empty. Example: name
            // "" with label "Home" shows "Home", and name "" with label "" hides it.
            if (userLocations[position].name != "") {
                holder.getComputeDistanceText()?.text = userLocations[position].label
                holder.getComputeDistanceText()?.visibility = View.VISIBLE
            } else if (userLocations[position].label == "") {
                holder.getComputeDistanceText()?.visibility = View.GONE
            } else {
                holder.getComputeDistanceText()?.text = userLocations[position].label
                holder.getComputeDistanceText()?.visibility = View.VISIBLE
            }
            if (userLocations[position].address == "") {
                holder.getPrimaryText()?.visibility = View.GONE
            } else {
                holder.getPrimaryText()?.text = userLocations[position].address
                holder.getPrimaryText()?.visibility = View.VISIBLE
            }
            // the below method shows the delivery type of the address
            val deliveryType = userLocations[position].deliveryType
            // With a delivery type, the subtitle and icon views are passed to
            // callDeliveryTypeResponseNetwork and both must exist (!!); without one, both are
            // hidden, overriding the visibility set for available addresses above.
            if (deliveryType != null) {
                callDeliveryTypeResponseNetwork(deliveryType, holder.getSubtitleText()!!, holder.getLabelIcon()!!)
            } else {
                holder.getSubtitleText()?.visibility = View.GONE
                holder.getLabelIcon()?.visibility = View.GONE
            }
            // Each row starts with its item area visible and the toggle row hidden; the check
            // below may reverse this.
            holder.getLinearLayout()?.visibility = View.GONE
            holder.getRelativeLayout()?.visibility = View.VISIBLE
            holder.getDetailText()?.text = "View All Address"
            // With headingHidden false, any row at index 2 or later in the lastDeliveryAvailable
            // group hides its item area, and index 2 alone shows the toggle row. Example: with
            // lastDeliveryAvailable true, an available row 3 is hidden, an available row 2 is
            // hidden but shows the toggle, and row 1 is always shown.
            if (lastDeliveryAvailable == userLocations[position].delivery_available.toBoolean() && position > 1 && !headingHidden) {
                holder.getRelativeLayout()?.visibility = View.GONE
                if (position == 2) {
                    holder.getLinearLayout()?.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {

        }
        // Listeners are rebuilt on every bind so a recycled row reports its current position, not
        // the one it was inflated for.
        holder.getRelativeLayout()?.setOnClickListener(AddressItemClickListener(this, position))
        holder.getLinearLayout()?.setOnClickListener(ToggleClickListener(this, position))
        return view
    }

    /**
     * Loads the typeface through TypeFaceHandler from this activity's assets.
     */
    override fun mSetTypeFace(mType: String): Typeface = TypeFaceHandler.setTypeFace(context.assets, mType)

    override fun getCount() = userLocations.size

    override fun getItem(position: Int): Any = userLocations[position]

    /**
     * Ids are the row positions, so they change whenever the list is reordered or replaced.
     */
    override fun getItemId(position: Int) = position.toLong()
}
