/*
 * Keeps one boolean in the private badges preferences file, reached through ApplicationLoader's
 * context, so it needs that context set first; badges count as on until turned off.
 */
package org.welnovel.messenger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's switch for unread badges, kept in the app's preferences.
 */
public class BadgeSettings {

    private static final String KEY_UNREAD_BADGE = "unread_badge";

    private static SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("badges", Context.MODE_PRIVATE);
    }

    public static boolean isUnreadBadgeOn() {
        return getPreferences().getBoolean(KEY_UNREAD_BADGE, true);
    }

    public static void setUnreadBadgeOn(boolean on) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following read already sees the new value.
        getPreferences().edit().putBoolean(KEY_UNREAD_BADGE, on).apply();
    }
}
