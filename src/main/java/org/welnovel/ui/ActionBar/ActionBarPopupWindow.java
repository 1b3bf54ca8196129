package org.welnovel.ui.ActionBar;

import android.view.View;
import android.widget.PopupWindow;

public class ActionBarPopupWindow extends PopupWindow {

    public ActionBarPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    // Turns the window animation on (the default one) or off; setAnimationStyle can pick another.
    public void setWindowAnimationEnabled(boolean enabled) {
        setAnimationStyle(enabled ? -1 : 0);
    }
}
