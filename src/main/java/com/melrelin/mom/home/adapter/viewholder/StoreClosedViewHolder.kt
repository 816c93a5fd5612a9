/*
 * Builds a store-closed banner at bind time by filling a LinearLayout with a message text view
 * and, when the icon is an http URL, an image view. setContainer and setContext must be called
 * first, as StoreClosedViewHolderFactory does; with a null container nothing is added. bind saves
 * the StoreClosed before building anything because hasUrlIcon reads the stored value. An icon that
 * is not a URL is joined into the message text instead.
 */
package com.melrelin.mom.home.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.api.response.StoreClosed
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.views.MyraTextView

class StoreClosedViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        val factory = StoreClosedViewHolderFactory
    }

    private var view: View? = itemView
    private var container: LinearLayout? = null
    private var storeClosed: StoreClosed? = null
    private var context: Context? = null

    fun bind(storeClosed: StoreClosed) {
        storeClosed.let {
            this.storeClosed = it
            // Clears the views from the holder's previous use so a recycled banner doesn't stack
            // content.
            container?.removeAllViews()
            // With should_prefix_icon the icon view goes in before the message; otherwise it goes
            // in after.
            if (it.should_prefix_icon) {
                val buildPrefixedMessage: String = buildPrefixedMessage(storeClosed)
                addIcon(it.icon, it.should_prefix_icon)
                addMessageView(buildPrefixedMessage)
            } else {
                val buildMessageText: String = buildMessageText(storeClosed)
                addMessageView(buildMessageText)
                addIcon(it.icon, it.should_prefix_icon)
            }

            // An empty background_color falls back to yellow; an unreadable one makes
            // Color.parseColor throw.
            if (it.background_color.isNotEmpty()) {
                container?.setBackgroundColor(Color.parseColor(it.background_color))
            } else {
                container?.setBackgroundColor(Color.YELLOW)
            }
        }
    }

    fun hasUrlIcon(): Boolean {
        // True only when a StoreClosed is stored and its icon starts with "http"; any other icon
        // counts as text.
        return storeClosed != null && storeClosed?.icon != null &&
                (storeClosed?.icon!!.toString().startsWith("http"))
    }

    fun limitTextWidth(myraTextView: MyraTextView) {
        // Caps the text width only when a URL icon follows it, to leave room for the icon. The
        // width is the screen width minus twice the pixel size of 32dp, so a 1080-pixel screen
        // where 32dp is 96 pixels gives 888.
        if (!storeClosed!!.should_prefix_icon && hasUrlIcon()) {
            val displayMetrics: DisplayMetrics? = context?.getResources()?.getDisplayMetrics()
            val screenWidth = displayMetrics?.widthPixels ?: 0
            val iconSize = CommonMethods.pxFromDp(context, 32f)
            val textWidth = (screenWidth - iconSize * 2).toInt()
            myraTextView.maxWidth = textWidth
        }
    }

    fun addIcon(iconUrl: String?, isRTL: Boolean) {
        // Text icons are skipped here because buildMessageText or buildPrefixedMessage already put
        // them into the string.
        if ((iconUrl != null) && iconUrl.isNotEmpty() && hasUrlIcon()) {
            val icon: ImageView = ImageView(context)
            val iconSize: Int = CommonMethods.pxFromDp(context, 24f).toInt()
            val iconParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(iconSize, iconSize)

            val margin: Int = CommonMethods.pxFromDp(context, 8f).toInt()
            // isRTL receives should_prefix_icon from bind. A leading icon gets its gap on the
            // right and a trailing one on the left.
            if (isRTL) iconParams.setMargins(0, 0, margin, 0)
            else iconParams.setMargins(margin, 0, 0, 0)
            icon.setLayoutParams(iconParams)

            icon.loadUrl(iconUrl)

            container?.addView(icon)
        }
    }

    fun buildMessageText(storeClosed: StoreClosed): String {
        var finalMessage = storeClosed.message
        if (!hasUrlIcon()) finalMessage += " " + storeClosed.icon
        return finalMessage

    }

    fun buildPrefixedMessage(storeClosed: StoreClosed): String {
        var finalMessage = storeClosed.message
        if (!hasUrlIcon()) finalMessage = (storeClosed.icon + " " + finalMessage)

        return finalMessage
    }

    fun applyTextStyle(myraTextView: MyraTextView, storeClosed: StoreClosed) {
        storeClosed.let {

            if (it.foreground_color.isNotEmpty()) {
                myraTextView.setTextColor(Color.parseColor(it.foreground_color))
            } else {
                myraTextView.setTextColor(Color.RED)
            }
            myraTextView.typeface = MyraApplication.getInstance().typeface
        }
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun addMessageView(text: String) {
        storeClosed?.let {
            val myraTextView: MyraTextView = MyraTextView(context)
            myraTextView.text = text
            applyTextStyle(myraTextView, it)
            limitTextWidth(myraTextView)
            container?.addView(myraTextView)
        }
    }

    fun setContainer(container: LinearLayout?) {
        this.container = container
    }
}
