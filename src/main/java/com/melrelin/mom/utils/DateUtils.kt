package com.melrelin.mom.utils

import java.text.SimpleDateFormat
import java.util.Date

private const val DATE_FORMAT = "dd MMM yyyy"
fun getFormattedTimeFromTimeStamp(time : Long) : String = getFormattedTimeFromTimeStamp(time, DATE_FORMAT)
fun getFormattedTimeFromUTC(dateString: String): String = getFormattedTimeFromTimeStamp(getTimeStamp(dateString))
fun getTimeStamp(dateString: String): Long {
    // XXX accepts an ISO 8601 offset such as Z or +05:30; a ParseException from a mismatched
    // string is not caught here.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    return sdf.parse(dateString).time
}
/**
 * Any formatting failure, such as an invalid pattern, yields an empty string instead of throwing.
 */
fun getFormattedTimeFromTimeStamp(time : Long, patern : String) : String = try {
SimpleDateFormat(patern).format(Date(time))
}catch (e : Exception){
    ""
}
