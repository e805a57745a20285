/*
 * Checks the login path without a network: a private LoginScreen method, reached by reflection,
 * makes the device id, StorageData packs and unpacks it, and LoginAction builds its request for a
 * connection subclass that keeps the packed parameters.
 */
package wte.common_actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

import wte.common.Coder;
import wte.screens.LoginScreen;
import wte.server_connection.RequestParams;
import wte.server_connection.WteServerConnection;
import wte.storage.StorageData;

public class LoginActionTest {

    /**
     * The test relies on LoginAction calling sendRequest, which here only stores the packed
     * string.
     */
    private static class CapturingConnection extends WteServerConnection {
        String request;

        CapturingConnection() {
            super(null, null, null);
        }

        @Override
        public void sendRequest(RequestParams requestParams) {
            request = requestParams.pack();
        }
    }

    /**
     * Returns the text after "key=" in the &-separated request; matching on the key with its "="
     * keeps "d" from matching "did".
     */
    private static String param(String request, String key) {
        String[] pairs = request.split("&");
        for (String pair : pairs)
            if (pair.startsWith(key + "="))
                return pair.substring(key.length() + 1);
        // Failing with the whole request shown makes a missing parameter easy to see.
        throw new AssertionError(key + " missing in " + request);
    }

    /**
     * The login screen makes a device id of ten base-36 digits, storage keeps it, and the login
     * request carries it together with the base-36 hash of name, plain password and device id.
     */
    @Test
    public void deviceIdAndHashAreBase36() throws Exception {
        // generateDeviceId is static, so invoke works with a null receiver.
        Method generate = LoginScreen.class.getDeclaredMethod("generateDeviceId");
        generate.setAccessible(true);
        StorageData stored = new StorageData();
        stored.userName = "Bob";
        stored.deviceId = (String) generate.invoke(null);
        StorageData kept = new StorageData();
        // The pack and unpack round trip shows storage keeps the id.
        kept.unpack(stored.pack());
        assertTrue(kept.deviceId, kept.deviceId.matches("[0-9a-z]{10}"));

        CapturingConnection connection = new CapturingConnection();
        new LoginAction(connection, null, null).execute("Bob", "secret1", kept.deviceId, 17, false);

        assertEquals(kept.deviceId, param(connection.request, "did"));
        String hash = param(connection.request, "h");
        // A minus sign is allowed because the hash is an int and may be negative.
        assertTrue(hash, hash.matches("-?[0-9a-z]+"));
        // Parsing in radix 36 gives the int back, so equality shows the order name, password,
        // device id.
        assertEquals(Coder.getHash(new String[] {"Bob", "secret1", kept.deviceId}), Integer.parseInt(hash, 36));
    }
}
