/*
 * Robolectric tests for FileCountView covering how a file count drives its label, its coloured
 * spans, its visibility and an animated height, and how its send icon handles clicks and the
 * enabled state. Each test builds a fresh view inside a FrameLayout, and animations are finished
 * by advancing the main looper by hand.
 */
package org.welnovel.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welnovel.ui.ActionBar.Theme;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class FileCountViewTest {

    private FileCountView view;

    @Before
    public void setUp() {
        // The view is placed in a FrameLayout so that getLayoutParams() returns real params whose
        // height the animation can change; without a parent the height checks would have no params
        // to read.
        Context context = RuntimeEnvironment.getApplication();
        view = new FileCountView(context);
        new FrameLayout(context).addView(view, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Moves the paused main looper forward by one second so any pending expand or collapse
     * animation reaches its final height and visibility.
     */
    private void finishAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void countSetsTextAndExpandsOrCollapses() {
        // Starting from zero, the view is already GONE without any animation, and the singular
        // label is used for 0.
        view.setFileCount(0);
        assertEquals("0 file", view.getCountText().getText().toString());
        assertEquals(View.GONE, view.getVisibility());

        view.setFileCount(12);
        Spanned text = (Spanned) view.getCountText().getText();
        assertEquals("12 files", text.toString());
        // Two spans are expected: the digits "12" (end index 2) take the theme's light colour, and
        // the rest of the label up to its end is grey.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(Theme.getColor("key_global_light_color"), spans[0].getForegroundColor());
        assertEquals(2, text.getSpanEnd(spans[0]));
        assertEquals(0xffb2b2b2, spans[1].getForegroundColor());
        assertEquals(text.length(), text.getSpanEnd(spans[1]));
        assertEquals(View.VISIBLE, view.getVisibility());
        finishAnimation();
        assertEquals(82, view.getLayoutParams().height);

        view.setFileCount(1);
        assertEquals("1 file", view.getCountText().getText().toString());
        // When collapsing from a shown state, the view stays VISIBLE until the animation ends, and
        // only then is it GONE with height 0.
        view.setFileCount(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        finishAnimation();
        assertEquals(0, view.getLayoutParams().height);
        assertEquals(View.GONE, view.getVisibility());

        view.setFileCount(3);
        finishAnimation();
        // Setting 0 and then 2 before any animation finishes must end expanded, so the later count
        // takes over from the pending collapse.
        view.setFileCount(0);
        view.setFileCount(2);
        finishAnimation();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(82, view.getLayoutParams().height);
    }

    @Test
    public void sendIconClicksAndDisables() {
        // The icon is the second child of the view's second child, a LinearLayout, so this lookup
        // depends on that layout order.
        ImageView icon = (ImageView) ((LinearLayout) view.getChildAt(1)).getChildAt(1);
        assertNotNull(icon.getDrawable());
        assertSame(Theme.sendButtonDrawable, icon.getDrawable());
        // A one-element array lets the lambda increment a counter that the test reads afterwards.
        int[] clicks = {0};
        view.setIconClickListener(v -> clicks[0]++);
        icon.performClick();
        assertEquals(1, clicks[0]);

        // The current state drawable of the background is captured so the test can check that
        // disabling the icon switches to a different state.
        Object enabledBackground = icon.getBackground().getCurrent();
        view.setIconEnabled(false);
        assertFalse(icon.isEnabled());
        assertNotSame(enabledBackground, icon.getBackground().getCurrent());
    }
}
