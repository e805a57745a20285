/*
 * Hosts the game on Android. onCreate inflates the layout and wires up the shared application,
 * logger, images, canvas and fonts obtained from GlobalFactory, then starts MyCore on a background
 * thread. Work from other threads reaches the UI through the Handler built by createHandler. Its
 * message codes switch the ViewFlipper page, fill EditText fields or finish the activity. Focus
 * changes, key presses and the back button are forwarded to the shared canvas, so canvas must be
 * assigned in onCreate before those callbacks arrive.
 */
package fendelix.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import java.util.List;

import regent3000.application.RApplication;
import regent3000.application.RCanvas;
import regent3000.application.RCanvasView;
import regent3000.application.RImage;
import regent3000.application.RPlatformHelper;
import regent3000.core.RList;
import regent3000.core.RRandomHelper;
import regent3000.logging.RLogger;

import wte.common.MyCore;
import wte.factories.GlobalFactory;
import wte.init.ImagesLoader;
import wte.init.SmilesLoader;

public class FendeLix extends AppCompatActivity {
    private ViewFlipper flipper;
    private RCanvas canvas;
    private RLogger logger;

    private static final String UPDATE_CLIENT_URL = "http://updates.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("ON CREATE");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wte_layout);

        flipper = (ViewFlipper) findViewById(R.id.mainContainer);

        RCanvasView canvasView = (RCanvasView) findViewById(R.id.myCanvas);
        View canvasContainer = findViewById(R.id.canvasContainer);
        Handler handler = createHandler();

        logger = GlobalFactory.getMyLogger();
        RApplication application = GlobalFactory.getMyApplication();
        // Registers this activity with the shared application, together with a random number
        // turned into a string, a fresh Paint, the UI handler and the views it switches between;
        // the same object is then published through RPlatformHelper.
        application.set(this, "" + RRandomHelper.getInt(Integer.MAX_VALUE - 1), new Paint(), handler, canvasContainer, flipper);
        RPlatformHelper.application = application;

        // Hands the generated drawable resource class to RImage before any images are loaded
        // below.
        RImage.rDrawable = R.drawable.class;

        ImagesLoader.createMainImages();
        ImagesLoader.createAbilitiesImages();
        ImagesLoader.createMenuImages();

        SmilesLoader.load();

        GlobalFactory.getExternalActionsHandler().setUpdateClientUrl(UPDATE_CLIENT_URL);

        canvas = GlobalFactory.getMyCanvas();
        canvas.setCanvasView(canvasView);

        GlobalFactory.getDrawSettingsHandler().setFonts(R.dimen.normal_text_size, R.dimen.small_text_size);

        final MyCore myCore = GlobalFactory.getMyCore();

        // MyCore is started last and on its own thread, after the images, smiles, canvas view and
        // fonts above are set up, so onCreate returns without blocking the UI thread.
        new Thread( new Runnable() {
            @Override
            public void run() {
                myCore.start();
            }
        } ).start();
    }

    @Override
    public void onStart() {
        System.out.println("ON START");
        super.onStart();
    }

    @Override
    public void onResume() {
        System.out.println("ON RESUME");
        super.onResume();
    }

    @Override
    public void onRestart() {
        System.out.println("ON RESTART");
        super.onRestart();
    }

    @Override
    public void onPause() {
        System.out.println("ON PAUSE");
        super.onPause();
    }

    @Override
    public void onStop() {
        System.out.println("ON STOP");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        System.out.println("ON DESTROY");
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Passes the new focus state to the canvas before the default handling runs.
        canvas.pauseOrResume(hasFocus);

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        canvas.keyPressed(keyCode);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back action of finishing the activity is replaced by
        // whatever the canvas does.
        canvas.backPressed();
    }

    private Handler createHandler() {
        // Built on the UI thread in onCreate, the handler binds to the main looper, so messages
        // posted from the core thread run here, where views may be touched.
        return new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Code 1: msg.obj is a child view of the flipper, and the flipper shows that
                    // child by its index.
                    if (msg.what == 1) {
                        View activeView = (View) msg.obj;

                        int activeChild = flipper.indexOfChild(activeView);

                        flipper.setDisplayedChild(activeChild);
                    }
                    else if (msg.what == 2) {
                        // Code 2: msg.obj is an RList whose first element is the EditText list and
                        // whose second is the matching String array; texts are paired by index, so
                        // a shorter array throws and is caught below.
                        RList list = (RList) msg.obj;

                        List<EditText> editList = (List<EditText>) list.get(0);
                        String[] dataList = (String[]) list.get(1);

                        for (int i = 0; i < editList.size(); i++) {
                            EditText editText = editList.get(i);
                            String data = dataList[i];

                            editText.setText(data);
                        }
                    }
                    else if (msg.what == 4) {
                        // Code 4 closes the activity; any other code is ignored.
                        finish();
                    }
                }
                catch (Exception e) {
                    // Any failure, such as a wrong cast of msg.obj, is logged both as text and as
                    // the exception instead of escaping the UI thread.
                    logger.log("Handler error: " + e.getMessage());

                    logger.log(e);
                }

                // Returning true marks every message as handled, including ignored codes.
                return true;
            }

        });
    }

}
