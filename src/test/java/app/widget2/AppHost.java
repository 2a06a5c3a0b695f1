/*
 * Runs the app end to end with no assertions, printing what each step yields: the service the
 * provider starts, the size of the bitmap drawn into the widget, and the time and date text of
 * each font row on the screen the tap opens. The steps must run in this order, since each uses
 * what the one before left behind: the bound widget id, the recorded service intent, the drawn
 * RemoteViews, then the recorded tap intent.
 */
package app.widget2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.softindy.thaiclockwidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app as the launcher and Android would: adds the widget, runs the update service it
 * starts, then taps the widget to open the font screen. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class AppHost {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = 1;
        // Binding id 1 to the provider lets WidgetManagerShadow route updates sent to the
        // provider's ComponentName onto this id.
        shadowOf(manager).bindAppWidgetId(widgetId, new ComponentName(app, ClockWidgetProvider.class));

        ClockWidgetProvider provider = new ClockWidgetProvider();
        // ENABLED comes before UPDATE, which carries the id list, the same order the launcher
        // delivers them in.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        // Robolectric only records started services; the recorded intent is used below to run the
        // service.
        Intent started = shadowApp.getNextStartedService();
        System.out.println("Services started: " + started.getComponent().getClassName()
                + " " + started.getAction());

        // startCommand with flags 0 and start id 1 makes the service draw the clock into the bound
        // widget.
        Robolectric.buildService(ClockUpdateService.class, started).create().startCommand(0, 1);
        ImageView image = (ImageView) shadowOf(manager).getViewFor(widgetId).findViewById(R.id.datetime);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        System.out.println("Widget image: " + bitmap.getWidth() + " x " + bitmap.getHeight());

        // The click fires the intent set on the image; the shadow records the activity it starts,
        // which builds the font screen.
        image.performClick();
        Intent tap = shadowApp.getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(PreferencesActivity.class, tap).setup().get();
        ListView fonts = (ListView) activity.findViewById(R.id.fontView);
        for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each row fresh, as the list would on
            // first display.
            android.view.View row = fonts.getAdapter().getView(i, null, fonts);
            System.out.println("Font row " + i + ": "
                    + ((TextView) row.findViewById(R.id.timeView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.dateView)).getText());
        }
    }
}
