/*
 * Handles a received broadcast by sending the inactivity notification, whose title and text come
 * from VARS.
 */
package xyz.alneno.mtassets.nat.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

public class OnInactivityNotification extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs with the received context before any VARS field is read, and the intent is ignored.
		NAT.InitializeJavaLib(context);
		Notifications.Sender.Send(context, VARS.Notifications.titleOfInactivityNotification,
				VARS.Notifications.textOfInactivityNotification);
	}
}
