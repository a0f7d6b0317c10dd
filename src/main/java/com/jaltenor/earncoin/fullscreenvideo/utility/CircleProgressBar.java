/*
 * Draws an arc whose sweep follows progress, starting at the top and running clockwise.
 * setProgress stores the value and invalidates the view, so onDraw redraws with the new sweep.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to 100.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.rgb(255, 152, 0));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 4-pixel inset is half of the 8-pixel stroke, which is centred on the oval, so the
        // ring is not cut off at the view's edges.
        bounds.set(4f, 4f, getWidth() - 4f, getHeight() - 4f);
        // -90 degrees is the top of the circle. A progress of 25 sweeps 360 * 25 / 100 = 90
        // degrees, a quarter ring.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint);
    }
}
