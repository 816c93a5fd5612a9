/*
 * Span that, when drawing, paints text gray and sets the application's bold typeface instead of
 * applying the style it was given.
 */
package com.melrelin.mom.ui.updateApp.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.StyleSpan

import com.melrelin.mom.MyraApplication

class BoldSpan(style: Int): StyleSpan(style){
    override fun updateDrawState(ds: TextPaint?) {
        ds?.color = Color.parseColor("#666666");
        ds?.typeface = MyraApplication.getInstance().getBoldTypeface()
    }
}
