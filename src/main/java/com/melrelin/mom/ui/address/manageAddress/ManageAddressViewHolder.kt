/*
 * Holds references to the child views of one address row. They are filled through setters and read
 * back through the matching getters, so a caller can look the views up once and reuse them. It is
 * a plain object, not a RecyclerView.ViewHolder, and nothing here finds views itself. Every field
 * starts as null and stays null until its setter runs, so any getter may return null and callers
 * must check it.
 */
package com.melrelin.mom.ui.address.manageAddress

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

internal class ManageAddressViewHolder(addressAdapter: AddressAdapter) {
    /**
     * This is a Lottie animation view, kept apart from computeDistanceText, which is a plain
     * TextView, and each of the two is reached only through its own getter and setter.
     */
    private var computeDistanceLayout: LottieAnimationView? = null
    private var labelIcon: ImageView? = null
    private var locationStatusIcon: ImageView? = null
    private var rLTop: RelativeLayout? = null
    private var primaryText: TextView? = null
    private var computeDistanceText: TextView? = null
    private var subtitleText: TextView? = null
    private var detailText: TextView? = null
    private var linearLayout: LinearLayout? = null
    private var relativeLayout: RelativeLayout? = null
    private var labelText: TextView? = null
    private var view: View? = null

    /**
     * Each getter returns the stored reference as it is, or null if its setter has not run yet or
     * was given null.
     */
    fun getPrimaryText(): TextView? {
        return this.primaryText
    }


    fun getLabelIcon(): ImageView? {
        return this.labelIcon
    }

    fun getLocationStatusIcon(): ImageView? {
        return this.locationStatusIcon
    }

    /**
     * The getter and setter for rLTop keep the field's lowercase-r spelling, getrLTop and
     * setrLTop, so callers must use that exact form.
     */
    fun getrLTop(): RelativeLayout? {
        return this.rLTop
    }

    fun getComputeDistanceText(): TextView? {
        return this.computeDistanceText
    }

    /**
     * Returns the animation view, not computeDistanceText, and the two distance fields need
     * separate setter calls.
     */
    fun getComputeDistanceLayout(): LottieAnimationView? {
        return this.computeDistanceLayout
    }

    fun getLinearLayout(): LinearLayout? {
        return this.linearLayout
    }

    fun getRelativeLayout(): RelativeLayout? {
        return this.relativeLayout
    }

    fun getLabelText(): TextView? {
        return this.labelText
    }

    fun getSubtitleText(): TextView? {
        return this.subtitleText
    }

    fun getDetailText(): TextView? {
        return this.detailText
    }

    /**
     * Each setter stores the reference it is given and replaces any earlier one. Passing null
     * clears the field, and no setter checks the view's type or where it sits in the layout.
     */
    fun setPrimaryText(textView: TextView?) {
        this.primaryText = textView
    }

    fun setLabelIcon(imageView: ImageView?) {
        this.labelIcon = imageView
    }

    fun setLocationStatusIcon(imageView: ImageView?) {
        this.locationStatusIcon = imageView
    }

    fun setrLTop(relativeLayout: RelativeLayout?) {
        this.rLTop = relativeLayout
    }

    fun setComputeDistanceText(textView: TextView?) {
        this.computeDistanceText = textView
    }


    fun setRootView(view: View?) {
        this.view = view
    }

    fun setComputeDistanceLayout(lottieAnimationView: LottieAnimationView?) {
        this.computeDistanceLayout = lottieAnimationView
    }

    fun setLinearLayout(linearLayout: LinearLayout?) {
        this.linearLayout = linearLayout
    }

    fun setRelativeLayout(relativeLayout: RelativeLayout?) {
        this.relativeLayout = relativeLayout
    }

    fun setLabelText(textView: TextView?) {
        this.labelText = textView
    }

    fun setSubtitleText(textView: TextView?) {
        this.subtitleText = textView
    }

    fun setDetailText(textView: TextView?) {
        this.detailText = textView
    }
}
