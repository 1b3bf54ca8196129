/*
 * Looks up app string resources through ApplicationLoader's context, so it only works after
 * ApplicationLoader.onCreate has run.
 */
package org.welnovel.messenger;

public class LocaleController {

    // Formats the app's string resource resId with args; key names the same string.
    public static String formatString(String key, int resId, Object... args) {
        return ApplicationLoader.applicationContext.getString(resId, args);
    }
}
