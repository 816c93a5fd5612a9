/*
 * Text span that paints its text white in the given typeface, or in the default bold typeface when
 * none is given, and ignores a null paint.
 */
package com.melrelin.mom.views

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.StyleSpan

class DefaultLocatinLabelBubbleSpan(style: Int, private val typeface: Typeface?) : StyleSpan(style) {

    override fun updateDrawState(ds: TextPaint?) {
        ds?.color = Color.WHITE
        if (typeface != null) {
            ds?.typeface = typeface
        } else {
            ds?.typeface = Typeface.DEFAULT_BOLD
        }
    }

}
