/*
 * Handles a received broadcast by sending the title and text stored in VARS under titleOfChannel_4
 * and textOfChannel_4.
 */
package xyz.alneno.mtassets.nat.ScheduledReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Notifications;

public class OnReceiveChannel_4 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs with the received context before those VARS fields are read, and the intent is
		// ignored.
		NAT.InitializeJavaLib(context);
		Notifications.Sender.Send(context, VARS.Notifications.titleOfChannel_4, VARS.Notifications.textOfChannel_4);
	}
}
