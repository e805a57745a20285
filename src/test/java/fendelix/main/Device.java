package fendelix.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import regent3000.application.RCanvasView;
import regent3000.application.RServerRequestStatus;
import standin.StandInServer;
import wte.factories.GlobalFactory;

/**
 * The phone and its user: starts the program under Robolectric against the stand-in server and
 * runs a script of taps, drags, keys and form input, saving frames on the way. Run it with
 * {@code mvn -q test -Dtest=Device -Dscript=FILE}; the tests drive it through its methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    private static final String SCREENS_DIR = "target/screens";
    /** Time given to the program after each input, in frames of its own pace and at least this. */
    private static final int SETTLE_MS = 400;
    private static final int REQUEST_WAIT_MS = 15000;

    public StandInServer server;
    public ActivityController<FendeLix> controller;
    public FendeLix activity;
    private RCanvasView canvasView;
    private FrameHolder frames;

    /**
     * A new user registers with this nick, takes the novice room's castle with the first unit and
     * is on the global map at its own castle, with the hint closed.
     */
    public static String[] toGlobalMap(String nick) {
        return new String[] {
                "key center", "type 0 " + nick, "ok", "key down",
                "key center", "type 0 secret1", "ok", "key down",
                "key center", "type 0 tester@example.org", "ok", "key down",
                "key center", "wait 500", "tap 20 627",
                "tap 15 58", "tap 20 627", "tap 212 287", "tap 180 319", "wait 1000", "tap 20 627"};
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        start();
        try {
            if (script == null || script.isEmpty()) {
                waitMs(3000);
                shot("start");
            } else {
                play(Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8).toArray(new String[0]));
            }
        } finally {
            stop();
        }
    }

    /**
     * Starts the stand-in on a free loopback port, points the program at it and opens the app.
     * With -Dstandin=off nothing is started, and the program's requests go to a closed loopback port.
     */
    public void start() throws Exception {
        int port = 9;
        if (!"off".equals(System.getProperty("standin"))) {
            server = StandInServer.start(0);
            port = server.port();
        }
        System.setProperty("wte.server.host", "127.0.0.1");
        System.setProperty("wte.server.port", "" + port);
        open();
    }

    /** Runs script lines in order, printing each. */
    public void play(String... lines) throws Exception {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            System.out.println("> " + line);
            exec(line);
        }
    }

    /** Closes the app as its user would and ends the stand-in. */
    public void stop() throws Exception {
        close();
        if (server != null)
            server.stop();
    }

    public void exec(String line) throws Exception {
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "tap": tap(i(w[1]), i(w[2])); break;
            case "drag": drag(i(w[1]), i(w[2]), i(w[3]), i(w[4])); break;
            case "key": key(w[1]); break;
            case "type": type(i(w[1]), line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : ""); break;
            case "ok": pressFormButton("Ok"); break;
            case "cancel": pressFormButton("Cancel"); break;
            case "wait": waitMs(i(w[1])); break;
            case "restart": close(); open(); break;
            case "clear": clear(); break;
            case "shot": shot(w[1]); break;
            default: throw new IllegalArgumentException("Unknown script line: " + line);
        }
    }

    public void tap(int x, int y) throws Exception {
        awaitClickDelay();
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    public void drag(int x1, int y1, int x2, int y2) throws Exception {
        awaitClickDelay();
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x1, y1);
        int steps = 8;
        for (int s = 0; s <= steps; s++) {
            touch(t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / steps, y1 + (y2 - y1) * s / steps);
            waitMs(30);
        }
        touch(t, MotionEvent.ACTION_UP, x2, y2);
        settle();
    }

    public void key(String name) throws Exception {
        int code;
        switch (name) {
            case "up": code = KeyEvent.KEYCODE_DPAD_UP; break;
            case "down": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
            case "left": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
            case "right": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
            case "center": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
            case "back": code = KeyEvent.KEYCODE_BACK; break;
            case "menu": code = KeyEvent.KEYCODE_MENU; break;
            default: throw new IllegalArgumentException("Unknown key: " + name);
        }
        awaitClickDelay();
        frames.awaitFrame();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle();
    }

    /** Types into field n of the form on screen, as the user's keyboard would. */
    public void type(int n, String text) throws Exception {
        // The user waits for the form to come up.
        long end = System.currentTimeMillis() + 10000;
        while (formFields().size() <= n && System.currentTimeMillis() < end)
            waitMs(50);
        formFields().get(n).setText(text);
        idle();
    }

    public void pressFormButton(String text) throws Exception {
        for (View v : children(shownView()))
            if (v instanceof Button && ((Button) v).getText().toString().equals(text))
                v.performClick();
        settle();
    }

    public void waitMs(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Saves what the screen shows: the canvas's last frame, or the form's views while a form is up. */
    public void shot(String name) throws Exception {
        File file = new File(SCREENS_DIR, name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap;
        if (isFormShown()) {
            View decor = activity.getWindow().getDecorView();
            bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFFFFFFFF);
            decor.draw(new Canvas(bitmap));
        } else {
            bitmap = frame();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /** The canvas's last frame. */
    public Bitmap frame() {
        return frames.copy();
    }

    public boolean isFormShown() {
        return shownView() != activity.findViewById(R.id.canvasContainer);
    }

    public List<EditText> formFields() {
        List<EditText> fields = new ArrayList<EditText>();
        for (View v : children(shownView()))
            if (v instanceof EditText)
                fields.add((EditText) v);
        return fields;
    }

    /**
     * The texts of the frame last drawn by the program's core thread, one space apart (rows are
     * drawn word by word), or the hints and texts of the form's fields.
     */
    public String screenText() {
        if (!isFormShown())
            return String.join(" ", frames.texts);
        StringBuilder text = new StringBuilder();
        for (View v : children(shownView()))
            if (v instanceof EditText)
                text.append(((EditText) v).getHint()).append('\n').append(((EditText) v).getText()).append('\n');
        return text.toString();
    }

    public boolean shows(String text) {
        return screenText().contains(text);
    }

    /** Handles what the core thread posted to the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(FendeLix.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        idle();
        canvasView = (RCanvasView) activity.findViewById(R.id.myCanvas);
        // Robolectric's own holder gives no canvas and never reports the surface as created.
        frames = new FrameHolder(canvasView.getWidth(), canvasView.getHeight());
        canvasView.holder = frames;
        canvasView.surfaceIsCreated = true;
        waitMs(1500);
    }

    /**
     * The user clears the app's data in the phone's settings and opens it again: it starts with
     * empty storage, at the registration. The stand-in keeps what it holds.
     */
    private void clear() throws Exception {
        close();
        for (String database : RuntimeEnvironment.getApplication().databaseList())
            RuntimeEnvironment.getApplication().deleteDatabase(database);
        open();
    }

    /** The user closes the app: its process ends, with what the program held in memory. */
    private void close() throws Exception {
        if (activity == null)
            return;
        GlobalFactory.getMyCore().stop();
        waitMs(300);
        if (!activity.isFinishing())
            controller.pause().stop();
        controller.destroy();
        activity = null;
        for (Field field : GlobalFactory.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    private void touch(long downTime, int action, int x, int y) throws InterruptedException {
        if (action == MotionEvent.ACTION_UP)
            frames.awaitFrame();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        canvasView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Input keeps the program's click delay: the user waits it out before the next touch or key. */
    private void awaitClickDelay() throws Exception {
        int delay = GlobalFactory.getStorageHandler().get().applicationSettings.clicksDelay;
        long wait = canvasView.lastInputTime + delay - System.currentTimeMillis();
        if (wait > 0)
            waitMs(wait + 20);
    }

    /** Gives the program time to take the input and to get the answer of any request it made. */
    private void settle() throws Exception {
        waitMs(SETTLE_MS);
        long end = System.currentTimeMillis() + REQUEST_WAIT_MS;
        while (GlobalFactory.getServerConnection().getStatus() != RServerRequestStatus.NONE
                && System.currentTimeMillis() < end)
            waitMs(20);
        waitMs(200);
    }

    private View shownView() {
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.mainContainer);
        return flipper.getCurrentView();
    }

    private static List<View> children(View view) {
        List<View> views = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                views.add(group.getChildAt(i));
        }
        return views;
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    /**
     * A surface holder whose canvas draws into a bitmap, so the core thread's frames can be saved,
     * and keeps the texts drawn in the last whole frame.
     */
    private static class FrameHolder implements SurfaceHolder {
        private final Bitmap frame;
        private final ReentrantLock lock = new ReentrantLock();
        private List<String> drawing = new ArrayList<String>();
        volatile List<String> texts = new ArrayList<String>();

        FrameHolder(int width, int height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Bitmap copy() {
            lock.lock();
            try {
                return frame.copy(Bitmap.Config.ARGB_8888, false);
            } finally {
                lock.unlock();
            }
        }

        @Override public Canvas lockCanvas() { return lockCanvas(null); }
        @Override public Canvas lockCanvas(Rect dirty) {
            lock.lock();
            return new Canvas(frame) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawing.add(text);
                    super.drawText(text, x, y, paint);
                }
            };
        }

        @Override public void unlockCanvasAndPost(Canvas canvas) {
            texts = drawing;
            drawing = new ArrayList<String>();
            lock.unlock();
            synchronized (this) {
                notifyAll();
            }
        }

        /**
         * Waits (a little at most) for the core thread to post a frame, so that input comes while
         * it rests between frames, not while it reads and clears the input of the frame before.
         */
        synchronized void awaitFrame() throws InterruptedException {
            wait(200);
        }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Surface getSurface() { return null; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, frame.getWidth(), frame.getHeight()); }
    }
}
