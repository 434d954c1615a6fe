package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image view (avatars): an ImageView whose image is clipped to the largest circle centred in
 * its bounds. The background, if any, is not clipped.
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, 200 x 120 px gives radius 60 centred at (100, 60); the image beyond that
        // circle at the sides is cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2F;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2F, getHeight() / 2F, radius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restored so the clip does not carry over to whatever is drawn after this view.
        canvas.restoreToCount(saveCount);
    }
}
