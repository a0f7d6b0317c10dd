// Stand-in for the scratch-card view, whose library is not served here: it covers itself with the
// scratch drawable, erases it under the finger, and reports the share scratched off (0 to 1). A card
// that is not shown takes no touches and reports nothing.
package scratch.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCardView extends View {
    private static final int GRID = 20;
    private static final float BRUSH = 40f;

    public interface OnScratchListener {
        void onScratch(ScratchCardView view, float visiblePercent);
    }

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] scratched = new boolean[GRID * GRID];
    private Drawable scratchDrawable;
    private Bitmap cover;
    private OnScratchListener listener;

    public ScratchCardView(Context context) {
        super(context);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (scratchDrawable != null) {
                scratchDrawable.setBounds(0, 0, w, h);
                scratchDrawable.draw(new Canvas(cover));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cover == null || !isShown()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        new Canvas(cover).drawCircle(x, y, BRUSH, eraser);
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        int erased = 0;
        for (int i = 0; i < scratched.length; i++) {
            float cx = (i % GRID + 0.5f) * cellW, cy = (i / GRID + 0.5f) * cellH;
            if (!scratched[i] && Math.hypot(cx - x, cy - y) <= BRUSH) {
                scratched[i] = true;
            }
            if (scratched[i]) {
                erased++;
            }
        }
        invalidate();
        if (listener != null) {
            listener.onScratch(this, erased / (float) scratched.length);
        }
        return true;
    }
}
