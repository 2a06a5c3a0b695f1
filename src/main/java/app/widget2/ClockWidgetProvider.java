/*
 * Home-screen widget provider for the clock image. onUpdate and every update-action broadcast
 * start ClockUpdateService. The update action also arms an alarm that sends the same broadcast at
 * the next whole minute, so the cycle repeats each minute. updateWidget renders one RemoteViews
 * and pushes it to every instance of this provider. onDisabled, called when the last instance is
 * removed, cancels that alarm and stops the service.
 */
package app.widget2;

import app.widget.ClockImageGenerator;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.softindy.thaiclockwidget.R;

import java.util.Calendar;

public class ClockWidgetProvider extends AppWidgetProvider {
	
		/**
		 * Static so the service, receivers and listeners can redraw without a provider instance;
		 * all placed widgets get the same views.
		 */
		public static void updateWidget(Context context) {
			RemoteViews views = buildViews(context);
			ComponentName name = new ComponentName(context, ClockWidgetProvider.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(name, views);
		}

		private PendingIntent createUpdateIntent(Context context) {
			Intent intent = new Intent(context, ClockWidgetProvider.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			// The same intent with request code 0 gives an equal PendingIntent each time, which
			// lets onDisabled cancel the alarm set with it.
			return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		@SuppressLint("NewApi")
		private void scheduleUpdates(Context context) {
			AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			// Rounds up to the next whole minute: 10:42:37.500 becomes 10:42:00.000, then
			// 10:43:00.000.
			calendar.set(Calendar.MILLISECOND,0);
			calendar.set(Calendar.SECOND,0);
			calendar.add(Calendar.MINUTE,1);
			// Before KitKat one repeating alarm fires every 60 s. From KitKat on, setExact fires
			// once, and its broadcast reaches onReceive, which calls this method again for the
			// following minute. RTC alarms do not wake a sleeping device.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
				manager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 60*1000, createUpdateIntent(context));
			} else {
				manager.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), createUpdateIntent(context));
			}
		}

		private void startUpdateService(Context context) {
			Intent intent = new Intent(context, ClockUpdateService.class);
			intent.setAction("com.softindy.thaiclockwidget.action.UPDATE");
			// Starting a service that is already running just delivers another start command with
			// the UPDATE action.
			context.startService(intent);
		}

		private void stopUpdateService(Context context) {
			Intent stopIntent = new Intent(context, ClockUpdateService.class);
			context.stopService(stopIntent);
		}

		private static RemoteViews buildViews(Context context) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			Intent configIntent = new Intent(context, PreferencesActivity.class);
			configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
			// Tapping the clock image opens PreferencesActivity with widget id 0;
			// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from outside an activity.
			views.setOnClickPendingIntent(R.id.datetime, PendingIntent.getActivity(context, 0, configIntent, 0));
			views.setImageViewBitmap(R.id.datetime,ClockImageGenerator.createImage(context));
			return views;
		}

		@Override
		public void onDisabled(Context context) {
			super.onDisabled(context);
			((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(createUpdateIntent(context));
			stopUpdateService(context);
		}

		@Override
		public void onEnabled(Context context) {
			super.onEnabled(context);
			startUpdateService(context);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// super dispatches widget broadcasts to onUpdate and the other callbacks, so an update
			// action also reaches onUpdate.
			super.onReceive(context, intent);
			if(intent != null && intent.getAction() != null && intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
				startUpdateService(context);
				scheduleUpdates(context);
			}
		}

		@Override
		public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
			super.onUpdate(context, manager, widgetIds);
			startUpdateService(context);
		}
	
}
