/*
 * Glues a game loop to an RCanvasView surface. Key callbacks and the view's touch fields are
 * throttled by clicksDelay against the view's shared lastInputTime. The loop then polls them
 * through getKeyEvent, getTouchEvent and getDragEvent until flushInput clears them. myDraw locks
 * the surface, hands the drawable an RCanvasGraphics bound to that Canvas, and posts the result.
 * setForm switches to a text form and suspends drawing, and hideCurrentForm resumes it.
 * setCanvasView must be called before any method that reads the view.
 */
package regent3000.application;

import android.graphics.Canvas;
import android.view.KeyEvent;

import java.util.HashMap;

import regent3000.core.RTimeHelper;

public class RCanvas {

    /**
     * Key codes translations.
     */
    private static final HashMap<Integer, Short> KEY_CODE_TO_MY_KEY = new HashMap<Integer, Short>();

    static {
        // Only these seven Android key codes produce a game key.
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_DPAD_CENTER, RKey.FIRE);
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_DPAD_UP, RKey.UP);
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_DPAD_RIGHT, RKey.RIGHT);
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_DPAD_DOWN, RKey.DOWN);
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_DPAD_LEFT, RKey.LEFT);
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_BACK, RKey.CANCEL);
        KEY_CODE_TO_MY_KEY.put(KeyEvent.KEYCODE_MENU, RKey.CONFIRM);
    }

    private RCanvasView canvasView;

    /**
     * Minimum milliseconds between accepted inputs. configure copies it into the view once, so
     * setClicksDelay affects touches only after setCanvasView runs again.
     */
    private int clicksDelay;
    private final int maxTouchClickShift;

    private final RCanvasGraphics myGraphics;
    /**
     * -1 means no pending key; otherwise it holds an RKey code until flushInput.
     */
    private int keyPressedViewed = -1;

    /**
     * False while a text form is shown, which makes myDraw skip drawing.
     */
    private boolean isDrawingCanvas = true;
    private RTextForm currentForm;

    public RCanvas(RApplication application, int clicksDelay, int maxTouchClickShift) {
        this.clicksDelay = clicksDelay;
        this.maxTouchClickShift = maxTouchClickShift;

        myGraphics = new RCanvasGraphics(application);
    }

    public void setCanvasView(RCanvasView canvasView) {
        this.canvasView = canvasView;
        canvasView.configure(clicksDelay, maxTouchClickShift);

        // If a form was active when the view is replaced, it is applied again so it stays shown.
        if (!isDrawingCanvas) {
            setForm(currentForm);
        }
    }

    public void show() {
        // Resets the input clock, so input arriving within clicksDelay of showing is ignored.
        canvasView.lastInputTime = RTimeHelper.getCurrentTimeMs();
    }

    public void pauseOrResume(boolean isResume) {
    }

    public void setClicksDelay(int clicksDelay) {
        this.clicksDelay = clicksDelay;
    }

    public int getWidth() {
        return canvasView.getWidth();
    }

    public int getHeight() {
        return canvasView.getHeight();
    }

    /**
     * Builds a new event on each call. The key stays pending until flushInput, so repeated polls
     * see it again.
     */
    public RKeyboardEvent getKeyEvent() {
        return keyPressedViewed < 0 ? null : new RKeyboardEvent(keyPressedViewed);
    }

    /**
     * A tap exactly at (0,0) cannot be told apart from no tap, and yields null.
     */
    public RTouchEvent getTouchEvent() {
        return canvasView.xTouchViewed == 0 && canvasView.yTouchViewed == 0
            ? null : new RTouchEvent(canvasView.xTouchViewed, canvasView.yTouchViewed);
    }

    /**
     * Reports the drag change summed since the last flush, along with the latest pointer position.
     * For example, x moves of +3 and then +4 give xChange 7; after a lift the position reads 0.
     */
    public RDragEvent getDragEvent() {
        return canvasView.xDragChange == 0 && canvasView.yDragChange == 0
            ? null : new RDragEvent(canvasView.xDrag, canvasView.yDrag, canvasView.xDragChange, canvasView.yDragChange);
    }

    /**
     * Clears only what is pending; the view keeps recording touches and drags afterwards.
     */
    public void flushInput() {
        keyPressedViewed = -1;
        canvasView.xTouchViewed = 0;
        canvasView.yTouchViewed = 0;
        canvasView.xDragChange = 0;
        canvasView.yDragChange = 0;
    }

    /**
     * Calls form.set() before suspending canvas drawing; a null form throws here before the flag
     * changes.
     */
    public void setForm(RTextForm form) {
        currentForm = form;
        currentForm.set();
        isDrawingCanvas = false;
    }

    /**
     * Requires a form set earlier. It refreshes that form's field texts and then resumes canvas
     * drawing.
     */
    public void hideCurrentForm() {
        currentForm.refreshFieldTexts();
        isDrawingCanvas = true;
    }

    public void myDraw(RCanvasDrawable drawableObject) {
        // Drawing waits until surfaceCreated has fired and is skipped while a form is shown.
        if (canvasView.surfaceIsCreated && isDrawingCanvas) {
            Canvas canvas = null;
            try {
                // lockCanvas may return null. In that case doDraw does nothing, and the finally
                // block posts only a canvas that was actually locked.
                canvas = canvasView.holder.lockCanvas(null);
                doDraw(canvas, drawableObject);
            } finally {
                if (canvas != null) {
                    canvasView.holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public void keyPressed(int key) {
        long now = RTimeHelper.getCurrentTimeMs();
        // Input within clicksDelay ms of the last accepted key or tap is dropped. For example,
        // with clicksDelay 200, a key 150 ms later is lost and leaves lastInputTime unchanged.
        if (now - canvasView.lastInputTime >= clicksDelay) {
            canvasView.lastInputTime = now;
            // An unmapped code has already updated lastInputTime, so it still blocks the next
            // input for clicksDelay.
            if (KEY_CODE_TO_MY_KEY.containsKey(key)) {
                this.keyPressedViewed = KEY_CODE_TO_MY_KEY.get(key);
            }
        }
    }

    /**
     * Uses the same throttle as keyPressed but records CANCEL.
     */
    public void backPressed() {
        long now = RTimeHelper.getCurrentTimeMs();
        if (now - canvasView.lastInputTime >= clicksDelay) {
            canvasView.lastInputTime = now;
            this.keyPressedViewed = RKey.CANCEL;
        }
    }

    private void doDraw(Canvas canvas, RCanvasDrawable drawable) {
        if (canvas == null) {
            return;
        }

        // Rebinds the reused graphics wrapper to this frame's canvas before the drawable uses it.
        myGraphics.setGraphics(canvas);

        drawable.draw(myGraphics);
    }
}
