/*
 * Exercises CustomWebView under Robolectric: the layout it builds around itself, its chrome
 * client's fullscreen handling and geolocation answer, its download listener, and
 * StringDecoder.readAsset. The tests reach the installed clients through the shadow, so they see
 * what the view registered rather than new instances.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {
    private Activity activity;
    private CustomWebView webView;

    @Before
    public void buildWebView() {
        // setup() takes the activity through create, start and resume, so the view gets a live
        // activity context and started activities are recorded on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CustomWebView(activity);
    }

    private WebChromeClient chromeClient() {
        return shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void fullscreenContentShowsInTheOverlayOneAtATime() {
        // The web view sits at index 0 of its layout and the fullscreen overlay at index 1.
        assertSame(webView, webView.getLayout().getChildAt(0));
        assertSame(webView.getCustomView(), webView.getLayout().getChildAt(1));
        List<String> hidden = new ArrayList<>();
        View content = new View(activity);
        // Showing content puts it in the overlay, makes the overlay visible and hides the web
        // view.
        chromeClient().onShowCustomView(content, () -> hidden.add("first"));
        assertSame(content, webView.getCustomView().getChildAt(0));
        assertEquals(View.VISIBLE, webView.getCustomView().getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        chromeClient().onShowCustomView(new View(activity), () -> hidden.add("second"));
        // A second show while content is up is answered at once through its own callback, and the
        // first content stays as the overlay's only child.
        assertEquals(List.of("second"), hidden);
        assertEquals(1, webView.getCustomView().getChildCount());

        chromeClient().onHideCustomView();
        chromeClient().onHideCustomView();
        // Only the first hide calls the first content's callback; the second hide adds nothing and
        // leaves the web view visible again.
        assertEquals(List.of("second", "first"), hidden);
        assertEquals(0, webView.getCustomView().getChildCount());
        assertEquals(View.GONE, webView.getCustomView().getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());

        CustomWebChromeClient other = new CustomWebChromeClient(webView);
        // setKitWebChromeClient replaces the client the shadow reports, so a new client goes
        // through it.
        webView.setKitWebChromeClient(other);
        assertSame(other, chromeClient());
    }

    @Test
    public void geolocationPromptIsRefusedWithoutKeepingIt() {
        List<Object> answer = new ArrayList<>();
        chromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
                (origin, allow, retain) -> answer.addAll(List.of(origin, allow, retain)));
        // The callback gets the same origin, allow false and retain false, so nothing is
        // remembered for the origin.
        assertEquals(List.of("https://example.org", false, false), answer);
    }

    @Test
    public void downloadIsHandedToTheSystemAsAViewIntent() {
        String url = "https://example.org/file.zip";
        // The listener takes only the URL; agent, disposition, type and length don't change the
        // resulting ACTION_VIEW start on the activity.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/zip", 10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void readAssetEndsEveryLineWithNewlineOrGivesEmptyText() throws Exception {
        String text = StringDecoder.readAsset(activity, "credits.html");
        try (InputStream in = activity.getAssets().open("credits.html")) {
            // readAsset must match the asset's raw bytes read as UTF-8, including the trailing
            // newline checked below.
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), text);
        }
        assertTrue(text.endsWith("</html>\n"));
        // A missing asset yields empty text rather than an exception.
        assertEquals("", StringDecoder.readAsset(activity, "missing.html"));
    }
}
