/*
 * One sticker whose bitmap is drawn into a RectF that also serves as its hit area; the view itself
 * never moves. Touches go through onTouchEvent, which reports deletes, selections and requests to
 * come to the front to an OperationListener. The host does the removing, reordering and edit-mode
 * switching. setBitmap must come before any touch: until then bounds has zero size and no touch
 * inside it is taken.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker that draws its bitmap at a position it keeps. In edit mode it also draws a frame and
 * a delete handle at the top-left corner. A down on the bitmap selects it and a drag moves it; a
 * down elsewhere is not taken, so the touch reaches the view below.
 */
public final class StickerView extends View {
    /**
     * This value is both the radius of the delete handle and the starting offset of bounds, so at
     * the start position the handle circle centred on the top-left corner stays inside the view.
     */
    private static final float HANDLE_RADIUS = 30f;
    /**
     * Starts at (30,30) with zero size. setBitmap keeps left and top and sets the size, so a 96 by
     * 96 bitmap spans 30 to 126 on both axes, as the edit test draws it.
     */
    private final RectF bounds = new RectF(HANDLE_RADIUS, HANDLE_RADIUS, HANDLE_RADIUS, HANDLE_RADIUS);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set only by a DOWN inside bounds and cleared by any action that is neither DOWN nor MOVE.
     */
    private boolean dragging;
    private float lastX;
    private float lastY;
    /**
     * May be null; every call on it is guarded, so the sticker still draws and moves without a
     * listener.
     */
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Only the size changes, so a later call with another bitmap keeps the sticker where it
        // was dragged.
        bounds.right = bounds.left + bitmap.getWidth();
        bounds.bottom = bounds.top + bitmap.getHeight();
        invalidate();
    }

    public final void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public final void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A null source rect draws the whole bitmap into bounds. Because bounds has the bitmap's
        // size, the bitmap is not stretched.
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, HANDLE_RADIUS, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is checked first and only in edit mode. In the test, a sticker at
                // (30,30) that is not in edit gets a down at (25,25), about 7 px from the corner,
                // which also lies outside bounds, so false is returned.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= HANDLE_RADIUS) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    // The down is consumed even without a listener; the sticker removes nothing
                    // itself.
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Returning false lets the parent offer the down to a view below, and this
                    // view then gets no further events of that gesture.
                    return false;
                }
                if (operationListener != null) {
                    // Selection and front requests are sent on every down inside bounds, even for
                    // the sticker that is already selected.
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // getX and getY stay comparable between events because only bounds moves, not
                    // the view. A drag from (50,50) to (70,90) shifts bounds by (20,40), from
                    // (30,30) to (50,70).
                    bounds.offset(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            default:
                // UP, CANCEL and any other action end the drag.
                dragging = false;
                break;
        }
        // The point is stored for every action, so the first MOVE after a DOWN measures from the
        // down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Implemented by the host screen; the sticker never removes itself or changes its own edit
     * mode.
     */
    public interface OperationListener {
        void onDelete();

        void onTop(StickerView sticker);

        void onEdit(StickerView sticker);
    }
}
