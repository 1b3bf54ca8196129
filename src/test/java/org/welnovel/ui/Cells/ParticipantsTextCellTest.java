/*
 * Robolectric tests that pin down ParticipantsTextCell's public behaviour: which child views show
 * after each setter, measured heights, child positions, alpha when disabled, and what the cell
 * draws. Sizes are compared through AndroidUtilities.dp, so they follow the test density. Children
 * are reached by fixed indices. Drawing is checked with a Canvas that records lines and texts as
 * strings. The admins test stores users in the shared UsersController first, and the badge test
 * writes the app-wide badge preference.
 */
package org.welnovel.ui.Cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.welnovel.messenger.AndroidUtilities;
import org.welnovel.messenger.BadgeSettings;
import org.welnovel.messenger.UsersController;
import org.welnovel.messenger.wec.R;
import org.welnovel.tgnet.TLRPC;
import org.welnovel.ui.ActionBar.Theme;
import org.welnovel.ui.components.BackupImageView;

/**
 * xhdpi means density 2, so in these checks dp(40) is 80 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ParticipantsTextCellTest {

    // Child indices of a cell made without the admins row.
    private static final int HEADER = 0, TITLE = 1, BADGE = 2, VALUE = 3, DETAIL = 4, ICON = 5, DOT = 7, ARROW = 8;

    private final Context context = RuntimeEnvironment.getApplication();

    // Keeps the lines and the texts drawn on it.
    static class RecordingCanvas extends Canvas {
        /**
         * Only drawLine and the String drawText overload are recorded; shapes, bitmaps and other
         * text overloads leave no entry.
         */
        final ArrayList<String> drawn = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // A line is kept as its start y truncated to int plus its paint colour in hex, so a
            // test can compare a single string.
            drawn.add("line y=" + (int) startY + " color=" + Integer.toHexString(paint.getColor()));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }
    }

    private static void layout(View cell) {
        // 480 pixels wide exactly, with height UNSPECIFIED, so the measured height is what the
        // cell itself asks for.
        cell.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cell.layout(0, 0, cell.getMeasuredWidth(), cell.getMeasuredHeight());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void rowsSetTitleValueIconAndDivider() {
        ParticipantsTextCell cell = new ParticipantsTextCell(context);
        cell.setTextAndValue("Members", "12", true);
        assertEquals("Members", text(cell.getTitleView()));
        assertEquals("12", text(cell.getValueView()));
        assertEquals(View.VISIBLE, cell.getValueView().getVisibility());
        assertEquals(View.INVISIBLE, cell.getIconView().getVisibility());
        layout(cell);
        // With a divider the height is one pixel more than dp(40), which is 81 at density 2.
        assertEquals(AndroidUtilities.dp(40) + 1, cell.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        cell.draw(canvas);
        // The line is the first thing recorded and sits at y = dp(40), just below the row, in the
        // divider colour.
        assertEquals("line y=" + AndroidUtilities.dp(40) + " color=" + Integer.toHexString(Theme.getColor("divider")), canvas.drawn.get(0));

        cell.setTextAndIcon("Links", new ColorDrawable(0xff00ff00), false);
        assertEquals("Links", text(cell.getTitleView()));
        assertEquals(View.INVISIBLE, cell.getValueView().getVisibility());
        assertEquals(View.VISIBLE, cell.getIconView().getVisibility());
        layout(cell);
        // Without the divider the height drops back to exactly dp(40).
        assertEquals(AndroidUtilities.dp(40), cell.getMeasuredHeight());
        canvas = new RecordingCanvas();
        cell.draw(canvas);
        // Nothing is recorded, so no divider line is drawn.
        assertTrue(canvas.drawn.isEmpty());

        // setTextOnly hides the icon again after setTextAndIcon showed it.
        cell.setTextOnly("Only", false);
        assertEquals(View.INVISIBLE, cell.getIconView().getVisibility());
        cell.setTextAndIconResource("Files", R.drawable.btn_menulist_arrow_r, false);
        assertEquals("Files", text(cell.getTitleView()));
        assertEquals(View.VISIBLE, cell.getIconView().getVisibility());
        // A null drawable hides the icon rather than leaving an empty visible view.
        cell.setIconDrawable(null);
        assertEquals(View.INVISIBLE, cell.getIconView().getVisibility());

        cell.setCellHeight(AndroidUtilities.dp(56));
        layout(cell);
        assertEquals(AndroidUtilities.dp(56), cell.getMeasuredHeight());
        // A minimum above the fixed height wins: with 56 fixed and 64 as the minimum, the cell
        // measures 64.
        cell.setMinimumCellHeight(AndroidUtilities.dp(64));
        layout(cell);
        assertEquals(AndroidUtilities.dp(64), cell.getMeasuredHeight());
    }

    @Test
    public void headerShowsTitleAndSubtitle() {
        ParticipantsTextCell cell = new ParticipantsTextCell(context);
        // A header hides the normal title; its two children hold the title and the subtitle, in
        // that order.
        cell.setHeaderText("Group", "3 members");
        ViewGroup header = (ViewGroup) cell.getChildAt(HEADER);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Group", text(header.getChildAt(0)));
        assertEquals("3 members", text(header.getChildAt(1)));
        assertEquals(View.GONE, cell.getTitleView().getVisibility());
    }

    @Test
    public void detailTextFollowsTitleOrItsOwnLayout() {
        ParticipantsTextCell cell = new ParticipantsTextCell(context);
        cell.setTextAndValue("Name", null, false);
        cell.setDetailText("online", 0xff00aa00);
        TextView detail = (TextView) cell.getChildAt(DETAIL);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(0xff00aa00, detail.getCurrentTextColor());
        assertEquals("online", cell.getDetailText());
        layout(cell);
        // The detail text follows the title: its left edge is dp(32) plus the title's measured
        // width.
        assertEquals(AndroidUtilities.dp(32) + cell.getTitleView().getMeasuredWidth(), detail.getLeft());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 7;
        // A colour of 0 leaves the earlier colour in place, and the given params object is used as
        // it is.
        cell.setDetailTextWithLayout("away", 0, params);
        assertEquals("away", cell.getDetailText());
        assertEquals(0xff00aa00, detail.getCurrentTextColor());
        layout(cell);
        assertSame(params, detail.getLayoutParams());
        // The 7 is a raw pixel margin, not dp, so the left edge is exactly 7.
        assertEquals(7, detail.getLeft());
    }

    private static TLRPC.TLChannelParticipant participant(boolean admin, int userId, int date) {
        TLRPC.TLChannelParticipant participant = admin ? new TLRPC.TLChannelParticipantAdmin() : new TLRPC.TLChannelParticipant();
        participant.user_id = userId;
        participant.date = date;
        return participant;
    }

    private static TLRPC.TLChatParticipantChannel inChat(TLRPC.TLChannelParticipant participant) {
        TLRPC.TLChatParticipantChannel chatParticipant = new TLRPC.TLChatParticipantChannel();
        chatParticipant.channelParticipant = participant;
        return chatParticipant;
    }

    // The initial each visible admin avatar shows, left to right.
    private static String avatars(ParticipantsTextCell cell) {
        // Child 3 is the avatar row in cells made with the admins row.
        ViewGroup row = (ViewGroup) cell.getChildAt(3);
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            BackupImageView avatar = (BackupImageView) row.getChildAt(i);
            if (avatar.getVisibility() == View.VISIBLE) {
                RecordingCanvas canvas = new RecordingCanvas();
                avatar.getDrawable().setBounds(0, 0, 20, 20);
                avatar.getDrawable().draw(canvas);
                // Each recorded list prints as [X], so three avatars give a string like [B][D][A].
                initials.append(canvas.drawn);
            }
        }
        return initials.toString();
    }

    @Test
    public void adminsRowShowsThreeOldestAdmins() {
        String[] names = {"Ann", "Bob", "Cid", "Dan", "Eve"};
        for (int id = 1; id <= names.length; id++) {
            TLRPC.TLUser user = new TLRPC.TLUser();
            user.id = id;
            user.first_name = names[id - 1];
            UsersController.getInstance().putUser(user);
        }
        ParticipantsTextCell cell = new ParticipantsTextCell(context, false, true);
        cell.setParticipants(new ArrayList<>(Arrays.asList(participant(true, 1, 30), participant(true, 2, 10),
                participant(false, 3, 5), participant(true, 4, 20), participant(true, 5, 40))));
        // Only admins count, ordered by join date: users 2, 4 and 1 (dates 10, 20, 30). User 5 at
        // date 40 would be fourth, and user 3 is left out as a non-admin even though its date is
        // earliest.
        assertEquals("[B][D][A]", avatars(cell));

        TLRPC.TLChatFull chatFull = new TLRPC.TLChatFull();
        chatFull.participants.addAll(Arrays.asList(inChat(participant(true, 5, 0)), new TLRPC.TLChatParticipant(),
                inChat(participant(false, 3, 0)), inChat(participant(true, 1, 0))));
        // From a TLChatFull, the plain TLChatParticipant and the non-admin are skipped, leaving
        // users 5 then 1. With only two admins, the third avatar is hidden.
        cell.setChatParticipants(chatFull);
        assertEquals("[E][A]", avatars(cell));

        // hideAvatars hides every avatar, so no initial is collected.
        cell.hideAvatars();
        assertEquals("", avatars(cell));
    }

    @Test
    public void indicatorsShowAndHide() {
        ParticipantsTextCell cell = new ParticipantsTextCell(context);
        View badge = cell.getChildAt(BADGE);
        // The preference is shared app-wide, so order matters: off first, then on, which also
        // leaves it at its default.
        BadgeSettings.setUnreadBadgeOn(false);
        cell.updateUnreadBadge();
        assertEquals(View.GONE, badge.getVisibility());
        BadgeSettings.setUnreadBadgeOn(true);
        cell.updateUnreadBadge();
        assertEquals(View.VISIBLE, badge.getVisibility());
        layout(cell);
        // The badge is a dp(4) square, 8 by 8 at density 2.
        assertEquals(AndroidUtilities.dp(4), badge.getWidth());
        assertEquals(AndroidUtilities.dp(4), badge.getHeight());
        // hideUnreadBadge hides the badge even though the setting is on.
        cell.hideUnreadBadge();
        assertEquals(View.GONE, badge.getVisibility());

        cell.setDotVisible(true);
        assertEquals(View.VISIBLE, cell.getChildAt(DOT).getVisibility());
        // The dot uses GONE, so it gives up its space.
        cell.setDotVisible(false);
        assertEquals(View.GONE, cell.getChildAt(DOT).getVisibility());

        cell.setArrowVisible(true);
        assertEquals(View.VISIBLE, cell.getChildAt(ARROW).getVisibility());
        // Showing the arrow moves the value left by setting the value's right margin to dp(29).
        assertEquals(AndroidUtilities.dp(29), ((ViewGroup.MarginLayoutParams) cell.getValueView().getLayoutParams()).rightMargin);
        cell.setArrowVisible(false);
        // The arrow turns INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, cell.getChildAt(ARROW).getVisibility());
    }

    @Test
    public void disabledCellDimsOnlyWhenAsked() {
        ParticipantsTextCell cell = new ParticipantsTextCell(context);
        cell.setTextAndValue("Title", "Value", false);
        // Disabling alone changes nothing; dimming must be switched on first.
        cell.setEnabled(false);
        assertEquals(1f, cell.getTitleView().getAlpha(), 0);
        cell.setDimWhenDisabled(true);
        cell.setEnabled(false);
        assertEquals(0.5f, cell.getTitleView().getAlpha(), 0);
        assertEquals(0.5f, cell.getValueView().getAlpha(), 0);
        // Only the title and the value dim to half; the icon keeps full alpha.
        assertEquals(1f, cell.getIconView().getAlpha(), 0);

        ArrayList<Animator> animators = new ArrayList<>();
        // With a list, two animators are added to it.
        cell.setEnabledAnimated(true, animators);
        assertEquals(2, animators.size());
        // With a null list the change applies at once: both alphas read 0.5 right after the call.
        cell.setEnabledAnimated(false, null);
        assertEquals(0.5f, cell.getTitleView().getAlpha(), 0);
        assertEquals(0.5f, cell.getValueView().getAlpha(), 0);
    }

    @Test
    public void avatarBitmapAndTitleMargin() {
        ParticipantsTextCell cell = new ParticipantsTextCell(context);
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        cell.setAvatarBitmap(bitmap);
        assertEquals(View.VISIBLE, cell.getAvatarImage().getVisibility());
        // The bitmap is wrapped in a BitmapDrawable holding the same instance, not a copy.
        assertSame(bitmap, ((BitmapDrawable) cell.getAvatarImage().getDrawable()).getBitmap());

        cell.setTitleLeftMargin();
        layout(cell);
        // setTitleLeftMargin moves the title's left edge to dp(71), 142 pixels at density 2.
        assertEquals(AndroidUtilities.dp(71), cell.getTitleView().getLeft());
    }
}
