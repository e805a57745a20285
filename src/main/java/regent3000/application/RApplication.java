/*
 * Bridges game code to an Android activity. set stores the activity, its id, a Paint, a UI
 * Handler, the canvas container view and a ViewFlipper. Later calls post numbered messages to that
 * Handler instead of touching views directly. set must run before close, setCanvas or addView,
 * since those use the stored handler and flipper. The Paint is the one RFont and RCanvasGraphics
 * read and change for text and drawing.
 */
package regent3000.application;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ViewFlipper;

public class RApplication {
    public static final String PLATFORM_TYPE = RPlatformType.ANDROID;

    /**
     * Message codes the Handler reads from msg.what: exit is 4, set view is 1 and set texts is 2.
     */
    public static final int handlerExit = 4;

    protected Paint paint;
    protected Activity activity;
    protected String activityId;

    private ViewFlipper flipper;
    private View canvasContainer;
    private Handler handler;

    public static final int handlerSetView = 1;
    public static final int handlerSetTexts = 2;


    public void set(Activity activity, String activityId, Paint paint, Handler handler,
                    View canvasContainer, ViewFlipper flipper) {
        this.activity = activity;
        this.activityId = activityId;
        this.paint = paint;
        this.handler = handler;
        this.canvasContainer = canvasContainer;
        this.flipper = flipper;
    }

    /**
     * Posts the exit message first and then drops the activity reference, so any later read of
     * activity gets null.
     */
    public void close() {
        sendMessageToHandler(handlerExit, null);
        activity = null;
    }

    public void addView(View view) {
        flipper.addView(view);
    }

    protected void setCanvas() {
        sendMessageToHandler(handlerSetView, this.canvasContainer);
    }

    /**
     * Wraps the code and argument in a Message. The Handler queues it, so its effect happens on
     * the Handler's thread after this returns.
     */
    protected void sendMessageToHandler(int handlerMethodNumber, Object param) {
        Message msg = new Message();
        msg.what = handlerMethodNumber;
        msg.obj = param;
        handler.sendMessage(msg);
    }
}
