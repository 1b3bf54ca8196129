/*
 * Starts ExampleActivity under Robolectric and walks its view tree by child index to check the
 * rows, the file bar and the popup. The indices mirror the order in which ExampleActivity adds its
 * views, so reordering that code breaks these lookups.
 */
package org.welnovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welnovel.ui.Cells.ParticipantsTextCell;
import org.welnovel.ui.components.FileCountView;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void startsTheComponentsWithTheExampleData() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Lets the main looper run a second of queued work, so anything posted during setup has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The content frame's first child is the activity's root FrameLayout; the root's children
        // are the list, then the file bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) root.getChildAt(0);

        ParticipantsTextCell admins = (ParticipantsTextCell) list.getChildAt(0);
        assertEquals("Administrators", admins.getTitleView().getText().toString());
        ViewGroup avatars = (ViewGroup) admins.getChildAt(3);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, avatars.getChildAt(i).getVisibility());
        }

        ParticipantsTextCell messages = (ParticipantsTextCell) list.getChildAt(1);
        assertEquals("24", messages.getValueView().getText().toString());
        // Child 2 is the unread badge, shown because the badge preference defaults to on.
        assertEquals(View.VISIBLE, messages.getChildAt(2).getVisibility());

        FileCountView files = (FileCountView) root.getChildAt(1);
        assertEquals(View.VISIBLE, files.getVisibility());
        assertEquals("3 files", files.getCountText().getText().toString());
        // A positive height shows the bar was laid out, not just added.
        assertTrue(files.getHeight() > 0);

        ((ViewGroup) files.getChildAt(1)).getChildAt(1).performClick();
        // The bar's send icon has just been clicked; Robolectric's shadow of the application
        // returns the popup shown last.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(2, ((ViewGroup) popup.getContentView()).getChildCount());
    }
}
