/*
 * Builds a one-row list cell on a FrameLayout that can show a title with an optional value, icon,
 * arrow, dot, small avatar, unread badge, detail text, a two-line header, and up to three admin
 * avatars. Every constructor calls initViews once, which creates all children up front and hides
 * most of them. The setters then switch which children are visible and fill them. onMeasure sizes
 * the visible children against one shared width budget in a fixed order, and onLayout then places
 * the badge and detail text by hand from the title's measured size. onDraw draws a bottom divider
 * only when drawDivider is set, and the row height is cellHeight plus one pixel for that divider.
 */
package org.welnovel.ui.Cells;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.welnovel.messenger.BadgeSettings;
import org.welnovel.messenger.ChatHelper;
import org.welnovel.messenger.DisplayUtils;
import org.welnovel.messenger.LocaleHelper;
import org.welnovel.messenger.UsersController;
import org.welnovel.messenger.wec.R;
import org.welnovel.tgnet.TLRPC.TLChannelParticipant;
import org.welnovel.tgnet.TLRPC.TLChannelParticipantAdmin;
import org.welnovel.tgnet.TLRPC.TLChatFull;
import org.welnovel.tgnet.TLRPC.TLChatParticipant;
import org.welnovel.tgnet.TLRPC.TLChatParticipantChannel;
import org.welnovel.tgnet.TLRPC.TLObject;
import org.welnovel.tgnet.TLRPC.TLUser;
import org.welnovel.ui.ActionBar.Theme;
import org.welnovel.ui.ActionBar.ThemeDrawables;
import org.welnovel.ui.components.AvatarDrawable;
import org.welnovel.ui.components.BackupImageView;
import org.welnovel.ui.components.LayoutHelper;
import org.welnovel.ui.myviews.DotCounterView;

public class ParticipantsTextCell extends FrameLayout {
    private TextView titleView;
    private TextView valueView;
    private ImageView iconView;
    private ImageView arrowView;
    private DotCounterView dotCounter;
    /**
     * When true, onDraw draws a bottom line and onMeasure adds one pixel of height for it. Every
     * setter that changes it also calls setWillNotDraw, so onDraw actually runs.
     */
    private boolean drawDivider;
    /**
     * Read only by setEnabled; while false, disabling the cell leaves every child at full alpha.
     */
    private boolean dimWhenDisabled;
    private BackupImageView avatarImage;

    private LinearLayout headerContainer;
    private TextView headerTitleView;
    private TextView headerSubtitleView;


    /**
     * These three and avatarRow exist only when the cell was built with admins true; otherwise
     * they stay null, which is why every avatar method checks for null first.
     */
    private BackupImageView firstAvatar;
    private BackupImageView secondAvatar;
    private BackupImageView thirdAvatar;

    private LinearLayout avatarRow;
    /**
     * Passed to AvatarDrawable when a participant avatar is loaded, so setChatId must run before
     * setParticipants or setChatParticipants to take effect.
     */
    private int chatId;

    /**
     * Zero means onDraw falls back to a 20dp divider start.
     */
    private int dividerPaddingLeft;
    private TextView unreadBadge;

    private TextView detailView;
    /**
     * Set once a non-null layout is passed to setDetailTextWithLayout, and never cleared in this
     * class; while set, onLayout leaves detailView where super.onLayout put it.
     */
    private boolean layoutOverridden;
    /**
     * Pixel height used directly by setMeasuredDimension, so callers of setCellHeight and
     * setMinimumCellHeight must pass pixels, not dp.
     */
    private int cellHeight;

    public ParticipantsTextCell(Context context) {
        super(context);
        initViews(context, false, false);
    }

    public ParticipantsTextCell(Context context, boolean center) {
        super(context);
        initViews(context, center, false);
    }

    public ParticipantsTextCell(Context context, boolean center, boolean admins) {
        super(context);
        initViews(context, center, admins);
    }

    /**
     * Children are added in draw order, so in the FrameLayout a later child such as the arrow
     * draws above the earlier title and value.
     */
    private void initViews(Context context, boolean center, boolean admins) {
        cellHeight = DisplayUtils.dp(40);

        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerTitleView = new TextView(getContext());
        headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.scaledTextSize( 24));
        headerTitleView.setTextColor(Theme.getColor("key_day323232_nightffffff"));
        headerContainer.addView(headerTitleView, LayoutHelper.createLinearWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 0, 0, 0));

        headerSubtitleView = new TextView(getContext());
        headerSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.scaledTextSize( 24));
        headerSubtitleView.setSingleLine();
        headerSubtitleView.setEllipsize(TextUtils.TruncateAt.END);
        headerSubtitleView.setTextColor(ContextCompat.getColor(context, R.color.color007ee5));
        headerContainer.addView(headerSubtitleView, LayoutHelper.createLinearWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 1.5f, 20, 0));

        addView(headerContainer, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        // Stays hidden until setHeaderText swaps it in for titleView.
        headerContainer.setVisibility(GONE);

        titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor("windowBackgroundWhiteBlackText"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity((LocaleHelper.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        // A centered title spans the full cell with no side margins; otherwise it sits at the
        // start edge with 20dp and 17dp margins.
        if (center) {
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else {
            addView(titleView, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, (LocaleHelper.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 20, 0, 17, 0));
        }

        // The badge gets no gravity or margins here; onMeasure fixes it at 4x4dp and onLayout
        // places it just past the title's right edge.
        unreadBadge = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ThemeDrawables.applyColor("chats_unreadCounter", shape, 2));
        unreadBadge.setBackground(shape);
        unreadBadge.setVisibility(GONE);
        addView(unreadBadge);

        // The avatar row is built before valueView, so valueView draws above it where the two
        // overlap.
        if (admins) {
            addAvatarRow();
        }

        valueView = new TextView(context);
        valueView.setTextColor(Theme.getColor("windowBackgroundWhiteHintText2"));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueView.setLines(1);
        valueView.setMaxLines(1);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        // The value sits on the side opposite the title, mirroring under RTL.
        valueView.setGravity((LocaleHelper.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        addView(valueView, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleHelper.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 0, 0, 20, 0));

        detailView=new TextView(context);
        detailView.setLines(1);
        detailView.setMaxLines(1);
        detailView.setSingleLine(true);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        detailView.setVisibility(View.GONE);
        // The 77dp start margin applies only while layoutOverridden is true; otherwise onLayout
        // moves the detail text to follow the title.
        addView(detailView, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 77, 0, 0, 0));


        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE rather than GONE, but onMeasure measures the icon only when VISIBLE, so a
        // hidden icon takes nothing from the width budget.
        iconView.setVisibility(INVISIBLE);
        addView(iconView, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleHelper.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 17, 0, 17, 0));

        avatarImage = new BackupImageView(context);
        avatarImage.setRoundRadius(DisplayUtils.dp( 15));
        // A 30dp round image at the end edge, shown only after setAvatarBitmap.
        addView(avatarImage, LayoutHelper.createFrameWithMargins(30, 30, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 30, 0));
        avatarImage.setVisibility(GONE);

        dotCounter = new DotCounterView(context);
        dotCounter.applyDotStyle();
        dotCounter.applySmallSize();
        addView(dotCounter, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 26, 0));
        dotCounter.setVisibility(GONE);


        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.btn_menulist_arrow_r);
        arrowView.setVisibility(GONE);
        addView(arrowView, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 10, 0));
    }

    /**
     * Three 20dp round avatars spaced 5dp apart are at most 20*3 + 5*2 = 70dp wide, which fits
     * under the 80dp cap in onMeasure. The 86dp end margin keeps the row clear of the value and
     * arrow.
     */
    private void addAvatarRow() {
        avatarRow = new LinearLayout(getContext());
        avatarRow.setOrientation(LinearLayout.HORIZONTAL);
        firstAvatar = new BackupImageView(getContext());
        firstAvatar.setRoundRadius(DisplayUtils.dp( 10));
        firstAvatar.setVisibility(GONE);
        avatarRow.addView(firstAvatar, LayoutHelper.createLinear(20, 20));
        secondAvatar = new BackupImageView(getContext());
        secondAvatar.setRoundRadius(DisplayUtils.dp( 10));
        secondAvatar.setVisibility(GONE);
        avatarRow.addView(secondAvatar, LayoutHelper.createLinearWithMargins(20, 20, 5, 0, 0, 0));
        thirdAvatar = new BackupImageView(getContext());
        thirdAvatar.setRoundRadius(DisplayUtils.dp( 10));
        thirdAvatar.setVisibility(GONE);
        avatarRow.addView(thirdAvatar, LayoutHelper.createLinearWithMargins(20, 20, 5, 0, 0, 0));
        addView(avatarRow, LayoutHelper.createFrameWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 86, 0));
    }

    /**
     * index is a 1-based slot; values other than 1, 2 or 3 are ignored. The user may not be
     * cached, so user and photo may be null and are passed on as they are, together with a
     * fallback AvatarDrawable.
     */
    private void loadParticipantAvatar(int userId, int index) {
        TLObject photo = null;
        TLUser user = UsersController.getInstance().getUser(userId);
        if (user != null && user.photo != null) {
            photo = user.photo.photo_small;
        }

        AvatarDrawable avatarDrawable = new AvatarDrawable(user, chatId, true, true);

        if (index == 1) {
            if (firstAvatar != null) {
                firstAvatar.setVisibility(VISIBLE);
                firstAvatar.setImage(photo, "20_20", avatarDrawable);
            }

        } else if (index == 2) {
            if (secondAvatar != null) {
                secondAvatar.setVisibility(VISIBLE);
                secondAvatar.setImage(photo, "20_20", avatarDrawable);
            }

        } else if (index == 3) {
            if (thirdAvatar != null) {
                thirdAvatar.setVisibility(VISIBLE);
                thirdAvatar.setImage(photo, "20_20", avatarDrawable);
            }
        }
    }

    /**
     * Switches the row to title-plus-icon mode by hiding the value and the header.
     */
    public void setTextAndIcon(String text, Drawable drawable, boolean divider) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
        valueView.setVisibility(INVISIBLE);
        headerContainer.setVisibility(GONE);

        if (drawable != null) {
            iconView.setVisibility(VISIBLE);
            // Bounds are set from the intrinsic size here; setIconDrawable skips this step.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            iconView.setImageDrawable(drawable);

            // The 36dp end margin moves the icon clear of a visible arrow, so
            // setArrowVisible(true) must be called before this method for it to apply.
            if (arrowView.getVisibility() == VISIBLE) {
                ((FrameLayout.LayoutParams)iconView.getLayoutParams()).rightMargin = DisplayUtils.dp( 36);
            }
        } else {
            iconView.setVisibility(INVISIBLE);
        }
        drawDivider = divider;
        // With no divider, the view is marked as not drawing, so onDraw is skipped entirely.
        setWillNotDraw(!divider);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);
        iconView.setVisibility(INVISIBLE);

        // A null value hides the value view. onMeasure then skips it, and the title keeps the full
        // width budget instead of the two-thirds share.
        if (value != null) {
            valueView.setText(value);
            valueView.setVisibility(VISIBLE);
        } else {
            valueView.setVisibility(INVISIBLE);
        }

        headerContainer.setVisibility(GONE);
        drawDivider = divider;
        setWillNotDraw(!divider);
        // A new value width changes how much room the title gets, so the cell is measured again.
        requestLayout();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setValueColor(int color) {
        valueView.setTextColor(color);
    }

    public void setTitleTextSize(int size) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public void setHeaderText(String title, String subTitle) {
        // Shows the header in place of the title; the value, icon and divider are left as they
        // were.
        headerContainer.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        if (headerTitleView != null) {
            headerTitleView.setText(title);
        }
        if (headerSubtitleView != null) {
            headerSubtitleView.setText(subTitle);
        }
        requestLayout();
    }

    public void setValueTextColor(int color) {
        valueView.setTextColor(color);
    }

    public void setValueTextSize(int size) {
        if (valueView != null) {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public void setDotVisible(boolean value) {
        if (dotCounter != null) {
            dotCounter.setVisibility(value ? VISIBLE : GONE);
        }
    }

    /**
     * The 29dp end margin moves the value clear of the arrow. It is set only when showing the
     * arrow and is not undone when hiding it.
     */
    public void setArrowVisible(boolean value) {
        arrowView.setVisibility(value ? VISIBLE : INVISIBLE);
        if (value) {
            ((ViewGroup.MarginLayoutParams)valueView.getLayoutParams()).rightMargin = DisplayUtils.dp(29);
        }
    }

    /**
     * Shows the badge only while the global badge setting is on; it never hides the badge, which
     * is left to hideUnreadBadge.
     */
    public void updateUnreadBadge() {
        if (BadgeSettings.isUnreadBadgeOn()) {
            unreadBadge.setVisibility(VISIBLE);
        }
    }

    public void hideUnreadBadge() {
        unreadBadge.setVisibility(GONE);
    }

    /**
     * Sets the title's left margin to a fixed 71dp, whatever its gravity or locale.
     */
    public void setTitleLeftMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        params.leftMargin = DisplayUtils.dp(71);
        titleView.setLayoutParams(params);
    }

    public String getDetailText(){
        if(detailView!=null){
            return detailView.getText().toString();
        }
        return "";
    }

    public BackupImageView getAvatarImage() {
        return this.avatarImage;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public TextView getValueView() {
        return this.valueView;
    }

    /**
     * Does nothing for a cell built without admins, because the avatar fields are then null.
     */
    public void hideAvatars() {
        if (firstAvatar != null && secondAvatar != null && thirdAvatar != null) {
            firstAvatar.setVisibility(GONE);
            secondAvatar.setVisibility(GONE);
            thirdAvatar.setVisibility(GONE);
        }
    }

    /**
     * Clears all three slots, then fills them from the first three admins in ascending date order.
     * The list is sorted in place, so the caller's list order changes.
     */
    public void setParticipants(ArrayList<TLChannelParticipant> channelParticipants) {
        hideAvatars();

        // oldest first
        Collections.sort(channelParticipants, new Comparator<TLChannelParticipant>() {
            @Override
            public int compare(TLChannelParticipant o1, TLChannelParticipant o2) {
                // Equal dates return 0, and Collections.sort is stable, so admins with the same
                // date keep their original relative order.
                if (o1.date == o2.date) {
                    return 0;
                } else if (o1.date > o2.date) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        int count = 0;
        for (int i = 0; i < channelParticipants.size(); ++i) {
            // Stops once three slots are filled. Non-admins never use up a slot: dates 30, 10 and
            // 20, with only 10 and 30 being admins, fill slot 1 with date 10 and slot 2 with date
            // 30 and leave slot 3 hidden.
            if (count == 3) {
                break;
            }
            TLChannelParticipant participant = channelParticipants.get(i);
            if (participant instanceof TLChannelParticipantAdmin) {
                // The pre-increment makes the first admin land in slot 1, matching the 1-based
                // index in loadParticipantAvatar.
                loadParticipantAvatar(participant.user_id, ++count);
            }
        }
    }

    /**
     * Unlike setParticipants, this keeps the order returned by ChatHelper.getParticipants. Only
     * channel-wrapped entries whose inner participant is an admin fill a slot.
     */
    public void setChatParticipants(TLChatFull chatFull) {
        hideAvatars();
        ArrayList<TLChatParticipant> participantsArray = ChatHelper.getParticipants(chatFull);

        int count = 0;
        for (int i = 0; i < participantsArray.size(); ++i) {
            if (count == 3) {
                break;
            }
            TLChatParticipant participant = participantsArray.get(i);
            if (participant instanceof TLChatParticipantChannel) {
                TLChannelParticipant channelParticipant = ((TLChatParticipantChannel) participant).channelParticipant;
                if (channelParticipant instanceof TLChannelParticipantAdmin) {
                    loadParticipantAvatar(channelParticipant.user_id, ++count);
                }
            }
        }
    }

    public void setDimWhenDisabled(boolean value) {
        dimWhenDisabled = value;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            // The shared Theme.dividerPaint has its color and width reset on every draw, because
            // other code may have changed them.
            Theme.dividerPaint.setColor(Theme.getColor( "divider"));
            Theme.dividerPaint.setStrokeWidth(1);
            int start = dividerPaddingLeft == 0 ? DisplayUtils.dp(20) : dividerPaddingLeft;

            // The line is drawn on the last pixel row, the extra pixel onMeasure adds when a
            // divider is on.
            canvas.drawLine(getPaddingLeft() + start, getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout places every child from its layout params first; the badge and detail
        // text are then placed again on top of that.
        super.onLayout(changed, left, top, right, bottom);

        // the badge sits just right of the title, vertically centered
        int unreadBadgeLeft = titleView.getRight() + DisplayUtils.dp(10);
        // Worked example at density 2: a title right edge of 200px gives a badge left of 220px,
        // and an 80px cell with an 8px badge gives a top of (80 - 8) / 2 = 36.
        int unreadBadgeTop = (bottom - top - unreadBadge.getMeasuredHeight()) / 2;
        unreadBadge.layout(unreadBadgeLeft,
                unreadBadgeTop, unreadBadgeLeft + unreadBadge.getMeasuredWidth(), unreadBadgeTop + unreadBadge.getMeasuredHeight());

        if (detailView.getVisibility() == View.VISIBLE&&!layoutOverridden) {
            // The detail text starts 32dp plus the title's measured width from the cell's left
            // edge, matching the 32dp that onMeasure subtracts after measuring the title.
            int l = DisplayUtils.dp(32) + titleView.getMeasuredWidth();
            int t = (bottom - top - detailView.getMeasuredHeight()) / 2;
            detailView.layout(l, t, l + (right-left), t + detailView.getMeasuredHeight());
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is never called, so only the children measured below get fresh sizes; a
        // hidden child keeps its last measurement. The height ignores content and is always
        // cellHeight, plus one pixel with a divider.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellHeight+ (!drawDivider ? 0 : 1));
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - DisplayUtils.dp( 34);
        // The end-side items share two-thirds of the space left after padding and 34dp. At 720px
        // wide and density 2 with no padding, availableWidth is 720 - 68 = 652 and width is 434.
        int width = availableWidth * 2 / 3;

        if (iconView.getVisibility() == VISIBLE) {
            iconView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            // Continuing the example, a 48px icon leaves 434 - 40 - 48 = 346px for the arrow, dot
            // and value.
            width -= DisplayUtils.dp( 20) + iconView.getMeasuredWidth();
        }

        if (arrowView.getVisibility() == VISIBLE) {
            arrowView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        if (dotCounter.getVisibility() == VISIBLE) {
            dotCounter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        if (valueView.getVisibility() == VISIBLE) {
            valueView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            // The title's budget is only recomputed when the value is visible: a 100px value gives
            // 346 - 116 = 230px. Without a value, the title keeps the full 652px.
            availableWidth = width - (valueView.getMeasuredWidth() + DisplayUtils.dp( 8));
        }

        if (titleView.getVisibility() == VISIBLE) {
            titleView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            // After the title, availableWidth shrinks by its width plus 32dp, which is the room
            // left for the detail text.
            availableWidth -= DisplayUtils.dp( 32) + titleView.getMeasuredWidth();
        }
        if (headerContainer.getVisibility() == VISIBLE) {
            headerContainer.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            availableWidth -= DisplayUtils.dp(32) + headerContainer.getMeasuredWidth();
        }

        // The badge is measured at 4x4dp on every pass, even while GONE, so onLayout always has a
        // size to place it with.
        unreadBadge.measure(MeasureSpec.makeMeasureSpec(DisplayUtils.dp(4), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DisplayUtils.dp(4), MeasureSpec.EXACTLY));

        if (avatarImage.getVisibility() == VISIBLE) {
            avatarImage.measure(MeasureSpec.makeMeasureSpec(DisplayUtils.dp(30), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DisplayUtils.dp(30), MeasureSpec.EXACTLY));
            availableWidth -= DisplayUtils.dp( 40);
        }

        // Checking firstAvatar alone is enough, because all three avatars are created together in
        // addAvatarRow.
        if (firstAvatar != null) {
            if (firstAvatar.getVisibility() == VISIBLE || secondAvatar.getVisibility() == VISIBLE || thirdAvatar.getVisibility() == VISIBLE) {
                avatarRow.measure(MeasureSpec.makeMeasureSpec(DisplayUtils.dp( 80), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(DisplayUtils.dp( 20), MeasureSpec.EXACTLY));
                availableWidth -= avatarRow.getMeasuredWidth();
            }
        }

        if (detailView.getVisibility() == VISIBLE) {
            // The detail text gets whatever width remains, minus a 20dp gap, as its upper bound.
            detailView.measure(MeasureSpec.makeMeasureSpec(availableWidth-DisplayUtils.dp(20), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));

        }

    }

    /**
     * A color of 0 leaves the current text color unchanged.
     */
    public void setDetailText(String text, int color) {
        if(detailView!=null) {
            detailView.setVisibility(VISIBLE);
            detailView.setText(text);
            if (color != 0)
                detailView.setTextColor(color);

        }
    }

    /**
     * A non-null layout gives the detail text fixed placement from then on, because onLayout stops
     * moving it.
     */
    public void setDetailTextWithLayout(String text, int color,FrameLayout.LayoutParams lp) {
        if(detailView!=null) {
            detailView.setVisibility(VISIBLE);
            detailView.setText(text);
            if (color != 0)
                detailView.setTextColor(color);
            if(lp!=null){
                layoutOverridden=true;
                detailView.setLayoutParams(lp);
            }

        }
    }

    public void setDetailTextSize(int size) {
        if(detailView!=null) {
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

    }

    /**
     * Replaces the fixed height in pixels, then measures again.
     */
    public void setCellHeight(int height){
        cellHeight=height;
        requestLayout();
    }
    @Override
    public void setEnabled(boolean value) {
        // Alpha is applied only to the value and icon that are visible now; a child shown later
        // keeps whatever alpha it had.
        super.setEnabled(value);
        titleView.setAlpha(value || !dimWhenDisabled ? 1.0f : 0.5f);
        if (valueView.getVisibility() == VISIBLE) {
            valueView.setAlpha(value || !dimWhenDisabled ? 1.0f : 0.5f);
        }
        if (iconView.getVisibility() == VISIBLE) {
            iconView.setAlpha(value || !dimWhenDisabled ? 1.0f : 0.5f);
        }
    }

    public void setDividerPaddingLeft(int padding) {
        dividerPaddingLeft = padding;
    }

    /**
     * Calls setEnabled first, which may already set the alphas. The alpha targets below depend
     * only on value, not on dimWhenDisabled.
     */
    public void setEnabledAnimated(boolean value, ArrayList<Animator> animators) {
        setEnabled(value);
        if (animators != null) {
            // With a list, alpha animators are added for the caller to start; the alphas are not
            // changed directly on this path.
            animators.add(ObjectAnimator.ofFloat(titleView, "alpha", value ? 1.0f : 0.5f));
            if (valueView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueView, "alpha", value ? 1.0f : 0.5f));
            }
            if (iconView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(iconView, "alpha", value ? 1.0f : 0.5f));
            }
        } else {
            titleView.setAlpha(value ? 1.0f : 0.5f);
            if (valueView.getVisibility() == VISIBLE) {
                valueView.setAlpha(value ? 1.0f : 0.5f);
            }
            if (iconView.getVisibility() == VISIBLE) {
                iconView.setAlpha(value ? 1.0f : 0.5f);
            }
        }
    }

    /**
     * Replaces cellHeight outright, exactly as setCellHeight does, because onMeasure treats
     * cellHeight as a fixed height.
     */
    public void setMinimumCellHeight(int height) {
        cellHeight = height;
        requestLayout();
    }

    /**
     * Changes only the icon; the title, value, divider and drawable bounds are left as they were.
     */
    public void setIconDrawable(Drawable drawable) {
        if (drawable != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Showing the bitmap makes onMeasure size the avatar to 30dp and take 40dp from the detail
     * text's width.
     */
    public void setAvatarBitmap(Bitmap bitmap) {
        if (avatarImage != null) {
            avatarImage.setVisibility(VISIBLE);
            avatarImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Hides the value, icon and header so that only the title and the optional divider remain.
     */
    public void setTextOnly(String text, boolean divider) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);

        valueView.setVisibility(INVISIBLE);
        iconView.setVisibility(INVISIBLE);
        headerContainer.setVisibility(GONE);
        drawDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * A resId of 0 means no icon. The title's visibility and the header are not touched, so after
     * setHeaderText the title stays hidden.
     */
    public void setTextAndIconResource(String text, int resId, boolean divider) {
        titleView.setText(text);
        valueView.setVisibility(INVISIBLE);
        if (resId != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(resId);
        } else {
            iconView.setVisibility(INVISIBLE);
        }
        drawDivider = divider;
        setWillNotDraw(!divider);
    }
}
