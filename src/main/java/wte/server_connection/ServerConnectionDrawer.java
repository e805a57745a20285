/*
 * Draws a connection progress indicator at the bottom of the screen whenever the server connection
 * reports a non-zero status. It shows a centred status line above a loader bar, which is built
 * from tiled body images between two side caps, with a slider sweeping across it in a repeating
 * cycle. The status text comes from a static table that is filled once and shared by all
 * instances; status 5 also gets byte counts appended. The slider and both caps sit in one layer
 * manager that is drawn at the loader's vertical offset. reset() sets the moment the sweep is
 * measured from.
 */
package wte.server_connection;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RLayerManager;
import regent3000.application.RServerConnection;
import regent3000.application.RServerResponseState;
import regent3000.application.RSprite;
import regent3000.application.RSpriteTransformation;
import regent3000.core.RHashMap;
import regent3000.core.RMathHelper;
import regent3000.core.RTimeHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RTextRectangle;

// класс, ответственный за отрисовку визуализации соединения с сервером
public class ServerConnectionDrawer {

    /**
     * Static and shared by every instance: it maps status codes 1 to 5 to display strings and is
     * filled only by the first constructor call.
     */
    private static final RHashMap statusToText = new RHashMap();

    /**
     * Set by reset(); it stays 0 until then, so the sweep phase is taken from the raw clock.
     */
    private long startTimeMs;
    private final RServerConnection serverConnection;
    private final RImage loaderSliderImage;
    private final RImage loaderBodyImage;
    private final RImage loaderSideImage;
    private final RTextRectangle statusRectangle;
    /**
     * The period of one full slider sweep. It must be non-zero, because draw() uses it as a modulo
     * and a divisor.
     */
    private final int drawingCycleTimeMs;

    /**
     * Holds the slider and both side sprites. Their coordinates are relative to the layer origin,
     * which draw() places at the loader's top edge.
     */
    private final RLayerManager layers;
    private final RSprite sliderSprite;
    private final RSprite rightSideSprite;

    /**
     * Builds the sprites once. Only the slider and right cap positions change per frame; the left
     * cap stays at the layer origin.
     */
    public ServerConnectionDrawer(RServerConnection serverConnection, RImage loaderSliderImage,
                                    RImage loaderBodyImage, RImage loaderSideImage, RTextRectangle statusRectangle,
                                    int drawingCycleTimeMs) {
        this.serverConnection = serverConnection;
        this.loaderSliderImage = loaderSliderImage;
        this.loaderBodyImage = loaderBodyImage;
        this.loaderSideImage = loaderSideImage;
        this.statusRectangle = statusRectangle;
        this.drawingCycleTimeMs = drawingCycleTimeMs;

        layers = new RLayerManager();
        sliderSprite = new RSprite(loaderSliderImage);
        layers.append(sliderSprite);
        RSprite leftSideSprite = new RSprite(loaderSideImage);
        leftSideSprite.setPosition(0, 0);
        layers.append(leftSideSprite);
        rightSideSprite = new RSprite(loaderSideImage);
        // зеркальное отображение левой стороны
        rightSideSprite.setTransformation(RSpriteTransformation.MIRROR);
        layers.append(rightSideSprite);

        // The shared table is filled only when it is empty, so later instances reuse it.
        initTexts();
    }

    // пометить старт цикла отрисовки для текущего состояния подключения
    public void reset() {
        // Restarts the slider sweep from the left end.
        startTimeMs = RTimeHelper.getCurrentTimeMs();
    }

    // отрисовывает текущее состояние подключения
    public void draw(RGraphics g, RDrawingSettings ds) {
        short status = serverConnection.getStatus();
        // Zero means no request is in progress, so nothing is drawn.
        if(status == 0) {
            return;
        }

        int screenWidth = ds.width;
        int screenHeight = ds.fullHeight;

        String statusText = getStatusText(status);
        statusRectangle.setText(statusText);
        int statusW = statusRectangle.getWidth(g, ds);
        int statusH = statusRectangle.getHeight(g, ds);
        // The text sits just above the loader body, which ends at the bottom of the screen. For
        // example, fullHeight 320, body height 10 and text height 20 give textY 290 and loaderY
        // 310.
        int textY = screenHeight - loaderBodyImage.getHeight() - statusH;
        statusRectangle.draw(g, ds, (screenWidth - statusW)/2, textY);

        // отрисовка loader'а

        int loaderY = textY + statusH;
        // отрисовка тела
        int bodyStart = loaderSideImage.getWidth();
        int bodyEnd = screenWidth - loaderSideImage.getWidth();
        int bodyW = loaderBodyImage.getWidth();
        for(int bodyX = bodyStart; bodyX < bodyEnd - bodyW; bodyX += bodyW) {
            g.drawImage(loaderBodyImage, bodyX, loaderY);
        }
        g.drawImage(loaderBodyImage, bodyEnd - bodyW, loaderY);
        // отрисовка слайдера, который должен проехать все тело в период drawingCycleTimeMs
        int timeFromStart = (int) ((RTimeHelper.getCurrentTimeMs() - startTimeMs) % drawingCycleTimeMs);
        // These bounds put the slider's centre at the inner edge of the left cap at the start and
        // at the inner edge of the right cap (screenWidth minus cap width) at the end.
        int minSliderX = loaderSideImage.getWidth() - loaderSliderImage.getWidth()/2;
        int maxSliderX = screenWidth - minSliderX - loaderSliderImage.getWidth();
        // The fraction of the cycle is scaled to the travel range. For example, a 2000 ms cycle,
        // 500 ms elapsed, min 3 and max 227 give 3 + floor(0.25 * 224) = 59.
        int sliderX = minSliderX + RMathHelper.floor(timeFromStart*1d/drawingCycleTimeMs*(maxSliderX - minSliderX));
        // Centres the slider vertically on the cap height, in layer coordinates.
        int sliderY = (loaderSideImage.getHeight() - loaderSliderImage.getHeight())/2;
        sliderSprite.setPosition(sliderX, sliderY);
        // отрисовка правой стороны
        rightSideSprite.setPosition(screenWidth - loaderSideImage.getWidth(), 0);
        // отрисовка всех частей в одном общем слое со смещением по вертикали
        layers.setViewWindow(0, 0, screenWidth, statusH + loaderBodyImage.getHeight());
        g.drawLayerManager(layers, 0, loaderY);
    }

    /**
     * Unknown codes produce an empty text. For status 5 the received and total byte counts from
     * the response state are appended after a colon, for example ": 512/2048".
     */
    private String getStatusText(short status) {
        String text = "";
        if(statusToText.containsKey(status)) {
            text = (String) statusToText.get(status);
        }
        if(status == 5) {
            RServerResponseState is = serverConnection.getResponseState();
            text += ": " + is.receivedBytesCount + "/" + is.bytesTotalCount;
        }
        return text;
    }
    
    // инициализирует текстовки для разных статусов подключения
    private void initTexts() {
    	// The table is static, so it is filled only once across all instances.
    	if(!statusToText.isEmpty()) {
    		return;
    	}

    	// Only codes 1 to 5 get text; any other non-zero status shows just an empty string.
    	statusToText.add(1,
    			"\u041f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u043a\u0430 \u0437\u0430\u043f\u0440\u043e\u0441\u0430");
    	statusToText.add(2,
    			"\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0441\u0435\u0440\u0432\u0435\u0440\u0443");
    	statusToText.add(3,
    			"\u041e\u0442\u043f\u0440\u0430\u0432\u043a\u0430 \u0437\u0430\u043f\u0440\u043e\u0441\u0430");
    	statusToText.add(4, "\u041e\u0436\u0438\u0434\u0430\u043d\u0438\u0435 \u043e\u0442\u0432\u0435\u0442\u0430");
    	statusToText.add(5,
    			"\u041f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0445");
    }
}
