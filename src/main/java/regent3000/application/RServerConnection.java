package regent3000.application;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import regent3000.core.RThreadHelper;
import regent3000.core.RTimeHelper;
import regent3000.logging.RLogger;

/**
 * Класс, с помощью которого осуществляется связь с сервером: можно отправлять запросы, ответы, ждать ответа на запрос.
 */
public class RServerConnection implements Runnable {
    /**
     * Таймаут запроса в миллисекундах.
     */
    private final int requestTimeoutMilliseconds;
    /**
     * IP-адрес сервера.
     */
    private final String serverIp;
    /**
     * Порт сервера.
     */
    private final int serverPort;
    /**
     * Лог.
     */
    private final RLogger logger;
    /**
     * Поток вывода.
     */
    private OutputStream outputStream = null;
    /**
     * Поток ввода.
     */
    private InputStream inputStream = null;
    /**
     * Байты отправляемого запроса.
     */
    private byte[] requestData;
    /**
     * Сокет.
     */
    private Socket socket = null;
    /**
     * Статус запроса (используется, чтобы не отправлять новый запрос, пока не завершен предыдущий).
     */
    private volatile short status = RServerRequestStatus.NONE;
    /**
     * Получен ли ответ на запрос.
     */
    private volatile boolean gotResponse = false;
    /**
     * Байты полученного ответа.
     */
    private volatile byte[] responseData = null;
    /**
     * Статус ответа.
     */
    private volatile RServerResponseState responseState;
    /**
     * Пауза между проверками входного потока в миллисекундах.
     */
    private final static int REQUEST_WAIT_MS = 50;
    /**
     * Последние 2 байта в запросе на сервер.
     */
    private final static int END_OF_REQUEST_CODE = 0;
    /**
     * Признак начала ответа от сервера.
     * Первые 2 байта в ответе от сервера - после них идет 2 байта под длину ответа и затем сам ответ.
     */
    private static final int[] PREFIX = { 255, 255 };
    /**
     * Размер буфера чтения входного потока в байтах.
     */
    private static final int INPUT_BUFFER_SIZE = 256;

    /**
     * Конструктор.
     *
     * @param logger                    Лог.
     * @param serverIp                  IP-адрес сервера.
     * @param serverPort                Порт сервера.
     * @param requestTimeoutMilliseconds Таймаут запроса.
     */
    public RServerConnection(RLogger logger, String serverIp, int serverPort, int requestTimeoutMilliseconds) {
        this.logger = logger;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.requestTimeoutMilliseconds = requestTimeoutMilliseconds;
    }

    /**
     * Отправить запрос на сервер и ждать ответ.
     * После байтов запроса отправляются 2 нулевых байта.
     *
     * @param requestData Байты запроса.
     */
    public void sendAndWaitAnswer(byte[] requestData) {
        if (status != RServerRequestStatus.NONE)
            return;
        gotResponse = false;
        responseData = null;
        this.requestData = requestData;
        // Status leaves NONE before the thread runs, so a second call arriving meanwhile is
        // already rejected.
        status = RServerRequestStatus.PREPARING_REQUEST;
        try {
            (new Thread(this)).start();
        } catch (Exception e) {
            logger.log(e);
        }
    }

    /**
     * Отправить запрос на сервер и не ждать ответ.
     * После байтов запроса отправляются 2 нулевых байта.
     *
     * @param data Байты запроса.
     */
    public void send(byte[] data) {
        // Skipped during a request so these bytes cannot interleave with the one the worker thread
        // writes.
        if (status != RServerRequestStatus.NONE)
            return;
        try {
            // Nothing is sent until sendAndWaitAnswer has opened the socket. No reply is read
            // here; it stays in the stream until the next request drains it.
            if ((socket != null) && (outputStream != null))
                writeRequest(data);
        } catch (Exception e) {
            logger.log(e);
        }
    }

    /**
     * Получить статус, нужно ли дожидаться ответа или можно продолжать взаимодействие в клиенте.
     *
     * @return Статус запроса.
     */
    public short getStatus() {
        return status;
    }

    /**
     * Получить состояние ответа.
     *
     * @return Состояние ответа.
     */
    public RServerResponseState getResponseState() {
        return responseState;
    }

    /**
     * Получен ли ответ на запрос.
     *
     * @return true - получен ответ, иначе false.
     */
    public boolean hasResponse() {
        return gotResponse;
    }

    /**
     * Получить байты ответа на запрос.
     *
     * @return Байты ответа на запрос.
     */
    public byte[] getResponseData() {
        // Reading consumes the response: a second call returns null and hasResponse turns false.
        byte[] data = responseData;
        responseData = null;
        gotResponse = false;
        return data;
    }

    /**
     * Закрыть соединение с сервером.
     */
    public void close() {
        try {
            if (inputStream != null)
                inputStream.close();
            if (outputStream != null)
                outputStream.close();
            if (socket != null)
                socket.close();
        } catch (Exception e) {
        }
        // With socket null, the next request opens a new connection and new streams.
        socket = null;
    }

    /**
     * Метод, запускающийся в потоке, в котором по подключению к серверу отправлялся запрос.
     * Первый запрос создает новый сокет, а при последующих он переиспользуется.
     */
    public void run() {
        // Data is stored before gotResponse, and status returns to NONE last, so once status is
        // NONE the result is ready. gotResponse turns true even when the request failed or timed
        // out; the data is then null.
        responseData = makeRequest();
        gotResponse = true;
        status = RServerRequestStatus.NONE;
    }

    private byte[] makeRequest() {
        if (socket == null) {
            status = RServerRequestStatus.CONNECTING_TO_SERVER;
            try {
                socket = new Socket(serverIp, serverPort);
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            } catch (Exception e) {
                logger.log(e);
                return null;
            }
        } else if (inputStream != null) {
            // Пропуск оставшихся во входном потоке байтов
            try {
                // Bytes left from an earlier exchange, such as a reply to send() or the tail of a
                // timed-out response, are discarded so they are not taken as this response's
                // prefix.
                while (inputStream.available() > 0)
                    inputStream.read();
            } catch (Exception e) {
            }
        }
        byte[] responseData = null;
        try {
            status = RServerRequestStatus.SENDING_REQUEST;
            writeRequest(requestData);
            status = RServerRequestStatus.WAITING_RESPONSE;
            responseData = readResponse();
        } catch (Exception e) {
            logger.log(e);
        }
        return responseData;
    }

    /**
     * Reads a frame of 0xFF 0xFF, a two-byte big-endian length, then that many data bytes. The
     * timeout counts from the start of this call, not from the last byte, so the whole frame must
     * arrive in time.
     */
    private byte[] readResponse() throws IOException {
        byte[] dataBuffer = new byte[INPUT_BUFFER_SIZE];
        long startTimeMs = RTimeHelper.getCurrentTimeMs();
        int[] sizeArray = new int[2];
        boolean work = true;
        byte[] responseData = null;
        int prefixByteIndex = 0;
        int sizeByteIndex = 0;
        int responseDataSize = 0;
        int responseByteIndex = 0;
        while (work) {
            if (inputStream.available() > 0) {
                if (prefixByteIndex < PREFIX.length) {
                    int receivedPrefixByte = inputStream.read();
                    // Any byte breaking the prefix restarts the match, so bytes before the frame
                    // are skipped.
                    if (receivedPrefixByte == PREFIX[prefixByteIndex])
                        ++prefixByteIndex;
                    else
                        prefixByteIndex = 0;
                } else if (sizeByteIndex < sizeArray.length) {
                    int receivedSizeByte = inputStream.read();
                    sizeArray[sizeByteIndex++] = receivedSizeByte;
                    if (sizeByteIndex == sizeArray.length) {
                        // High byte first: size bytes 0x01 0x2C give 300. The largest possible
                        // response is 65535 bytes.
                        responseDataSize = ((sizeArray[0] & 0xFF) << 8) | (sizeArray[1] & 0xFF);
                        responseData = new byte[responseDataSize];
                        responseState = new RServerResponseState(responseDataSize);
                        status = RServerRequestStatus.RECEIVING_DATA;
                        if (responseDataSize == 0)
                            work = false;
                    }
                }
                else if (responseData != null) {
                    int receivedDataSize = inputStream.read(dataBuffer);
                    // Bytes in the chunk beyond the declared length are dropped, not kept for a
                    // later read.
                    for (int i = 0; (i < receivedDataSize) && (responseByteIndex < responseDataSize); ++i) {
                        int receivedResponseByte = dataBuffer[i];
                        responseData[responseByteIndex++] = (byte) receivedResponseByte;
                    }
                    responseState.receivedBytesCount = responseByteIndex;
                    if (responseByteIndex == responseDataSize)
                        work = false;
                }
            } else {
                // The timeout is checked only while no bytes are waiting; on timeout partly
                // received data is discarded and null is returned.
                if ((RTimeHelper.getCurrentTimeMs() - startTimeMs) > requestTimeoutMilliseconds) {
                    work = false;
                    responseData = null;
                } else
                    RThreadHelper.sleep(REQUEST_WAIT_MS);
            }
        }
        return responseData;
    }

    private void writeRequest(byte[] data) throws IOException {
        outputStream.write(data);
        // write(int) sends only the low eight bits, so these two calls append the two zero bytes
        // that end a request.
        outputStream.write(END_OF_REQUEST_CODE);
        outputStream.write(END_OF_REQUEST_CODE);
        outputStream.flush();
    }
}
