/*
 * Event that carries a list of image strings and an ImageView.
 */
package com.melrelin.mom.ui.search_medicine.events

import android.widget.ImageView

import java.util.ArrayList

data class OnShowFullScreenImageEvent(val images: ArrayList<String>, val imageView: ImageView)
