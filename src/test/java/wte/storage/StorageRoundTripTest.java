/*
 * Saves a StorageData through one StorageHandler and reads it back through a second handler on the
 * same application and database name. The values must therefore come back from SQLite, not from
 * the first handler's memory. The password mixes a semicolon, a comma and a space, and must come
 * back unchanged.
 */
package wte.storage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import regent3000.application.RApplication;
import regent3000.application.RStorage;
import regent3000.logging.RFakeLogger;

/**
 * The stored record goes through StorageData's packing and RStorage's SQLite table and comes back
 * whole in a new handler, as after the program starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRoundTripTest {
    private static StorageHandler openStorage(RApplication application) {
        // Each call builds a fresh RStorage on the database named DB_WTE, so two handlers share
        // only what was saved there.
        return new StorageHandler(new RStorage(application, new RFakeLogger(), "DB_WTE"));
    }

    @Test
    public void savedDataComesBackThroughSqlite() {
        RApplication application = new RApplication();
        // Both handlers are opened on this one application, so they reach the same database.
        application.set(Robolectric.buildActivity(Activity.class).get(), "1", null, null, null, null);
        StorageHandler first = openStorage(application);
        StorageData data = first.get();
        data.userName = "Tester-7";
        data.userPassword = "p;a,s s1";
        data.deviceId = "0123456789";
        data.applicationSettings.fps = 60;
        data.applicationSettings.mapSide = 9;
        data.applicationSettings.maxMapShift = 9;
        // Saving writes the changed fields, which the second handler can only see if they were
        // stored.
        first.save();

        StorageData loaded = openStorage(application).get();
        assertEquals("Tester-7", loaded.userName);
        assertEquals("p;a,s s1", loaded.userPassword);
        assertEquals("0123456789", loaded.deviceId);
        // Comparing pack() output checks every setting at once, and the two fields after it
        // confirm the unpacked values themselves.
        assertEquals(data.applicationSettings.pack(), loaded.applicationSettings.pack());
        assertEquals(60, loaded.applicationSettings.fps);
        assertEquals(9, loaded.applicationSettings.mapSide);
    }
}
