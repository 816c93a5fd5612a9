package com.melrelin.mom.utils.imageUpload

import android.content.Context
import com.melrelin.mom.rating.ImageCompressor2
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a photo before upload: rotated upright and re-encoded as JPEG by ImageCompressor2, then
 * written to a new file in the cache directory.
 */
object ImageCompressor {

    /**
     * Returns the compressed file's path, or the original path when the image can't be decoded,
     * there is no context or the file can't be written.
     */
    fun compressImage(imagePath: String, context: Context?): String {
        if (context == null) return imagePath
        val bytes = ImageCompressor2().decodeAndRotate(imagePath)
        if (bytes.size() == 0) return imagePath
        return try {
            val file = File(context.cacheDir, "compressed_" + System.currentTimeMillis() + "_" + File(imagePath).name)
            FileOutputStream(file).use { bytes.writeTo(it) }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            imagePath
        }
    }
}
