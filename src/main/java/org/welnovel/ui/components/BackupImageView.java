/*
 * Clips its content to a rounded outline once setRoundRadius is called, and shows whatever
 * placeholder drawable setImage receives.
 */
package org.welnovel.ui.components;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import org.welnovel.tgnet.TLRPC.TLObject;

/**
 * An image view with round corners. Stand-in for the loading part: the photos behind a location
 * live on the messenger's file servers, which are not part of this project, so setImage shows the
 * placeholder it is given.
 */
public class BackupImageView extends ImageView {

    public BackupImageView(Context context) {
        super(context);
    }

    public void setRoundRadius(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's size each time it is asked for, so the
                // corners follow later resizes. The radius is in pixels, not dp.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline would shape only shadows, not the drawn image.
        setClipToOutline(true);
    }

    public void setImage(TLObject location, String filter, Drawable placeholder) {
        setImageDrawable(placeholder);
    }
}
