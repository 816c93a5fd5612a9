/*
 * Turns a content, document or file Uri into a filesystem path string, or null when none is found.
 * Document Uris are first handled by provider: external-storage ones return a path directly, and
 * downloads and media ones become a plain content Uri, with media ones also getting an _id
 * selection. The content branch then reads the DATA column of the first matching row.
 */
package com.melrelin.mom.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

public class PathUtil {

    @SuppressLint("NewApi")
    public static String getPath(final Context context, Uri uri) throws URISyntaxException {
        // DocumentsContract exists from API 19, so older devices skip document handling.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs (KitKat and later) are first mapped to a plain content URI
        if (needToCheckUri && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Limit 2 keeps any later colons in the path: "primary:DCIM/a:b.jpg" gives
                // "primary" and "DCIM/a:b.jpg", so the result is the external storage directory
                // plus "/DCIM/a:b.jpg". The part before the colon is not used.
                final String[] split = docId.split(":", 2);
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The document id must be numeric. Long.valueOf throws NumberFormatException
                // otherwise, and this runs outside the try below, so the exception reaches the
                // caller.
                uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // An id like "image:42" yields type "image" and row id "42". For other types the
                // Uri is left as it was, but the _id selection is still applied.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String [] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                // Any exception in the query or column lookup is swallowed and the method falls
                // through to return null; the cursor is closed in finally in every case.
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty result also gives null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    public static boolean isExternalStorageDocument(final Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    public static boolean isMediaDocument(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }
}
