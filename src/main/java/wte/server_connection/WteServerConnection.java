package wte.server_connection;

import regent3000.application.RServerConnection;
import regent3000.core.RHashMap;
import regent3000.core.RMathHelper;
import regent3000.core.RTimeHelper;
import regent3000.logging.RLogger;

// класс, предоставляющий функции для подключения к серверу Империи
public class WteServerConnection {

	private static final String KEEPALIVE_COMMAND = "a=ka&nores=1";
	private static final String EXIT_COMMAND = "a=exit&nores=1";
	private static final int KEEPALIVE_MS = 120000;

	/**
	 * Built lazily by initializeMaps on the first packData call. Keys are input characters, and
	 * values are the 6-bit codes they pack to.
	 */
	private static RHashMap unpackedToPacked;

	private long lastRequestTimeMs = 0;
	private String requestType;

	private final RServerConnection connection;
	private final ServerConnectionDrawer connectionDrawer;
	private final RLogger logger;

	public WteServerConnection(RServerConnection connection, ServerConnectionDrawer connectionDrawer, RLogger logger) {
		this.connection = connection;
		this.connectionDrawer = connectionDrawer;
		this.logger = logger;
	}

	// отправляет запрос на сервер
	// request - содержимое запроса в стандартном формате Империи
	public void sendRequest(String request) {
		sendRequest(new RequestParams(request));
	}

	// отправляет запрос на сервер
	public void sendRequest(RequestParams requestParams) {
		requestType = requestParams.getRequestType();
		// Also works as the keepalive timer. 0 means no request has been made yet.
		lastRequestTimeMs = RTimeHelper.getCurrentTimeMs();
		// Restart the loader animation for the new request before sending.
		connectionDrawer.reset();

		String request = requestParams.pack();
		logger.log("Request: " + request);
		byte[] packedRequest = packData(request);
		connection.sendAndWaitAnswer(packedRequest);
	}

	// возвращает true, если на данный момент идёт подключение к серверу
	public boolean isMakingRequest() {
		return connection.getStatus() != 0;
	}

	public boolean hasResponse() {
		return connection.hasResponse();
	}

	// возвращает полученный от сервера ответ
	public ResponseData getResponseData() {
		byte[] data = connection.getResponseData();
		logger.log("Answer length: " + (data == null ? "null" : data.length + ""));
		return new ResponseData(data);
	}

	// возвращает тип запроса, который был сделан последним
	public String getRequestType() {
		return requestType;
	}

	// если с момента последнего запроса пользователя на сервер прошло KEEPALIVE_MS миллисекунд,
	// отправляет запрос поддержания соединения
	public void keepalive() {
		long time = RTimeHelper.getCurrentTimeMs();
		// No keepalive is sent before the first request. If a request is running, the timestamp is
		// left alone, so the next call tries again.
		if(lastRequestTimeMs != 0 && time - lastRequestTimeMs > KEEPALIVE_MS) {
			if(!isMakingRequest()) {
				lastRequestTimeMs = time;
				// A keepalive uses send, not sendAndWaitAnswer, and leaves requestType and the
				// drawer untouched.
				connection.send(packData(KEEPALIVE_COMMAND));
			}
		}
	}

	// если передан параметр withMessage, сообщает серверу, что сессия закрывается, и закрывает соединение
	public void close(boolean withMessage) {
		if(withMessage) {
			// The exit command must go out before the connection closes.
			connection.send(packData(EXIT_COMMAND));
		}
		connection.close();
	}

        // запаковывает ASCII строку в набор байт, по 6 бит на символ
	private static byte[] packData(String data) {
		initializeMaps();

        // 6 bits per character gives n*3/4 bytes, plus one for a partial last byte. 10 chars are
        // 60 bits, which needs 8 bytes. 4 chars fill exactly 3 bytes, leaving a trailing zero
        // byte. An empty string gives a single zero byte.
        byte[] result = new byte[data.length() * 3/4 + 1]; // количество байт в результате должно быть не менее чем в 4 / 3 раз меньше
        byte part = 0;
        int resultIndex = 0;
        
        // partIndex is the number of low bits of the current code that spill into the next byte.
        // It cycles through -2, 4, 2, 0, so every 4 characters fill 3 bytes. -2 means an empty
        // byte.
        int partIndex = -2;
        for(int i = 0; i < data.length(); ++i) {
			int code = data.charAt(i);
			// Digits become 1..10, lowercase letters 11..36, and table characters 38..47. Any
			// other character keeps its low 6 bits.
			if(code >= 48 && code <= 57) { // digit
				code -= (48 - 1);
			} else if (code >= 'a' && code <= 'z') { 
				code -= 'a' - 10 - 1;
			} else if (unpackedToPacked.containsKey(code)) {
				code = unpackedToPacked.getInt(code);
			} else {
				code %= 64;
			}
			
			if(partIndex == -2) { // начало нового байта, код целиком помещается в его старшие биты
				part = (byte) (code << 2);  
			} else { // нужно извлечь часть из текущего кода, остаток под следующий
				// Adding works like OR here because part holds only the high bits and the shifted
				// code only the low bits.
				result[resultIndex] = (byte)(part + (code >> partIndex));
				part = (byte)((code % RMathHelper.pow(2, partIndex)) << (8 - partIndex));
				resultIndex++;
			}
			partIndex += 6; 
			if(partIndex >= 6) {
				partIndex -= 8;
			}
		}
        result[resultIndex] = part;
        return result;
    }

    private static void initializeMaps() {
    	if(unpackedToPacked != null) {
    		return;
    	}

    	unpackedToPacked = new RHashMap();
    	addPackPair('&', '#');
		addPackPair('\'', '%');
		addPackPair('(', ',');
		addPackPair(')', ':');
		addPackPair('*', ';');
		addPackPair('+', '_');
		addPackPair(',', '-');
		addPackPair('-', '.');
		addPackPair('.', '=');
		addPackPair('/', '&');
	}

    private static void addPackPair(int unpacked, int packed) {
    	unpackedToPacked.add(packed, unpacked);
	}
}
