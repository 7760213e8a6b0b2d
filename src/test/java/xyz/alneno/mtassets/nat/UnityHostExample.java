package xyz.alneno.mtassets.nat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ntp.NtpServer;
import xyz.alneno.mtassets.nat.Global.NAT;

/**
 * Not a test: the example start. It does Unity's part on Robolectric's device and prints what the
 * plug-in did. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception
    {
        // The game starts: its launcher activity, the app's icon on the device, then the plug-in.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new ColorDrawable(Color.BLUE));
        NAT.InitializeJavaLib(activity);

        Notifications.SendPushNotification(activity, "Welcome back", "Your village missed you.");
        Notifications.ScheduleNotificationToFuture(activity, 3, "Harvest ready", "Your crops can be collected.", 0, 0, 0, 2, 30);
        System.out.println("slot 3 scheduled: " + Notifications.isNotificationScheduledInChannel(activity, 3));

        // Two and a half hours later the device fires the slot's alarm.
        shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        try (NtpServer server = new NtpServer(0)) {
            Time.LoadCurrentTimeOfNtp();
        }

        for (String notification : DeviceSetup.posted(activity))
            System.out.println("notification posted: " + notification.replace("|", " / "));
        for (String message : DeviceSetup.unityMessages())
            System.out.println("reached Unity: " + message);
    }
}
