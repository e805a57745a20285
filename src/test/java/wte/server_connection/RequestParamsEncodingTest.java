package wte.server_connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wte.common.Coder;

public class RequestParamsEncodingTest {

    /**
     * Free text travels as lower-case hex pairs (request packing has no upper case) and the
     * server's mirror of Coder.decode gives the text back, Cyrillic included.
     */
    @Test
    public void encodedValueRoundTrips() {
        String text = "Привет, Bob-1 ёЯ";
        RequestParams params = new RequestParams("m");
        params.encodeAndAdd("t", text);

        String packed = params.pack();
        String value = packed.substring(packed.indexOf("&t=") + 3);

        assertTrue(value, value.matches("([0-9a-f]{2})+"));
        assertEquals(text.length() * 2, value.length());
        assertEquals(text, Coder.decode(value));
    }
}
