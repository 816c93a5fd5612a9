/*
 * Reads an image file, turns it upright using its EXIF orientation, and JPEG-encodes it into
 * memory. decodeAndRotate decodes the file and builds a rotation matrix, then passes the rotated
 * bitmap to compressBitmap. compressBitmap scales images at least 720 px wide down to exactly 720
 * px wide at quality 70, and encodes narrower ones at their own size with quality 100. Neither
 * method throws; on failure the caller gets an empty or partly written stream.
 */
package com.melrelin.mom.rating;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageCompressor2 {

    private ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // Example: a 1440x1080 image has an aspect ratio of 1.333, so it becomes 720x540. An
            // image exactly 720 px wide is still re-encoded, at quality 70.
            if (bitmap.getWidth() >= 720) {

                float aspectRatio = ((float) bitmap.getWidth() / bitmap.getHeight());
                // The cast truncates, so a 720x541.5 result becomes 720x541.
                int targetHeight = (int) (720.0F / aspectRatio);
                // With filter set to false the image is scaled without bilinear smoothing.
                Bitmap outputBitmap = Bitmap.createScaledBitmap(bitmap, 720, targetHeight, false);

                outputBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
        } catch (Exception e) {
        }
        return bos;
    }

    public ByteArrayOutputStream decodeAndRotate(String path) {
        Bitmap outputBitmap;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            FileInputStream in = new FileInputStream(new File(path));
            Bitmap BitmapOrg;
            try {
                // decodeStream returns null for data it cannot decode. The later getWidth call
                // then throws, and the catch block returns the empty stream.
                BitmapOrg = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }

            ExifInterface ei = new ExifInterface(path);
            // A file without the tag reads as undefined. Every value other than the three
            // rotations, flips included, leaves the matrix as identity, so the image is copied
            // unrotated.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }

            // Filtering is on here so rotated pixels are smoothed.
            outputBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, BitmapOrg.getWidth(), BitmapOrg.getHeight(), matrix, true);

            if (outputBitmap != null) {
                bos = compressBitmap(outputBitmap);
            }
        } catch (Exception e) {
        }
        return bos;
    }
}
