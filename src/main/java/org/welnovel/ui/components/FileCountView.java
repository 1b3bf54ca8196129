/*
 * A bar that starts hidden and shows a file count next to a send-style button, sliding open or
 * shut as the count moves between zero and positive. setFileCount builds a two-colour label, then
 * calls animateVisibility. That method animates the view's layout height between 0 and 41dp
 * through updateHeight, and sets GONE once a collapse ends. The expanded flag and the single
 * animator field are shared between calls, so a new request cancels the one in flight.
 * updateHeight writes into getLayoutParams(), so the view needs layout params from a parent before
 * a count is set.
 */
package org.welnovel.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welnovel.messenger.AndroidUtilities;
import org.welnovel.messenger.LocaleController;
import org.welnovel.messenger.wec.R;
import org.welnovel.ui.ActionBar.Theme;

public class FileCountView extends FrameLayout {
    
    private ImageView icon;
    private TextView countText;
    private ValueAnimator animator;
    /**
     * Holds the last requested state, not what is on screen, so repeated counts on the same side
     * of zero start no new animation.
     */
    private boolean expanded;
    
    public FileCountView(@NonNull Context context) {
        super(context);
        // Stays GONE until setFileCount receives a positive count.
        setVisibility(GONE);
        
        View divider = new View(context);
        divider.setBackgroundColor(Theme.getColor("key_global_divider"));
        addView(divider, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, 1));
    
        LinearLayout layout = new LinearLayout(context);
        // The row is 40 high with a top margin of 1 so it sits under the divider; 40 + 1 gives the
        // 41dp expanded height used by animateVisibility.
        addView(layout, LayoutHelper.createFrameWithMargins(LayoutParams.MATCH_PARENT, 40, Gravity.TOP, 0, 1, 0, 0));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.END);
        layout.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
    
        icon = new ImageView(context);
        icon.setBackground(createButtonBackground());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setImageDrawable(Theme.sendButtonDrawable);
        layout.addView(icon, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        
        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Index 0 puts the label before the icon, so with END gravity the text sits left of the
        // button with a 7 gap.
        layout.addView(countText, 0, LayoutHelper.createLinearWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, 0, 0, 7, 0));
    }
    
    /**
     * Each state gets its own mutated copy, so its colour filter stays off the other state and off
     * other users of the same drawable.
     */
    private StateListDrawable createButtonBackground() {
        Drawable defaultBg = getResources().getDrawable(R.drawable.share_round).mutate();
        defaultBg.setColorFilter(Theme.getColor("key_send_btn_bg_color"), PorterDuff.Mode.MULTIPLY);
        Drawable disableBg = getResources().getDrawable(R.drawable.share_round).mutate();
        disableBg.setColorFilter(Theme.getColor("key_send_btn_disable_bg_color"), PorterDuff.Mode.MULTIPLY);
        
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultBg);
        // The negated attribute matches when the view is disabled, so setIconEnabled switches
        // between the two tints.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disableBg);
        
        return drawable;
    }
    
    private void updateHeight(ValueAnimator animator) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Runs on every animation frame; the int from ofInt becomes the new height and
        // setLayoutParams triggers a new layout.
        params.height = (int) animator.getAnimatedValue();
        setLayoutParams(params);
    }
    
    // Expands or collapses the view by animating its height
    private void animateVisibility(final boolean visibility) {
        // Returns when the target state is already requested. Visibility alone can't tell, as it
        // stays VISIBLE until a collapse ends.
        if (visibility == expanded) {
            return;
        }
        expanded = visibility;
    
        if (animator != null && animator.isRunning()) {
            // Cancelling runs the old animator's end listener. After a collapse, that listener
            // sets GONE, and the VISIBLE set below for an expand comes after it and wins.
            animator.cancel();
        }
        
        if (visibility) {
            animator = ValueAnimator.ofInt(0, AndroidUtilities.dp(41));
            setVisibility(VISIBLE);
        } else {
            animator = ValueAnimator.ofInt(AndroidUtilities.dp(41), 0);
        }
        animator.addUpdateListener(animator -> updateHeight(animator));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // visibility is captured per animation, so only a collapse animator hides the view
                // when it ends or is cancelled.
                if (!visibility) {
                    setVisibility(GONE);
                }
            }
        });
        animator.start();
    }
    
    public TextView getCountText() {
        return countText;
    }
    
    /**
     * For count 12, countNumber is "12", so characters 0 to 1 get the theme light colour and the
     * rest of the formatted text gets the fixed gray.
     */
    public void setFileCount(int count) {
        String countNumber = String.valueOf(count);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Zero, one and negative counts all use the one-file string; only counts above 1 use the
        // plural form.
        if (count > 1) {
            builder.append(LocaleController.formatString("CountForFile", R.string.CountForFile, countNumber));
        } else {
            builder.append(LocaleController.formatString("CountForOneFile", R.string.CountForOneFile, countNumber));
        }
        builder.setSpan(new ForegroundColorSpan(Theme.getColor("key_global_light_color")), 0,
            countNumber.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xffb2b2b2), countNumber.length(), builder.length(),
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(builder);
        // The text is updated even when the count collapses the bar, so it is already correct when
        // the bar opens again.
        if (count > 0) {
            animateVisibility(true);
        } else {
            animateVisibility(false);
        }
    }
    
    public void setIconClickListener(@Nullable OnClickListener listener) {
        icon.setOnClickListener(listener);
    }
    
    public void setIconEnabled(boolean enabled) {
        icon.setEnabled(enabled);
    }
    
}
