package regent3000.application;

/**
 * Модель статуса формы ввода данных.
 */
public class RTextFormStatus {
    /**
     * Форма закрыта.
     */
    public static final short NONE = 0;
    /**
     * Ввод данных подтвержден.
     */
    public static final short ACCEPTED = 1;
    /**
     * Ввод данных отменен.
     */
    public static final short DECLINED = 2;
}
