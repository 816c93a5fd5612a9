/*
 * Stateless Kotlin extension helpers that turn nullable or out-of-range values into defaults and
 * convert numbers and objects to display, JSON or pixel form.
 */
package com.melrelin.mom.utils.kotlinExtensions

import android.util.Log
import com.google.gson.Gson
import com.melrelin.mom.MyraApplication
import com.melrelin.mom.utils.CommonMethods
import java.util.Locale

/**
 * Returns null when index is at or past the end; for example, index 3 on a 3-item list gives null.
 */
inline fun <reified T> ArrayList<T>.getIfExist(index: Int) =
    if (this.size > index) this.get(index) else null

inline fun <reified T> ArrayList<T>?.getSameOrEmpty() =
    if (this == null) ArrayList<T>() else this
fun Boolean?.isTrue(): Boolean {
    if (this == null || !this) {
        return false
    } else
        return true
}

fun Any.log() {
    Log.d("any log", "" + this)
}

/**
 * For example, 2.0 formats as "2.00" and becomes "2", while 2.5 stays "2.50".
 */
fun Double.toFormatedText(): String {
    // Two decimal places; a trailing ".00" is dropped
    return String.format(Locale.US, "%.2f", this).replace(".00", "")
}

inline fun <reified T : Any> T.toJSONString(): String {
    return Gson().toJson(this)
}

fun Int.toPx(): Int {
    return CommonMethods.pxFromDp(MyraApplication.getAppContext(), this).toInt()
}

inline fun <reified T> T?.orDefault(default: T): T {
    if (this == null) {
        return default
    } else
        return this as T

}
