/*
 * Holds one process-wide set of prescription data in a companion object: a byte stream, a bitmap,
 * a captured image path and a map from views to pin coordinates. Callers read and replace each
 * value through plain getters and setters that store the reference given, with no checks, so all
 * callers share the same objects. The map keeps its View keys referenced until it is replaced or
 * cleared.
 */
package com.melrelin.mom.common

import android.graphics.Bitmap
import android.view.View
import com.melrelin.mom.old.api.dataStruct.PinCoordinatesOnPrescription
import java.io.ByteArrayOutputStream

/**
 * Abstract with no members of its own, so all state lives in the companion and is reached through
 * the class name.
 */
abstract class PrescriptionCache {
    companion object {
        private var outputStream: ByteArrayOutputStream? = null
        private var pinCoordinates: Map<View, PinCoordinatesOnPrescription>? = null
        private var bitmap: Bitmap? = null
        private var capturedImagePath: String? = null

        /**
         * Nulls all four fields through the setters, so each getter returns null until it is set
         * again; clearCapturedImagePath resets only the path.
         */
        fun clearAll() {
            setOutputStream(null)
            setPinCoordinates(null)
            setBitmap(null)
            setCapturedImagePath(null)
        }

        fun getCapturedImagePath(): String? {
            return capturedImagePath
        }

        fun getOutputStream(): ByteArrayOutputStream? {
            return outputStream
        }

        fun getPinCoordinates(): Map<View, PinCoordinatesOnPrescription>? {
            return pinCoordinates
        }

        fun getBitmap(): Bitmap? {
            return bitmap
        }

        fun setCapturedImagePath(value: String?) {
            capturedImagePath = value
        }

        fun clearCapturedImagePath() {
            capturedImagePath = null
        }

        fun setOutputStream(stream: ByteArrayOutputStream?) {
            outputStream = stream
        }

        fun setPinCoordinates(coords: Map<View, PinCoordinatesOnPrescription>?) {
            pinCoordinates = coords
        }

        fun setBitmap(bitmap: Bitmap?) {
            this.bitmap = bitmap
        }
    }
}
