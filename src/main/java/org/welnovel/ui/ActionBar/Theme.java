/*
 * Static colour table and shared drawing objects for the UI. Colours are looked up by string key
 * in a map filled once when the class loads. sendButtonDrawable stays null until
 * ApplicationLoader.onCreate has run.
 */
package org.welnovel.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class Theme {

    /**
     * Supplies a screen's own colours in place of the theme's; null means the theme's.
     */
    public interface ResourcesProvider {
    }

    /**
     * Written only in the static block, so later lookups just read it; keys must match exactly.
     */
    private static final HashMap<String, Integer> defaultColors = new HashMap<>();

    static {
        defaultColors.put("key_global_divider", 0xffe6e6e6);
        defaultColors.put("divider", 0xffd9d9d9);
        defaultColors.put("key_send_btn_bg_color", 0xff007ee5);
        defaultColors.put("key_send_btn_disable_bg_color", 0xff999999);
        defaultColors.put("key_global_light_color", 0xff007ee5);
        defaultColors.put("key_day323232_nightffffff", 0xff323232);
        defaultColors.put("windowBackgroundWhiteBlackText", 0xff222222);
        defaultColors.put("windowBackgroundWhiteHintText2", 0xff8a8a8a);
        defaultColors.put("chats_unreadCounter", 0xffe53935);
    }

    // Set up by ApplicationLoader at start.
    public static Drawable sendButtonDrawable;

    /**
     * One default Paint shared by all users, so a colour set on it applies everywhere it is used.
     */
    public static final Paint dividerPaint = new Paint();

    // The theme colour of key, black for a key the theme doesn't have.
    public static int getColor(String key) {
        Integer color = defaultColors.get(key);
        return color != null ? color : 0xff000000;
    }
}
