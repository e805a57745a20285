/*
 * Lazily loads a bitmap resource whose field name is sourceId. The field is found by reflection on
 * the class in rDrawable and decoded with the activity of RPlatformHelper.application. Every
 * accessor triggers the load on first use, so rDrawable and the application must be set by then.
 * The imageType argument is not kept.
 */
package regent3000.application;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Field;

public class RImage {
    /**
     * Must be assigned before the first load; otherwise the lookup fails and the image is marked
     * absent.
     */
    public static Class rDrawable;
    private boolean exists;
    private String sourceId;
    private Bitmap bitmap = null;

    public RImage(String imageId, int imageType) {
        sourceId = imageId;
    }

    public int getWidth() {
        load();
        return bitmap.getWidth();
    }

    public int getHeight() {
        load();
        return bitmap.getHeight();
    }

    public boolean exists() {
        load();
        return exists;
    }

    protected Bitmap getBitmap() {
        load();
        return bitmap;
    }

    /**
     * Once a bitmap is held, later calls return at once, so a failed lookup is not retried.
     */
    private void load() {
        if (bitmap != null) {
            return;
        }

        try {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            // Turns off density scaling so the dimensions match the resource file.
            bfo.inScaled = false;
            Activity activity = RPlatformHelper.application.activity;
            Class rClass = rDrawable;
            Field intDrawableField = rClass.getField(sourceId);
            bitmap = BitmapFactory.decodeResource(activity.getResources(), intDrawableField.getInt(null), bfo);
        }
        catch (Exception e) {
        }

        // exists is decided before the placeholder is made, so it reports the real load result;
        // any exception above leaves it false.
        exists = bitmap != null;

        if (bitmap == null) {
            // A 1x1 placeholder keeps getWidth, getHeight and drawing working for absent images.
            int[] colors = {0};
            bitmap = Bitmap.createBitmap(colors, 1, 1, Bitmap.Config.RGB_565);
        }
    }
}
