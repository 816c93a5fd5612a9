/*
 * Declares one lookup that maps a font name string to an Android Typeface.
 */
package com.melrelin.mom.old.api.interfaces;

import android.graphics.Typeface;

public interface IActivityUtils {
	Typeface mSetTypeFace(String fontName);
}
