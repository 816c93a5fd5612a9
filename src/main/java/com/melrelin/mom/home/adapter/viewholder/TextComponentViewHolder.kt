/*
 * Binds one HomeViewComponent's attributes (text, padding, weight, italics, colour and size) onto
 * the row's tv_text view, applying each setting in turn through bindText.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.utils.kotlinExtensions.toPx
import com.melrelin.mom.views.MyraTextView

class TextComponentViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    fun bindText(mHomeListItem: HomeViewComponent) {
        itemView.findViewById<MyraTextView>(R.id.tv_text).text =
            mHomeListItem.attributes.text ?: ""

        //check padding
        if (mHomeListItem.attributes.padding_left != null) {
            // Padding is applied only when padding_left is set; then all four sides are converted
            // from stored units to pixels with toPx and set together.
            itemView.findViewById<MyraTextView>(R.id.tv_text).setPadding(
                mHomeListItem.attributes.padding_left!!.toPx(),
                mHomeListItem.attributes.padding_top!!.toPx(),
                mHomeListItem.attributes.padding_right!!.toPx(),
                mHomeListItem.attributes.padding_bottom!!.toPx()
            )
        }//end of if

        // font 2 for bold text, font 0 otherwise
        if (mHomeListItem.attributes.bold == true) {
            itemView.findViewById<MyraTextView>(R.id.tv_text)
                .setFont(2)
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_text)
                .setFont(0)
        }//end of if

        if (mHomeListItem.attributes.italics == true) {
            // Runs after setFont, so italic is layered onto the typeface chosen above and keeps
            // its weight.
            itemView.findViewById<MyraTextView>(R.id.tv_text)
                .setTypeface(itemView.findViewById<MyraTextView>(R.id.tv_text).typeface, Typeface.ITALIC)
        }//end of if

        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // on text it cannot parse.
        if (mHomeListItem.attributes.fontColor != null) {
            itemView.findViewById<MyraTextView>(R.id.tv_text).setTextColor(
                Color.parseColor(
                    mHomeListItem.attributes.fontColor
                )
            )
        } else {
            // Setting the default colour here stops a recycled row from keeping an earlier item's
            // colour.
            itemView.findViewById<MyraTextView>(R.id.tv_text).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.myraRegulerTextColor
                )
            )
        }//end of if

        // Scaled pixels follow the user's font scale; a missing fontSize gives 14 sp.
        itemView.findViewById<MyraTextView>(R.id.tv_text)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, (mHomeListItem.attributes.fontSize ?: 14).toFloat())

    }

    companion object
}
