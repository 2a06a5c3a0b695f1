/*
 * Drives PreferencesActivity the way a user reaches it: open() draws the widget, taps it and
 * builds the activity from the recorded tap intent, so each test gets the extras the widget really
 * sends. The tests then cover the font list, saving a pick, the credits dialog, the two link
 * buttons, the ad retry timer and Back. Font settings are saved in the "saved_data" shared
 * preferences, which Robolectric clears between tests, so each test starts with no saved font.
 */
package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.strings.AppStrings;
import app.widget.ClockImageGenerator;
import app.widget.CustomWebView;
import app.widget.FontList;
import app.widget.StringDecoder;
import app.widget.TypefaceCache;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.softindy.thaiclockwidget.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetManagerShadow.class)
public class PreferencesActivityTest {
    private static final int WIDGET_ID = 1;
    private Application app;
    private AppWidgetManager manager;

    @Before
    public void bindWidget() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).bindAppWidgetId(WIDGET_ID, new ComponentName(app, ClockWidgetProvider.class));
    }

    private ImageView clockView() {
        return (ImageView) shadowOf(manager).getViewFor(WIDGET_ID).findViewById(R.id.datetime);
    }

    /** Draws the widget and opens the screen with the widget's own tap intent. */
    private ActivityController<PreferencesActivity> open() {
        // Drawing first gives the widget an image with a click intent to tap.
        ClockWidgetProvider.updateWidget(app);
        clockView().performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start and resume, so the list, buttons and ad banner exist when the
        // test looks.
        return Robolectric.buildActivity(PreferencesActivity.class, tap).setup();
    }

    private static View row(PreferencesActivity activity, int index) {
        ListView fonts = (ListView) activity.findViewById(R.id.fontView);
        // A null convertView builds a new row on each call, so every lookup sees the adapter's
        // current selection.
        return fonts.getAdapter().getView(index, null, fonts);
    }

    private static Intent click(PreferencesActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openingShowsARowPerFontInItsFontWithTheSavedOneSelected() {
        PreferencesActivity activity = open().get();
        ListView fonts = (ListView) activity.findViewById(R.id.fontView);
        FontList fontList = new FontList(app);
        // The list shows three rows, while FontList also answers getFont(3) with the same file as
        // getFont(0), as checked below.
        assertEquals(3, fonts.getAdapter().getCount());
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            TextView time = (TextView) row(activity, i).findViewById(R.id.timeView);
            TextView date = (TextView) row(activity, i).findViewById(R.id.dateView);
            assertEquals(ClockImageGenerator.formatTime(now), time.getText().toString());
            assertEquals(ClockImageGenerator.formatDate(now), date.getText().toString());
            // Each row shows the current time and date through the widget's own formatters. The
            // typeface must be the very object TypefaceCache hands out for that row's file.
            assertSame(TypefaceCache.getTypeface(app, fontList.getFont(i).fileName), date.getTypeface());
        }
        Drawable selected = row(activity, 0).getBackground();
        // The selected row has a plain ColorDrawable in the selected colour; the other rows have a
        // StateListDrawable.
        assertEquals(app.getColor(R.color.list_item_background_selected), ((ColorDrawable) selected).getColor());
        assertTrue(row(activity, 1).getBackground() instanceof StateListDrawable);
        assertEquals(fontList.getFont(0).fileName, fontList.getFont(3).fileName);

        // After saving font index 2 and reopening, the highlight moves to row 2 and row 0 loses
        // it.
        ClockImageGenerator.saveFontSettings(app, fontList.getFont(2).fileName, 2);
        activity = open().get();
        assertTrue(row(activity, 2).getBackground() instanceof ColorDrawable);
        assertTrue(row(activity, 0).getBackground() instanceof StateListDrawable);
    }

    @Test
    public void pickingAnotherFontSavesItRedrawsTheWidgetAndCloses() {
        PreferencesActivity activity = open().get();
        ListView fonts = (ListView) activity.findViewById(R.id.fontView);
        Drawable shown = clockView().getDrawable();
        fonts.performItemClick(row(activity, 0), 0, 0);
        // Clicking the row already selected saves nothing: font_date stays unset, the widget keeps
        // its drawable and the screen stays open.
        assertNull(app.getSharedPreferences("saved_data", 0).getString("font_date", null));
        assertSame(shown, clockView().getDrawable());
        assertFalse(activity.isFinishing());

        fonts.performItemClick(row(activity, 1), 1, 1);
        assertEquals(new FontList(app).getFont(1).fileName, ClockImageGenerator.loadFontName(app));
        assertEquals(1, ClockImageGenerator.loadFontIndex(app));
        assertNotEquals(shown, clockView().getDrawable());
        // Picking row 1 saves its file name and index, redraws the widget with a new drawable and
        // finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditsButtonShowsTheCreditsPageInADialog() {
        PreferencesActivity activity = open().get();
        activity.findViewById(R.id.btnCredits).performClick();
        View dialogRoot = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        FrameLayout holder = (FrameLayout) dialogRoot.findViewById(R.id.webView);
        // The dialog's webView frame holds a layout whose child 0 is the CustomWebView, matching
        // the layout CustomWebView builds around itself.
        CustomWebView webView = (CustomWebView) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // With the asset folder as base URL, relative references in credits.html resolve against
        // the app's assets.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertEquals(StringDecoder.readAsset(app, "credits.html"), page.data);
        // Zoom and the built-in zoom controls are both off for the credits page.
        assertFalse(webView.getSettings().supportZoom());
        assertFalse(webView.getSettings().getBuiltInZoomControls());
    }

    @Test
    public void storeButtonOpensTheAppPageInTheStoreAppOrAnyViewer() {
        PreferencesActivity activity = open().get();
        Intent store = click(activity, R.id.btnPlayStore);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(AppStrings.appPackage), store.getData());
        // The first try names a package, so only that app can open the page.
        assertNotNull(store.getPackage());

        // With no store app installed, any app that can view the page opens it.
        shadowOf(app).checkActivities(true);
        Intent anyViewer = new Intent(Intent.ACTION_VIEW, Uri.parse(AppStrings.appPackage));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(anyViewer, new ResolveInfo());
        // With checkActivities(true), starting an intent that nothing resolves throws. The
        // package-bound intent fails, the screen falls back to the bare view intent, and that one
        // resolves through the added ResolveInfo.
        Intent fallback = click(activity, R.id.btnPlayStore);
        assertEquals(Uri.parse(AppStrings.appPackage), fallback.getData());
        assertNull(fallback.getPackage());
    }

    @Test
    public void googlePlusButtonOpensThePageInTheGooglePlusApp() {
        PreferencesActivity activity = open().get();
        Intent page = click(activity, R.id.btnGooglePlus);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(AppStrings.googlePlusPage), page.getData());
        assertNotNull(page.getPackage());
        // The googlePlus button also names a package, different from the store button's.
        assertNotEquals(click(activity, R.id.btnPlayStore).getPackage(), page.getPackage());
    }

    @Test
    public void adBannerLoadsAtOnceAndRetriesAMinuteAfterAFailedLoad() {
        long opened = SystemClock.uptimeMillis();
        ActivityController<PreferencesActivity> controller = open();
        ViewGroup adHolder = (ViewGroup) controller.get().findViewById(R.id.adView);
        assertTrue(adHolder.getChildAt(0) instanceof AdView);

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The AdView here answers each load with a failure, so the screen posts a retry 60,000 ms
        // later. The bounds allow for time spent opening the screen.
        long retryAt = looper.getNextScheduledTaskTime().toMillis();
        assertTrue(retryAt >= opened + 60 * 1000 && retryAt <= SystemClock.uptimeMillis() + 60 * 1000);
        looper.idleFor(Duration.ofMillis(retryAt - 1 - SystemClock.uptimeMillis()));
        // One millisecond short of the retry, it has not run and the same task is still next.
        assertEquals(retryAt, looper.getNextScheduledTaskTime().toMillis());
        looper.idleFor(Duration.ofMillis(1));
        // Running it loads again, fails again and posts the next retry exactly 60,000 ms after the
        // first.
        assertEquals(retryAt + 60 * 1000, looper.getNextScheduledTaskTime().toMillis());

        // Walking the rest of the lifecycle after the retries must not throw.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void backClosesTheScreen() {
        PreferencesActivity activity = open().get();
        // Back finishes the activity without a dialog or saving anything.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
