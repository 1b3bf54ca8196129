/*
 * Builds its whole view tree in code and sets it as the content last: a FrameLayout root holding a
 * vertical list of two rows at the top and the file bar at the bottom. The example users go into
 * the shared UsersController while the admins row is being filled. One popup, built up front, is
 * shown from the bar's icon on every click.
 */
package org.welnovel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.welnovel.messenger.AndroidUtilities;
import org.welnovel.messenger.UsersController;
import org.welnovel.tgnet.TLRPC.TLChannelParticipant;
import org.welnovel.tgnet.TLRPC.TLChannelParticipantAdmin;
import org.welnovel.tgnet.TLRPC.TLUser;
import org.welnovel.ui.ActionBar.ActionBarPopupWindow;
import org.welnovel.ui.Cells.ParticipantsTextCell;
import org.welnovel.ui.components.FileCountView;
import org.welnovel.ui.components.LayoutHelper;
import org.welnovel.ui.components.PopupWindowBase;

/**
 * Example screen that starts the components as the app's screens use them: a row with the chat's
 * admins, a row with a value, its arrow and the unread badge, and the file bar at the bottom, whose
 * send icon opens a small popup.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xffffffff);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT and WRAP_CONTENT are negative, so LayoutHelper passes them through
        // unconverted.
        root.addView(list, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ParticipantsTextCell adminsCell = new ParticipantsTextCell(this, false, true);
        adminsCell.setTextAndValue("Administrators", null, true);
        // createParticipants runs before setParticipants, so the users are stored first. The row
        // then shows users 2, 3 and 1, the admins by join date 100, 200, 300. It leaves out user
        // 4, whose date 50 is earliest but who is not an admin.
        adminsCell.setParticipants(createParticipants());
        list.addView(adminsCell);

        ParticipantsTextCell messagesCell = new ParticipantsTextCell(this);
        messagesCell.setTextAndValue("Messages", "24", false);
        messagesCell.setArrowVisible(true);
        // Shows the badge only while BadgeSettings has it on, which is its default.
        messagesCell.updateUnreadBadge();
        list.addView(messagesCell);

        FileCountView fileCountView = new FileCountView(this);
        // Added after the list, so it draws over the list where they overlap.
        root.addView(fileCountView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        fileCountView.setFileCount(3);
        // Declared before the listener so the lambda can capture it; the same popup serves every
        // click.
        ExamplePopup popup = new ExamplePopup(this);
        fileCountView.setIconClickListener(icon -> popup.show(icon, 0, 0));
        setContentView(root);
    }

    // Three admins and a member who joined first, whose users go into UsersController.
    private ArrayList<TLChannelParticipant> createParticipants() {
        String[] names = {"Alice", "Bob", "Carol", "Dave"};
        int[] dates = {300, 100, 200, 50};
        ArrayList<TLChannelParticipant> participants = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            TLUser user = new TLUser();
            // Ids start at 1, so each user_id matches a stored user.
            user.id = i + 1;
            user.first_name = names[i];
            UsersController.getInstance().putUser(user);
            TLChannelParticipant participant = i < 3 ? new TLChannelParticipantAdmin() : new TLChannelParticipant();
            participant.user_id = user.id;
            participant.date = dates[i];
            participants.add(participant);
        }
        return participants;
    }

    static class ExamplePopup extends PopupWindowBase {

        ExamplePopup(Context context) {
            super(context, null, false);
        }

        @Override
        protected void initLayouts(ActionBarPopupWindow.ActionBarPopupWindowLayouts popupLayout) {
            for (String text : new String[]{"Send now", "Send later"}) {
                TextView item = new TextView(popupLayout.getContext());
                item.setText(text);
                // At density 2 this is 32 pixels sideways and 24 vertically.
                item.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
                popupLayout.addView(item);
            }
        }

        @Override
        protected void onPopupDismissed() {
        }
    }
}
