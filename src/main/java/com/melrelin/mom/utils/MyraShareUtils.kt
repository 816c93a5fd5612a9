/*
 * Turns share links into text and image data and launches the Android share sheet. The two
 * parseMyraShareUri overloads read the query parameters and Base64-decode them: the String form
 * returns a JSON string, and the Uri form returns a map. shareData takes such a map, downloads the
 * image with Picasso, writes it as a JPEG to the public Pictures folder and shares it through a
 * chooser. Any image failure falls back to a plain text share. Success and failure are reported
 * through the two callbacks.
 */
package com.melrelin.mom.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import androidx.core.content.FileProvider
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import org.jetbrains.anko.share
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class MyraShareUtils {
    companion object {

        val TAG = "MyraShareUtils"
        /**
         * Holds the single pending Picasso target; a new shareData call replaces it, and each
         * result handler clears it.
         */
        var target: Target? = null
        /**
         * Writes to the fixed name image.jpg, so each share overwrites the previous file. On N and
         * later it returns a content URI from the FileProvider authority and a file URI before
         * that; it returns null if the file cannot be written.
         */
        private fun getlocalBitmapUri(context: Context, bitmap: Bitmap): Uri? {
            var bmpUri: Uri? = null
            try {

                val file = File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "image" + ".jpg")
                val out = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.close()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bmpUri = FileProvider.getUriForFile(context,
                            "com.melrelin.mom" + ".shareimage.fileprovider", file)
                } else {
                    bmpUri = Uri.fromFile(file)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return bmpUri
        }

        fun parseMyraShareUri(url: String):String{
            val queryParams = url.substringAfter("myra://share?").split("&")
            var map = HashMap<String,String>()
            queryParams.forEach {

                val keyValuePair = it.split("=")
                // Only the segment between the first and second '=' becomes the value; a pair
                // without '=' maps to an empty value.
                map.put(keyValuePair[0],keyValuePair.getOrElse(1) { "" })
            }

            if(map.containsKey("image_url")){
                val link = map["image_url"]
            }

            val text = if(map.containsKey("text")) map["text"] ?: "" else ""
            // Expects the URL-safe Base64 alphabet; android.util.Base64 throws
            // IllegalArgumentException on malformed input, and nothing here catches it.
            val decodedString = Base64.decode(text, Base64.URL_SAFE)
            // Uses the platform default charset, unlike the Uri overload, which decodes as UTF-8.
            val decodedText = String(decodedString)
            map.put("textDecodedFromBase64",decodedText)
            // The JSON keeps every raw parameter and adds the decoded text under
            // textDecodedFromBase64.
            return map.toJSONString()
        }

        fun shareData(context: Context, queryParamsMap: HashMap<String, String>, successCallback : ()-> Unit , failureCallback :()-> Unit){
            val text =  if (queryParamsMap.containsKey("text")) queryParamsMap["text"] else ""
            // The image path runs only for a non-blank image_url; otherwise the text is shared
            // directly and reported as success.
            if (queryParamsMap.containsKey("image_url") && !queryParamsMap["image_url"].isNullOrBlank()) {
                val imageUrl = queryParamsMap["image_url"]
                // Kept in the companion so Picasso's weak reference to the target survives the load
                target = object : Target {

                    // A failed download still shares the text before reporting failure.
                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        this@Companion.target = null
                        context.share(text ?: "")
                        failureCallback.invoke()
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        this@Companion.target = null


                        if (bitmap != null) {

                            try {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.putExtra(Intent.EXTRA_TEXT, text)
                                // The stream extra is null when the bitmap could not be written.
                                intent.putExtra(Intent.EXTRA_STREAM, getlocalBitmapUri(context, bitmap))
                                intent.type = "image/*"
                                // Lets the receiving app read the content URI produced by the
                                // FileProvider.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                successCallback.invoke()
                                context.startActivity(Intent.createChooser(intent, "Share image via..."))
                                this@Companion.target = null
                            } catch (e: Exception) {
                                failureCallback.invoke()
                                context.share(text ?: "")
                            }

                        } else {
                            failureCallback.invoke()
                            context.share(text ?: "")
                        }
                    }
                }

                Picasso.with(context).load(imageUrl).into(target)
            } else {
                successCallback.invoke()
                context.share(text ?: "")
            }
        }

        /**
         * Percent-decoding by getQueryParameter happens before the Base64 decode, and both values
         * are decoded as UTF-8. The result always holds exactly the keys text and image_url,
         * matching what shareData reads.
         */
        fun parseMyraShareUri(uri:Uri):HashMap<String,String>{
            val queryParams = uri.queryParameterNames
            var map = HashMap<String,String>()
            val text = if(queryParams.contains("text")) uri.getQueryParameter("text")?:"" else ""
            val imgQueryParam = if(queryParams.contains("image_url")) uri.getQueryParameter("image_url")?:"" else ""
            val decodedImgLink = Base64.decode(imgQueryParam, Base64.URL_SAFE).toString(Charsets.UTF_8)
            val decodedText = Base64.decode(text, Base64.URL_SAFE).toString(Charsets.UTF_8)
            map.put("text",decodedText)
            map.put("image_url",decodedImgLink)
            return map
        }

    }

}
