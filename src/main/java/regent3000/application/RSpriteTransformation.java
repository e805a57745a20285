package regent3000.application;

/**
 * Коды отражения или вращения.
 */
public class RSpriteTransformation {
    /**
     * Без изменений.
     */
    public static final short NONE = 0;
    /**
     * Поворот на 90 градусов.
     */
    public static final short ROT90 = 1;
    /**
     * Поворот на 180 градусов.
     */
    public static final short ROT180 = 2;
    /**
     * Поворот на 270 градусов.
     */
    public static final short ROT270 = 3;
    /**
     * Зеркальное отражение.
     */
    public static final short MIRROR = 4;
    /**
     * Зеркальное отражение и поворот на 90 градусов.
     */
    public static final short MIRROR_ROT90 = 5;
    /**
     * Зеркальное отражение и поворот на 270 градусов.
     */
    public static final short MIRROR_ROT270 = 6;
}
