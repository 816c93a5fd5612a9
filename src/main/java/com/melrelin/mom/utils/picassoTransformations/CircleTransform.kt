/*
 * Picasso transformation that crops a bitmap to its centred square. It draws that square as an
 * anti-aliased circle on a new bitmap of the same size, recycling the intermediate bitmaps.
 */
package com.melrelin.mom.utils.picassoTransformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransform : Transformation {
    override fun transform(source: Bitmap?): Bitmap {
        val size = Math.min(source!!.width, source.height)
        // For example, a 300x200 source gives size 200, x 50 and y 0.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap can return the source itself when no crop is needed; recycling it then
        // would destroy the square still in use.
        if (squaredBitmap != source) {
            source.recycle()
        }
        val bitmap = Bitmap.createBitmap(size, size, source.config)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        squaredBitmap.recycle()
        return bitmap
    }

    override fun key(): String {
        // A constant key makes Picasso's cache treat every use of this transform as the same
        // variant.
        return "circle"
    }
}
