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

/**
 * Adapter for the saved-address list. Within a delivery group, rows after index 2 are collapsed
 * behind a "View All Address" toggle unless headingHidden is set.
 */
class AddressAdapter(private val context: ManageAddressActivity,
                     internal var userLocations: ArrayList<MyAccountLocationData.User.Locations>,
                     val listener: LocationSelectListener?) : BaseAdapter(), IActivityUtils {
    internal var headingHidden: Boolean = false
    internal var lastDeliveryAvailable = true

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list.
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

        // Inflate once and keep the looked-up views in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.manage_address_listitem, null)
            holder = ManageAddressViewHolder(this)
            holder.topLayout = view.findViewById(R.id.rlCategoryAddress)
            holder.relativeLayout = view.findViewById(R.id.rl_view_addresses)
            holder.rootView = view.findViewById(R.id.listDeviderLess)
            holder.labelText = view.findViewById(R.id.tvCategoryAddress)
            holder.primaryText = view.findViewById(R.id.address)
            holder.secondaryText = view.findViewById(R.id.label)
            holder.animationView = view.findViewById(R.id.ll_new)
            holder.subtitleText = view.findViewById(R.id.tv_delivery_type)
            holder.labelIcon = view.findViewById(R.id.iv_delivery_type)
            holder.statusIcon = view.findViewById(R.id.status_icon)
            holder.linearLayout = view.findViewById(R.id.ll_view_addresses)
            holder.detailText = view.findViewById(R.id.tv_view_addresses)
            holder.linearLayout?.setRippleBackground()
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ManageAddressViewHolder
        }

        // Any exception stops binding with no report, leaving the row partly updated. The click
        // listeners below are still attached.
        try {
            if (!userLocations[position].isNeedHeading) {
                holder.topLayout?.visibility = View.GONE
            } else {
                // The heading text depends on whether delivery is available for this address
                if (userLocations[position].delivery_available.toBoolean()) {
                    holder.labelText?.text = context.resources?.getText(R.string.account_addresses)
                } else {
                    holder.labelText?.text = context.resources?.getText(R.string.sorry_we_are_not)
                }
                holder.topLayout?.visibility = View.VISIBLE
            }

            // The below section changes the appearance of the list based on delivery
            holder.animationView?.visibility = View.INVISIBLE

            if (userLocations[position].delivery_available.toBoolean()) {
                when {
                    // Labels are matched ignoring case, so "Work" and "WORK" both get the work
                    // icon.
                    userLocations[position].label?.toLowerCase() == "work" -> holder.statusIcon?.setBackgroundResource(R.drawable.ic_location_work)
                    userLocations[position].label?.toLowerCase() == "home" -> holder.statusIcon?.setBackgroundResource(R.drawable.ic_location_home)
                    else -> holder.statusIcon?.setBackgroundResource(R.drawable.ic_location_other)
                }

                if (userLocations[position].isNewAddress!!) {
                    holder.animationView?.visibility = View.VISIBLE
                }
                holder.secondaryText?.setTextColor(context.resources?.getColor(R.color.black)!!)
                holder.primaryText?.setTextColor(context.resources?.getColor(R.color.light_gray_old)!!)
                holder.labelIcon?.visibility = View.VISIBLE
                holder.subtitleText?.visibility = View.VISIBLE
            } else {
                holder.secondaryText?.setTextColor(context.resources?.getColor(R.color.light_gray_old)!!)
                holder.primaryText?.setTextColor(context.resources?.getColor(R.color.light_gray_old)!!)
                holder.labelIcon?.visibility = View.GONE
                holder.subtitleText?.visibility = View.GONE
                holder.statusIcon?.setBackgroundResource(R.drawable.ic_location_unavailable)
            }
            // A non-empty name always shows the label. Otherwise an empty label hides the field,
            // e.g. name "" and label "" gives no secondary text.
            if (userLocations[position].name != "") {
                holder.secondaryText?.text = userLocations[position].label
                holder.secondaryText?.visibility = View.VISIBLE
            } else if (userLocations[position].label == "") {
                holder.secondaryText?.visibility = View.GONE
            } else {
                holder.secondaryText?.text = userLocations[position].label
                holder.secondaryText?.visibility = View.VISIBLE
            }
            if (userLocations[position].address == "") {
                holder.primaryText?.visibility = View.GONE
            } else {
                holder.primaryText?.text = userLocations[position].address
                holder.primaryText?.visibility = View.VISIBLE
            }
            // the below method shows the delivery type of the address
            callDeliveryTypeResponseNetwork(userLocations[position].deliveryType!!, holder.subtitleText!!, holder.labelIcon!!)
            // Reset defaults on every bind because a recycled view may still carry collapsed or
            // toggle state.
            holder.linearLayout?.visibility = View.GONE
            holder.relativeLayout?.visibility = View.VISIBLE
            holder.detailText?.text = "View All Address"
            // When headingHidden is false, rows past index 1 with the same availability as
            // lastDeliveryAvailable are hidden. For example, rows 0 and 1 stay visible, row 2
            // shows only the toggle, and rows 3 and later show nothing.
            if (lastDeliveryAvailable == userLocations[position].delivery_available.toBoolean() && position > 1 && !headingHidden) {
                holder.relativeLayout?.visibility = View.GONE
                if (position == 2) {
                    holder.linearLayout?.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {

        }
        // Set outside the try so every row gets listeners bound to its current position.
        holder.relativeLayout?.setOnClickListener(AddressItemClickListener(this, position))
        holder.linearLayout?.setOnClickListener(ToggleClickListener(this, position))
        return view
    }

    override fun mSetTypeFace(mType: String): Typeface = TypeFaceHandler.setTypeFace(context.assets, mType)

    /**
     * Collapsed rows still count, because they are hidden rather than removed.
     */
    override fun getCount() = userLocations.size

    override fun getItem(position: Int): Any = userLocations[position]

    /**
     * The id is the position, so ids are not stable across updateLocations.
     */
    override fun getItemId(position: Int) = position.toLong()
}
