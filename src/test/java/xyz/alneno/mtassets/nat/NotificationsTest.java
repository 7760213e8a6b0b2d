/*
 * Exercises Notifications against Robolectric's alarm, notification and toast shadows, after
 * DeviceSetup.start has set up the plug-in. A scheduled notice is checked through its alarm's
 * trigger time. It is then fired by sending the alarm's PendingIntent and idling the main looper,
 * so the receiver runs and posts. Posted notifications are read back as "title|text". Slots
 * outside 1..10, the inactivity notice and the toast options are covered as well.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp()
    {
        app = DeviceSetup.start();
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception
    {
        // Sending the PendingIntent only queues the broadcast; idling the main looper delivers it
        // to the receiver, which posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushNotificationPostsTitleAndText()
    {
        Notifications.SendPushNotification(app, "Hello", "World");
        assertEquals(Collections.singletonList("Hello|World"), DeviceSetup.posted(app));
    }

    @Test
    public void eachSlotSchedulesFiresAndCancels() throws Exception
    {
        for (int slot = 1; slot <= 10; slot++) {
            Calendar expected = Calendar.getInstance();
            // The last four arguments passed below, 1, 2, 3 and slot, are expected to add one
            // month, two days, three hours and slot minutes to now. For slot 4 that means now plus
            // one month, two days, three hours and four minutes.
            expected.add(Calendar.MONTH, 1);
            expected.add(Calendar.DATE, 2);
            expected.add(Calendar.HOUR_OF_DAY, 3);
            expected.add(Calendar.MINUTE, slot);
            Notifications.ScheduleNotificationToFuture(app, slot, "T" + slot, "X" + slot, 0, 1, 2, 3, slot);
            assertTrue(Notifications.isNotificationScheduledInChannel(app, slot));

            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            // Exactly one alarm exists, because the previous slot's alarm was cancelled at the end
            // of its loop pass.
            assertEquals(1, alarms.getScheduledAlarms().size());
            // The expected time is taken just before scheduling, so the alarm may be up to 5000 ms
            // later but never earlier.
            long late = alarm.triggerAtTime - expected.getTimeInMillis();
            assertTrue("slot " + slot + " off by " + late, late >= 0 && late < 5000);

            // Notifications posted for earlier slots are cleared, so the list holds only this
            // slot's notice.
            app.getSystemService(NotificationManager.class).cancelAll();
            fire(alarm);
            assertEquals(Collections.singletonList("T" + slot + "|X" + slot), DeviceSetup.posted(app));

            Notifications.CancelScheduledNotification(app, slot);
            assertFalse(Notifications.isNotificationScheduledInChannel(app, slot));
            // Cancelling removes the alarm as well as the scheduled flag.
            assertNull(alarms.peekNextScheduledAlarm());
        }
    }

    @Test
    public void slotOutsideOneToTenSchedulesNothing()
    {
        for (int slot : new int[] {0, 11}) {
            // Slots 0 and 11 fall outside 1..10, so neither a flag nor an alarm is set.
            Notifications.ScheduleNotificationToFuture(app, slot, "T", "X", 0, 0, 0, 0, 1);
            assertFalse(Notifications.isNotificationScheduledInChannel(app, slot));
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void inactivityNoticeArmsThreeDaysAheadFiresAndCancels() throws Exception
    {
        assertFalse(Notifications.isInactivityNotificationPrepared(app));
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 3);
        Notifications.PrepareInactivityNotification(app, "Miss you", "Come back");
        // Preparing twice still leaves a single alarm, checked below, so a repeat call replaces
        // the earlier one.
        Notifications.PrepareInactivityNotification(app, "Miss you", "Come back");

        assertTrue(Notifications.isInactivityNotificationPrepared(app));
        assertEquals(1, alarms.getScheduledAlarms().size());
        long late = alarms.peekNextScheduledAlarm().triggerAtTime - expected.getTimeInMillis();
        // The inactivity notice is due three days after the expected time, with the same 0..5000
        // ms allowance.
        assertTrue(late >= 0 && late < 5000);

        fire(alarms.peekNextScheduledAlarm());
        assertEquals(Collections.singletonList("Miss you|Come back"), DeviceSetup.posted(app));

        Notifications.CancelInactivityNotification(app);
        assertFalse(Notifications.isInactivityNotificationPrepared(app));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void toastShowsTextWithLengthAndGravity()
    {
        // Code 0 gives TOP, 1 gives CENTER and 2 gives BOTTOM. The long flag is set only for code
        // 1, so only that toast lasts LENGTH_LONG.
        int[][] cases = {{0, Gravity.TOP}, {1, Gravity.CENTER}, {2, Gravity.BOTTOM}};
        for (int[] c : cases) {
            Notifications.ShowToast(app, "Saved " + c[0], c[0] == 1, c[0]);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals("Saved " + c[0], ShadowToast.getTextOfLatestToast());
            assertEquals(c[0] == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, toast.getDuration());
            assertEquals(c[1], toast.getGravity());
        }
        // Code 7 matches none of the cases above, so its gravity is neither TOP nor CENTER.
        Notifications.ShowToast(app, "Default", false, 7);
        assertFalse(Arrays.asList(Gravity.TOP, Gravity.CENTER).contains(ShadowToast.getLatestToast().getGravity()));
    }
}
