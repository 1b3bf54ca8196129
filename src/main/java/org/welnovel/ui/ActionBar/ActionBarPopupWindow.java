/*
 * A PopupWindow with a switch for its window animation, plus the vertical layout that popups fill
 * with items. Items are plain child views, so their number is the child count. The layout can
 * report every key event to one listener before normal dispatch goes on.
 */
package org.welnovel.ui.ActionBar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class ActionBarPopupWindow extends PopupWindow {

    public ActionBarPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    // Turns the window animation on (the default one) or off; setAnimationStyle can pick another.
    public void setWindowAnimationEnabled(boolean enabled) {
        setAnimationStyle(enabled ? -1 : 0);
    }

    /**
     * Only watches key events: it returns nothing, so it has no say in whether dispatch continues.
     */
    public interface OnDispatchKeyEventListener {
        void onDispatchKeyEvent(KeyEvent keyEvent);
    }

    /**
     * The popup's content: a vertical list of the items added to it, on the given background.
     */
    public static class ActionBarPopupWindowLayouts extends LinearLayout {

        private OnDispatchKeyEventListener dispatchKeyEventListener;

        public ActionBarPopupWindowLayouts(Context context, int backgroundResId, Theme.ResourcesProvider resourcesProvider, int flags) {
            super(context);
            setOrientation(VERTICAL);
            setBackgroundResource(backgroundResId);
        }

        // Animates items as they come and go, with the framework's layout transition.
        public void setAnimationEnabled(boolean value) {
            setLayoutTransition(value ? new LayoutTransition() : null);
        }

        public void setDispatchKeyEventListener(OnDispatchKeyEventListener listener) {
            dispatchKeyEventListener = listener;
        }

        /**
         * Counts every child view, including any that are GONE.
         */
        public int getItemsCount() {
            return getChildCount();
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // The listener sees each event before the children do, and the result of normal
            // dispatch is returned whatever the listener did.
            if (dispatchKeyEventListener != null) {
                dispatchKeyEventListener.onDispatchKeyEvent(event);
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
