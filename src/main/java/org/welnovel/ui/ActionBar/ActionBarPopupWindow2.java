package org.welnovel.ui.ActionBar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class ActionBarPopupWindow2 {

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

        public int getItemsCount() {
            return getChildCount();
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (dispatchKeyEventListener != null) {
                dispatchKeyEventListener.onDispatchKeyEvent(event);
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
