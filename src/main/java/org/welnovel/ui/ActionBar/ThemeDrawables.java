/*
 * Colours a GradientDrawable from the theme and converts a dp corner radius to pixels for the
 * caller; radius 8 gives 16f at density 2.
 */
package org.welnovel.ui.ActionBar;

import android.graphics.drawable.GradientDrawable;

import org.welnovel.messenger.AndroidUtilities;

public class ThemeDrawables {

    // Gives shape the theme colour of key and returns the corner radius, radius dp in pixels.
    public static float applyColor(String key, GradientDrawable shape, int radius) {
        shape.setColor(Theme.getColor(key));
        return AndroidUtilities.dp(radius);
    }
}
