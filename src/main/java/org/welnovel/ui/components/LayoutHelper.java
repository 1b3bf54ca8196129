/*
 * Builds FrameLayout and LinearLayout params from sizes and margins given in dp. Every variant
 * goes through createFrame or createLinear, which convert sizes with getSize. The margin variants
 * then add margins converted with dp, so the params never hold raw dp.
 */
package org.welnovel.ui.components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.welnovel.messenger.AndroidUtilities;

/**
 * Layout params in dp. MATCH_PARENT and WRAP_CONTENT (negative) pass through as they are.
 */
public class LayoutHelper {

    private static int getSize(int size) {
        // Any negative size passes unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
        // their meaning; 0 stays 0, and 48 becomes 96 at density 2.
        return size < 0 ? size : AndroidUtilities.dp(size);
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(getSize(width), getSize(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrameWithMargins(int width, int height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        FrameLayout.LayoutParams params = createFrame(width, height, gravity);
        // Margins are floats and round up through dp, so 1.5 dp at density 1.5 is ceil(2.25) = 3
        // pixels.
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(getSize(width), getSize(height));
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity) {
        LinearLayout.LayoutParams params = createLinear(width, height);
        // Gravity is set afterwards because the two-size LinearLayout constructor takes no
        // gravity.
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(int width, int height, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        LinearLayout.LayoutParams params = createLinear(width, height);
        params.setMargins(AndroidUtilities.dp(leftMargin), AndroidUtilities.dp(topMargin), AndroidUtilities.dp(rightMargin), AndroidUtilities.dp(bottomMargin));
        return params;
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(int width, int height, int gravity, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        // Reuses the margin variant and adds gravity afterwards, so both paths handle size and
        // margins alike.
        LinearLayout.LayoutParams params = createLinearWithMargins(width, height, leftMargin, topMargin, rightMargin, bottomMargin);
        params.gravity = gravity;
        return params;
    }
}
