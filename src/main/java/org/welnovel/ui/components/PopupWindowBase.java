/*
 * Base for popups that wrap an ActionBarPopupWindow around an item layout filled by subclasses in
 * initLayouts. The constructor wires touches and the back key to close the window. Each dismissal
 * goes through handleDismiss, which calls onPopupDismissed and then clears the showing flag. show
 * sets that flag before displaying the popup as a drop-down.
 */
package org.welnovel.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.welnovel.messenger.AndroidUtilities;
import org.welnovel.messenger.wec.R;
import org.welnovel.ui.ActionBar.ActionBarPopupWindow;
import org.welnovel.ui.ActionBar.Theme;

public abstract class PopupWindowBase {

    ActionBarPopupWindow popupWindow;
    ActionBarPopupWindow.ActionBarPopupWindowLayouts popupLayout;
    /**
     * Set by show and cleared only in the dismiss callback, so isShowing reports the calls made
     * here rather than querying the window.
     */
    boolean showing;

    public PopupWindowBase(Context context, Theme.ResourcesProvider resourcesProvider, boolean containsSwipeBack) {
        popupLayout = new ActionBarPopupWindow.ActionBarPopupWindowLayouts(context, R.drawable.popup_fixed_alert2, resourcesProvider, containsSwipeBack ? 1 : 0);
        popupLayout.setAnimationEnabled(false);
        popupLayout.setOnTouchListener((v, event) -> handleOutsideTouch(v, event));
        popupLayout.setDispatchKeyEventListener(event -> handleBackKey(event));
        // Called from this constructor, so it runs before the subclass's field initializers and
        // constructor body; subclass fields are still at their defaults here.
        initLayouts(popupLayout);

        popupWindow = new ActionBarPopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWindowAnimationEnabled(false);
        popupWindow.setAnimationStyle(R.style.PopupContextAnimation2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setInputMethodMode(ActionBarPopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setSoftInputMode(0);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.setOnDismissListener(() -> handleDismiss());
    }

    // Dismisses the popup when a touch ends outside the layout bounds
    private boolean handleOutsideTouch(View v, MotionEvent event) {
        // Only a finished touch dismisses the popup. Returning true keeps the touch coming here, so
        // that its end arrives; children that take a touch get it before this listener.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (popupWindow != null && popupWindow.isShowing()) {
                // A shared scratch rect, filled and read at once so no other use can overwrite it
                // in between.
                Rect rect = AndroidUtilities.rectTmp;
                v.getHitRect(rect);
                if (!rect.contains((int) event.getX(), (int) event.getY())) {
                    popupWindow.dismiss();
                }
            }
        }
        return true;
    }

    private void handleBackKey(KeyEvent event) {
        // A repeat count of 0 makes a held back key dismiss only once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void handleDismiss() {
        // The subclass callback runs while showing is still true.
        onPopupDismissed();

        showing = false;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isEmpty() {
        // Tells whether initLayouts added any items.
        return popupLayout.getItemsCount() == 0;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show(View parent, int x, int y) {
        showing = true;
        popupWindow.showAsDropDown(parent, x, y);
    }

    protected abstract void initLayouts(ActionBarPopupWindow.ActionBarPopupWindowLayouts popupLayout);

    protected abstract void onPopupDismissed();

}
