/*
 * Tests ClockWidgetProvider, ClockUpdateService and the minute alarm together, with
 * WidgetManagerShadow so updates sent to the provider's ComponentName land on bound id 1.
 * addWidget replays the launcher's broadcasts and returns the recorded service intent. Tests start
 * ClockUpdateService with that intent and read the bitmap back from the RemoteViews the shadow
 * holds for the id. Redraws are detected by bitmap identity rather than pixels, since the minute
 * may not change between draws.
 */
package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.softindy.thaiclockwidget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class ClockWidgetProviderTest {
    /**
     * The action the provider starts the service with; broadcasting it to a running service also
     * forces a redraw.
     */
    private static final String UPDATE = "com.softindy.thaiclockwidget.action.UPDATE";
    private static final int WIDGET_ID = 1;
    private Application app;
    private ShadowApplication shadowApp;
    private AppWidgetManager manager;

    @Before
    public void bindWidget() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(WIDGET_ID, new ComponentName(app, ClockWidgetProvider.class));
    }

    /** Delivers APPWIDGET_ENABLED and APPWIDGET_UPDATE as the launcher does; gives the service start. */
    private Intent addWidget() {
        ClockWidgetProvider provider = new ClockWidgetProvider();
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WIDGET_ID}));
        // Returns null if neither broadcast started a service.
        return shadowApp.getNextStartedService();
    }

    private ImageView clockView() {
        return (ImageView) shadowOf(manager).getViewFor(WIDGET_ID).findViewById(R.id.datetime);
    }

    private Bitmap clockImage() {
        return ((BitmapDrawable) clockView().getDrawable()).getBitmap();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // sendBroadcast queues delivery on the main looper; idling runs the registered receivers
        // before the caller checks the widget.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedWidgetShowsClockImageAndTapOpensFontScreen() {
        Intent start = addWidget();
        assertEquals(ClockUpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(UPDATE, start.getAction());

        Robolectric.buildService(ClockUpdateService.class, start).create().startCommand(0, 1);
        float density = app.getResources().getDisplayMetrics().density;
        // The image is 250 by 110 dp scaled by density. For example, at density 1.0 that is 250 x
        // 110 pixels and at 2.0 it is 500 x 220.
        assertEquals(Math.round(250 * density), clockImage().getWidth());
        assertEquals(Math.round(110 * density), clockImage().getHeight());

        clockView().performClick();
        Intent tap = shadowApp.getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the widget-id extra set to 0, not the bound id 1; the -1 default
        // would show the extra was missing.
        assertEquals(0, tap.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void runningServiceRedrawsOnTickAndUpdateAction() {
        Robolectric.buildService(ClockUpdateService.class, addWidget()).create().startCommand(0, 1);
        Bitmap first = clockImage();
        broadcast(Intent.ACTION_TIME_TICK);
        Bitmap afterTick = clockImage();
        // A tick replaces the bitmap with a new object, and so does the UPDATE broadcast after it.
        assertNotSame(first, afterTick);
        broadcast(UPDATE);
        assertNotSame(afterTick, clockImage());
    }

    @Test
    public void alarmUpdateStartsServiceAndSetsAlarmForNextMinute() throws Exception {
        long now = System.currentTimeMillis();
        // This update comes without the id list, as the alarm sends it, and must still start the
        // service and schedule the next alarm.
        new ClockWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertEquals(ClockUpdateService.class.getName(),
                shadowApp.getNextStartedService().getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The trigger falls on a whole minute after now and at most a minute away. For example,
        // now = 125,000 ms gives 180,000.
        assertEquals(0, alarm.triggerAtTime % 60000);
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 60000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, fired.getAction());
        assertEquals(ClockWidgetProvider.class.getName(), fired.getComponent().getClassName());

        // The alarm reaches the provider through the manifest and is set again.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UPDATE, shadowApp.getNextStartedService().getAction());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void disablingStopsServiceAndAlarmAndTickThenRedrawsNothing() {
        ServiceController<ClockUpdateService> service =
                Robolectric.buildService(ClockUpdateService.class, addWidget()).create().startCommand(0, 1);
        // Disabling the last widget stops the service and leaves no alarm scheduled.
        new ClockWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals(ClockUpdateService.class.getName(),
                shadowApp.getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // Robolectric records the stop without destroying the service, so destroy runs here; after
        // it a tick must leave the very same bitmap.
        service.destroy();
        Bitmap shown = clockImage();
        broadcast(Intent.ACTION_TIME_TICK);
        assertSame(shown, clockImage());
    }
}
