/*
 * A fixed-size view that shows a coloured oval once applyDotStyle gives it a background. Until
 * then it takes up space but draws nothing.
 */
package org.welnovel.ui.myviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.welnovel.messenger.AndroidUtilities;
import org.welnovel.ui.ActionBar.Theme;

/**
 * A small round dot in the unread counter's colour.
 */
public class DotCounterView extends View {

    private int size = AndroidUtilities.dp(10);

    public DotCounterView(Context context) {
        super(context);
    }

    public void applyDotStyle() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Theme.getColor("chats_unreadCounter"));
        setBackground(dot);
    }

    public void applySmallSize() {
        size = AndroidUtilities.dp(6);
        // The new size only takes effect in onMeasure, so the parent must measure again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the view is always size by size, 20 pixels square at
        // density 2 by default.
        setMeasuredDimension(size, size);
    }
}
