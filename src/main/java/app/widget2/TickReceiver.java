/*
 * Receiver registered by ClockUpdateService; every broadcast it receives, whatever its action,
 * redraws the widget through ClockWidgetProvider.updateWidget.
 */
package app.widget2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TickReceiver extends BroadcastReceiver {
	final ClockUpdateService service;
	TickReceiver(ClockUpdateService service) {
		super();
		this.service=service;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		ClockWidgetProvider.updateWidget(context);
	}
	
}
