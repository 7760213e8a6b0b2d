/*
 * Sends time and time-zone change broadcasts to the app after writing
 * Settings.Global.AUTO_TIME_ZONE, then idles the main looper so the receiver runs. With the
 * setting at 0, a change sets the date-changed flag and posts a "Date/Time Changed" notice unless
 * that notice has been turned off. With the setting at 1, nothing happens.
 */
package xyz.alneno.mtassets.nat.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import xyz.alneno.mtassets.nat.DeviceSetup;
import xyz.alneno.mtassets.nat.Time;

@RunWith(RobolectricTestRunner.class)
public class OnChangeTimeZoneTest {

    private Application app;

    @Before
    public void setUp()
    {
        app = DeviceSetup.start();
    }

    private void changeTimeZone(int autoTimeZone, String action)
    {
        // The setting is written before the broadcast, because the receiver decides from it.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, autoTimeZone);
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manualChangeFlagsDateOnceAndNotifies()
    {
        changeTimeZone(0, Intent.ACTION_TIMEZONE_CHANGED);
        assertTrue(Time.isDateChangedSinceLastCheck());
        // Reading the flag clears it, so a second read without a new change returns false.
        assertFalse(Time.isDateChangedSinceLastCheck());
        assertEquals(1, DeviceSetup.posted(app).size());
        assertTrue(DeviceSetup.posted(app).get(0).startsWith("Date/Time Changed|"));
    }

    @Test
    public void notificationCanBeTurnedOff()
    {
        // The notice is turned off first; the flag is still set, but nothing is posted.
        Time.ConfigOnChangeTimeNotification(false, "Changed", "Open the app");
        changeTimeZone(0, Intent.ACTION_TIME_CHANGED);
        assertTrue(Time.isDateChangedSinceLastCheck());
        assertEquals(Collections.emptyList(), DeviceSetup.posted(app));
    }

    @Test
    public void automaticTimeZoneChangesNothing()
    {
        // With automatic time zone on (1), the change neither sets the flag nor posts.
        changeTimeZone(1, Intent.ACTION_TIMEZONE_CHANGED);
        assertFalse(Time.isDateChangedSinceLastCheck());
        assertEquals(Collections.emptyList(), DeviceSetup.posted(app));
    }
}
