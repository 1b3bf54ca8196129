/*
 * isRTL is computed once, when the class first loads, from the default locale at that moment.
 */
package org.welnovel.messenger;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleHelper {

    public static boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
}
