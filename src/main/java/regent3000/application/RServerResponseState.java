package regent3000.application;

/**
 * Класс с данными о состоянии ответа от сервера - количество полученных байт и общая длина ответа в байтах.
 */
public class RServerResponseState {
    /**
     * Количество полученных байт данных.
     */
    public int receivedBytesCount = 0;
    /**
     * Общее количество байт данных в ответе.
     */
    public int bytesTotalCount;

    /**
     * Конструктор.
     *
     * @param bytesTotalCount Общее количество байт данных в ответе.
     */
    public RServerResponseState(int bytesTotalCount) {
        // Set once from the two length bytes; receivedBytesCount grows from 0 toward this value.
        this.bytesTotalCount = bytesTotalCount;
    }
}
