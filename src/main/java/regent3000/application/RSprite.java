package regent3000.application;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One image, or the first frame of it, placed in an RLayerManager. The position is the top-left
 * corner of the image after its RSpriteTransformation is applied.
 */
public class RSprite {
    private final RImage image;
    private final int frameWidth;
    private final int frameHeight;
    private int x;
    private int y;
    private short transformation = RSpriteTransformation.NONE;
    private boolean visible = true;

    /**
     * The whole image is the frame; its size is read when the sprite is first painted.
     */
    public RSprite(RImage image) {
        this(image, 0, 0);
    }

    public RSprite(RImage image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setTransformation(short transformation) {
        this.transformation = transformation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    void paint(Canvas canvas) {
        if (!visible)
            return;

        int frameWidth = this.frameWidth > 0 ? this.frameWidth : image.getWidth();
        int frameHeight = this.frameHeight > 0 ? this.frameHeight : image.getHeight();
        Matrix matrix = new Matrix();
        if (transformation >= RSpriteTransformation.MIRROR)
            matrix.setScale(-1, 1);
        matrix.postRotate(getDegrees());
        // The transformed frame is moved so that its top-left corner lands on the position.
        RectF bounds = new RectF(0, 0, frameWidth, frameHeight);
        matrix.mapRect(bounds);
        matrix.postTranslate(x - bounds.left, y - bounds.top);

        canvas.save();
        canvas.concat(matrix);
        canvas.clipRect(0, 0, frameWidth, frameHeight);
        canvas.drawBitmap(image.getBitmap(), new Rect(0, 0, frameWidth, frameHeight), new Rect(0, 0, frameWidth, frameHeight), null);
        canvas.restore();
    }

    /**
     * Clockwise rotation, applied after the mirroring.
     */
    private int getDegrees() {
        switch (transformation) {
            case RSpriteTransformation.ROT90:
            case RSpriteTransformation.MIRROR_ROT90:
                return 90;
            case RSpriteTransformation.ROT180:
                return 180;
            case RSpriteTransformation.ROT270:
            case RSpriteTransformation.MIRROR_ROT270:
                return 270;
            default:
                return 0;
        }
    }
}
