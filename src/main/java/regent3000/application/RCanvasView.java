/*
 * SurfaceView that records raw pointer input in public fields that RCanvas reads and resets. A
 * lift counts as a tap only if clicksDelay has passed since the last accepted input and the finger
 * moved less than maxTouchClickShift on each axis. Moves add into the drag change totals.
 * surfaceCreated sets the flag that lets drawing start. configure must run first, because with
 * both limits left at 0 no tap is ever recorded.
 */
package regent3000.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import regent3000.core.RTimeHelper;

public class RCanvasView extends SurfaceView implements SurfaceHolder.Callback {
    public boolean surfaceIsCreated = false;

    /**
     * Last accepted tap position; (0,0) means none is pending.
     */
    public int xTouchViewed = 0;
    public int yTouchViewed = 0;

    public int xDrag = 0;
    public int yDrag = 0;
    /**
     * Movement summed since RCanvas last flushed it; unlike xDragMove, it survives finger lifts.
     */
    public int xDragChange = 0;
    public int yDragChange = 0;

    /**
     * Movement within the current gesture, reset on down and on lift, used to tell taps from
     * drags.
     */
    private int xDragMove = 0;
    private int yDragMove = 0;

    private int clicksDelay;
    private int maxTouchClickShift;
    /**
     * RCanvas also reads and writes this for key throttling, so keys and taps share one delay
     * clock.
     */
    public long lastInputTime;

    public SurfaceHolder holder;

    public RCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getHolder().addCallback(this);
        holder = getHolder();
    }

    public void configure(int clicksDelay, int maxTouchClickShift) {
        this.clicksDelay = clicksDelay;
        this.maxTouchClickShift = maxTouchClickShift;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                xDragMove = 0;
                yDragMove = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                long now = RTimeHelper.getCurrentTimeMs();
                // For example, with maxTouchClickShift 10, a gesture that drifted 12 px in x
                // counts as a drag and records no tap.
                if (now - lastInputTime >= clicksDelay &&
                    Math.abs(xDragMove) < maxTouchClickShift && Math.abs(yDragMove) < maxTouchClickShift) {
                    xTouchViewed = x;
                    yTouchViewed = y;
                    lastInputTime = now;
                }
                // Zeroing the last position means the next gesture's first move only sets a
                // starting point.
                xDrag = 0;
                yDrag = 0;

                xDragMove = 0;
                yDragMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // With no previous point, a move only records the position. A real previous point
                // at (0,0) is treated the same way.
                if (xDrag != 0 || yDrag != 0) {
                    xDragChange += x - xDrag;
                    yDragChange += y - yDrag;

                    xDragMove += x - xDrag;
                    yDragMove += y - yDrag;
                }

                xDrag = x;
                yDrag = y;
                break;
        }

        // Consuming every event, including the down, keeps the following move and up events coming
        // to this view.
        return true;
    }

    //Callback under here

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceIsCreated = true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format,
                               int width, int height) {

    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
