/*
 * Opens a URL in an external viewer through the application's activity and then closes the
 * application. updateClient does this with the URL stored earlier by setUpdateClientUrl. The
 * logger argument is not kept.
 */
package regent3000.application;

import android.content.Intent;
import android.net.Uri;

import regent3000.logging.RLogger;

public class RExternalActionsHandler {
    private final RApplication application;
    private String updateClientUrl;

    public RExternalActionsHandler(RApplication application, RLogger logger) {
        this.application = application;
    }

    public void setUpdateClientUrl(String updateClientUrl) {
        this.updateClientUrl = updateClientUrl;
    }

    public void updateClient() {
        loadURL(updateClientUrl);
    }

    /**
     * Needs application.activity to be set, so it must run before any close; close then posts the
     * exit message and clears the activity.
     */
    public void loadURL(String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        application.activity.startActivity(webIntent);
        
        application.close();
    }
}
