/*
 * Robolectric tests for PopupWindowBase that use a small subclass to control how many items the
 * popup gets and to count dismiss callbacks. They cover empty detection, showing at an anchor, and
 * every way of closing: an explicit dismiss, a touch outside the content, and the back key. The
 * same popup is shown and closed several times, so the callback count goes up by one each time it
 * closes.
 */
package org.welnovel.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.welnovel.ui.ActionBar.ActionBarPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowBaseTest {

    /**
     * Static, and set before each construction, so that initLayouts sees the intended item count
     * while the popup is being built.
     */
    static int itemsToAdd;

    static class ItemsPopup extends PopupWindowBase {
        /**
         * Counts onPopupDismissed calls, so the tests can check that each close fires it exactly
         * once.
         */
        int dismissed;

        ItemsPopup(Activity activity) {
            super(activity, null, false);
        }

        @Override
        protected void initLayouts(ActionBarPopupWindow.ActionBarPopupWindowLayouts popupLayout) {
            for (int i = 0; i < itemsToAdd; i++) {
                TextView item = new TextView(popupLayout.getContext());
                item.setText("Item " + i);
                popupLayout.addView(item);
            }
        }

        @Override
        protected void onPopupDismissed() {
            dismissed++;
        }
    }

    private Activity activity;
    private View anchor;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
    }

    @Test
    public void showsItsItemsAtTheAnchor() {
        itemsToAdd = 0;
        assertTrue(new ItemsPopup(activity).isEmpty());
        itemsToAdd = 2;
        ItemsPopup popup = new ItemsPopup(activity);
        assertFalse(popup.isEmpty());

        popup.show(anchor, 0, 0);
        assertTrue(popup.isShowing());
        assertTrue(popup.popupWindow.isShowing());
    }

    @Test
    public void closesOnDismissOutsideTouchAndFirstBackKey() {
        itemsToAdd = 2;
        ItemsPopup popup = new ItemsPopup(activity);
        View content = popup.popupWindow.getContentView();

        popup.show(anchor, 0, 0);
        popup.dismiss();
        assertFalse(popup.isShowing());
        assertEquals(1, popup.dismissed);

        popup.show(anchor, 0, 0);
        // Lays the content out at 100×100, which makes (50,50) fall inside it and (150,50) fall
        // outside.
        content.layout(0, 0, 100, 100);
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(popup.isShowing());
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 50, 0));
        assertFalse(popup.isShowing());
        assertEquals(2, popup.dismissed);

        popup.show(anchor, 0, 0);
        // Runs pending main-thread work so the shown popup is attached and measured before touches
        // go to its root view.
        shadowOf(Looper.getMainLooper()).idle();
        View root = content.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A down inside followed by an up 50 px below the content's bottom closes the popup.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, content.getHeight() + 50, 0));
        assertFalse(popup.isShowing());
        assertEquals(3, popup.dismissed);

        popup.show(anchor, 0, 0);
        // This back press has a repeat count of 1, so it does not close the popup; only the plain
        // press that follows, with repeat count 0, dismisses it.
        content.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertTrue(popup.isShowing());
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
        assertFalse(popup.popupWindow.isShowing());
        assertEquals(4, popup.dismissed);
    }
}
