/*
 * Tests Time's hour and date pickers, the boot clock and the NTP calls on a launcher activity set
 * up with DeviceSetup.start. Results reach Unity as "gameObject,method,message" lines, which
 * DeviceSetup.unityMessages reads back. NtpServer runs while its try block is open, set to a given
 * millisecond offset from local time.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import ntp.NtpServer;

@RunWith(RobolectricTestRunner.class)
public class TimeTest {

    /**
     * The reply's prefix; the NTP time in milliseconds follows the final comma.
     */
    private static final String NTP_DONE = "NAT Data Handler,LoadCurrentTimeOfNtp_OnDoneNtpRequest,";

    private Activity startGame()
    {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        DeviceSetup.start();
        return activity;
    }

    @Test
    public void hourPickerSendsHourAndMinute()
    {
        Time.OpenHourPicker(startGame(), "Hour");
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:05 arrives as "9,5", without zero padding.
        dialog.updateTime(9, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("NAT Data Handler,HourPicker_OnPicked,9,5"), DeviceSetup.unityMessages());
    }

    @Test
    public void datePickerSendsMonthFromOne()
    {
        Time.OpenDatePicker(startGame(), "Date");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 (January) is sent as 1, so Unity gets months counted from one.
        dialog.updateDate(2026, 0, 31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("NAT Data Handler,DatePicker_OnPicked,2026,1,31"), DeviceSetup.unityMessages());
    }

    @Test
    public void elapsedRealtimeIsTheClockSinceBoot()
    {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(42));
        assertEquals(SystemClock.elapsedRealtime(), Time.GetElapsedRealtimeSinceBoot());
        // 42 minutes is 42*60*1000 = 2,520,000 ms, so the boot clock is at least that far along.
        assertTrue(Time.GetElapsedRealtimeSinceBoot() >= 42 * 60 * 1000);
    }

    @Test
    public void ntpTimeComesFromTheServer() throws Exception
    {
        try (NtpServer server = new NtpServer(0)) {
            // The server closes when the try block ends, so LoadCurrentTimeOfNtp must finish its
            // request before returning for the message to exist.
            Time.LoadCurrentTimeOfNtp();
        }
        List<String> messages = DeviceSetup.unityMessages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith(NTP_DONE));
        long ntpTime = Long.parseLong(messages.get(0).substring(NTP_DONE.length()));
        // With an offset of 0, the reported time must lie within 3 seconds of the local clock.
        assertTrue(Math.abs(ntpTime - System.currentTimeMillis()) < 3000);
    }

    @Test
    public void ntpSendsMinusOneWhenNoServerAnswers()
    {
        // With no server running, the reply carries -1 instead of a time.
        Time.LoadCurrentTimeOfNtp();
        assertEquals(Collections.singletonList(NTP_DONE + "-1"), DeviceSetup.unityMessages());
    }

    @Test
    public void sntpClientTakesTheServerClockOffset() throws Exception
    {
        // 90 days plus 1234 ms: 90*24*3600*1000 + 1234 = 7,776,001,234 ms ahead of local time.
        long ahead = 90L * 24 * 3600 * 1000 + 1234;
        Time.SntpClient client = new Time.SntpClient();
        try (NtpServer server = new NtpServer(ahead)) {
            assertTrue(client.requestTime("pool.ntp.org", 1000));
        }
        long error = client.getNtpTime() - (System.currentTimeMillis() + ahead);
        // The client's result must land within 100 ms of local time plus that offset.
        assertTrue("off by " + error, Math.abs(error) < 100);
    }
}
