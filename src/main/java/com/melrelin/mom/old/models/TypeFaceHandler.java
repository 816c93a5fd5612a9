package com.melrelin.mom.old.models;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the app's fonts from the assets once each. A bare file name, as FontType gives, is looked
 * up under fonts/, like MyraApplication does.
 */
public class TypeFaceHandler {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * A missing or unreadable font gives the default typeface rather than an exception.
     */
    public static synchronized Typeface setTypeFace(AssetManager assets, String path) {
        if (path == null || path.isEmpty()) {
            return Typeface.DEFAULT;
        }
        String assetPath = path.contains("/") ? path : "fonts/" + path;
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, assetPath);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
