/*
 * Draws a filled circle or square in one of seven fixed colours, with an optional white centred
 * initial. Colour and initial are fixed in the constructor, so a changed user needs a new
 * drawable. draw reads only the current bounds and scales the shape and the text to the shorter
 * side.
 */
package org.welnovel.ui.components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.welnovel.tgnet.TLRPC.TLUser;

/**
 * A user's placeholder avatar: a circle (or square) in a colour picked from the user's id, or from
 * the chat's when the user isn't loaded, with the first letter of the user's name if asked for.
 */
public class AvatarDrawable extends Drawable {

    private static final int[] colors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String initial;
    private final boolean round;

    public AvatarDrawable(TLUser user, int chatId, boolean round, boolean drawInitial) {
        int id = user != null ? user.id : chatId;
        // The id picks a colour by remainder, and abs keeps a negative id in range: id 9 and id -9
        // both give index 2.
        paint.setColor(colors[Math.abs(id % colors.length)]);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.round = round;
        // With no user, drawInitial off or an empty first name, the initial is empty and no letter
        // shows.
        initial = drawInitial && user != null && !TextUtils.isEmpty(user.first_name) ? user.first_name.substring(0, 1).toUpperCase() : "";
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        if (round) {
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), size / 2, paint);
        } else {
            // The square fills the whole bounds, not just the shorter side.
            canvas.drawRect(getBounds(), paint);
        }
        textPaint.setTextSize(size / 2);
        // Text size is half the shorter side, 10 for 20 by 20 bounds. Ascent is negative, so
        // subtracting half of ascent plus descent puts the middle of the glyphs on the centre.
        canvas.drawText(initial, getBounds().exactCenterX(), getBounds().exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
