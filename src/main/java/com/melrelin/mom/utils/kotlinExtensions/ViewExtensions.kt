/*
 * Extensions for views and image views. They find the Activity that hosts a view, switch its
 * visibility, parse HTML text and apply a ripple background. They also load images through Picasso
 * from URLs, resource ids or local file paths.
 */
package com.melrelin.mom.utils.kotlinExtensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.utils.RippleAnimation
import com.squareup.picasso.Picasso

fun View.getActivity(): Activity? {
    var context = context
    // Unwraps base contexts until an Activity appears; returns null when the chain ends first, as
    // for a view built on the application context.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun fromHtml(text: String?): Spanned? {
    // Uses the flag overload on API 24 and later and the one-argument form below it; null input
    // gives null.
    return if (text == null) null else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(text)
    }
}

/**
 * Hides the view but keeps its layout space, unlike gone().
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE and GONE both count as not visible.
 */
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun ImageView.loadUrl(url: String) {
    Picasso.with(context).load(url).into(this)

}

fun ImageView.loadUrl(resourceId: Int) {
    Picasso.with(context).load(resourceId).into(this)
}

fun ImageView.loadUrl(url: String, placeHolder: Int) {
    // Below Lollipop the placeholder is ignored and the plain URL load is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        loadUrl(url)
    } else {
        Picasso.with(context).load(url).placeholder(placeHolder).into(this)
    }
}

fun ImageView.loadResourceId(resourceId: Int) {
    Picasso.with(context).load(resourceId).into(this)
}

fun ImageView.loadImage(mContext: Context, mImage: String) {
    Picasso.with(mContext).load(mImage).into(this)
}

fun TextView.setTextAppearanceC(id: Int) {
    TextViewCompat.setTextAppearance(this, id)
}

fun View.setRippleBackground() {
    // Any exception is printed and recorded in Crashlytics instead of propagating to the caller.
    try {
        RippleAnimation.setSelectableDrawableFor(this)
    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

fun ImageView.loadLocalImage(imageUri: String) {
    // Adds the file scheme so Picasso reads the absolute path as a local file; a value that
    // already has a scheme would get a second one.
    val path = "file://$imageUri"
    Picasso.with(context).load(path).into(this)

}
