/*
 * Keeps the clock widget current by listening for time broadcasts while the service runs. onCreate
 * registers a TickReceiver for minute ticks, time and time-zone changes, and the app's own UPDATE
 * action, and onDestroy unregisters it. A start carrying the UPDATE action also redraws the widget
 * at once.
 */
package app.widget2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class ClockUpdateService extends Service {
	
	private final static IntentFilter updateFilter;
	
	static {
		updateFilter=new IntentFilter();
		updateFilter.addAction(Intent.ACTION_TIME_TICK);
		updateFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		updateFilter.addAction(Intent.ACTION_TIME_CHANGED);
		updateFilter.addAction("com.softindy.thaiclockwidget.action.UPDATE");
	}
	
	/**
	 * Registered in code because ACTION_TIME_TICK is delivered only to receivers registered at
	 * runtime.
	 */
	private final BroadcastReceiver tickReceiver=new TickReceiver(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null: the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(tickReceiver,updateFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(tickReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if(intent != null && intent.getAction() != null && intent.getAction().equals("com.softindy.thaiclockwidget.action.UPDATE")) {
			ClockWidgetProvider.updateWidget(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if(intent != null && intent.getAction() != null && intent.getAction().equals("com.softindy.thaiclockwidget.action.UPDATE")) {
			ClockWidgetProvider.updateWidget(this);
		}
		// Asks the system to recreate the service if it is killed, without a promise that the
		// intent is delivered again.
		return START_STICKY_COMPATIBILITY;
	}

}
