// Replacement for Anko's share and startActivity helpers: a text share chooser, and an activity start with String extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

fun Context.share(text: String, subject: String = ""): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(withStringExtras(Intent(this, T::class.java), params))

/** The callers pass String extras only; any other value type is refused. */
@PublishedApi
internal fun withStringExtras(intent: Intent, params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        if (value != null && value !is String) {
            throw IllegalArgumentException("extra $key: only String values are supported")
        }
        intent.putExtra(key, value as String?)
    }
    return intent
}
