package regent3000.application;

/**
 * Модель для статусов запроса на сервер.
 */
public class RServerRequestStatus {
    /**
     * Запрос готов к отправке.
     */
    public static final short NONE = 0;
    /**
     * Подготовка запроса.
     */
    public static final short PREPARING_REQUEST = 1;
    /**
     * Подключение к серверу.
     */
    public static final short CONNECTING_TO_SERVER = 2;
    /**
     * Отправка запроса на сервер.
     */
    public static final short SENDING_REQUEST = 3;
    /**
     * Ожидание получения ответа от сервера.
     */
    public static final short WAITING_RESPONSE = 4;
    /**
     * Получение данных от сервера.
     */
    public static final short RECEIVING_DATA = 5;
}
