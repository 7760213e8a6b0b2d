/*
 * Reacts to a received broadcast without reading its intent: only when automatic time zone is off
 * does it mark the date as changed in shared VARS state, save the globals through NAT and, if
 * enabled, send the configured time-changed notification.
 */
package xyz.alneno.mtassets.nat.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

public class OnChangeTimeZone extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
	    final boolean isAutoTimeZoneOn;
		// The global settings table is read from API 17 on, and the system table before that. The
		// default 0 treats a missing setting as off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isAutoTimeZoneOn = (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1);
		} else {
			isAutoTimeZoneOn = (Settings.System.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1);
		}

		if (!isAutoTimeZoneOn) {
			NAT.InitializeJavaLib(context);

			VARS.TimeMonitor.dateHasChangedAfterLastCheck = true;

			NAT.SaveGlobalVariables();

			if (VARS.Notifications.sendNotificationOnChangeTime) {
				Notifications.Sender.Send(context, VARS.Notifications.titleOfTimeChangedNotification,
						VARS.Notifications.textOfTimeChangedNotification);
			}
		}
	}
}
