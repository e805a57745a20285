package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which is served only as an AAR that Maven
 * can't put on a class path. The activity uses nothing of AppCompat's own, so a plain Activity does.
 */
public class AppCompatActivity extends Activity {
}
