/*
 * Static display helpers shared by the UI: dp conversion using the system display density, and one
 * reusable Rect.
 */
package org.welnovel.messenger;

import android.content.res.Resources;
import android.graphics.Rect;

public class AndroidUtilities {

    // Scratch rect for the main thread, so that hit tests allocate nothing.
    public static final Rect rectTmp = new Rect();

    // Converts dp to whole pixels, rounding up so that a non-zero size never becomes 0.
    public static int dp(float value) {
        // At density 1.5, dp(1) is ceil(1.5) = 2 and dp(10) is 15, while dp(0) stays 0.
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
    }
}
