/*
 * Int-taking wrappers over AndroidUtilities.dp plus a font-scaled text size, both read from system
 * resources rather than from a view's.
 */
package org.welnovel.messenger;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dp(int value) {
        return AndroidUtilities.dp(value);
    }

    // Scales a dip text size by the user's font scale, which COMPLEX_UNIT_DIP ignores.
    public static float scaledTextSize(int size) {
        return size * Resources.getSystem().getConfiguration().fontScale;
    }
}
