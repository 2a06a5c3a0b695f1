/*
 * A WebView that wires up its own download listener, page client and chrome client, and turns on
 * JavaScript, DOM storage, app cache, zoom, file access and geolocation. It also wraps itself in a
 * FrameLayout together with a hidden black overlay frame for full-screen content. Callers must put
 * getLayout() into their hierarchy, not the web view itself, because setUp already makes that
 * frame the web view's parent. The chrome client reaches the overlay through getCustomView().
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class CustomWebView extends WebView{
	
    private CustomWebChromeClient webChromeClient;
	/**
	 * One shared match-parent params object, reused for the wrapper and both of its children.
	 */
	public static final FrameLayout.LayoutParams fillParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

	public CustomWebView(Context context) {
        super(context);
		setUp(context);
	}
	
	private FrameLayout customView;
	private FrameLayout layout;
	
    @SuppressLint("SetJavaScriptEnabled")
	private void setUp(final Context context)
	{
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setVerticalScrollBarEnabled(true);
        
		setDownloadListener(new CustomDownloadListener(this, context));
		
		setWebViewClient(new CustomWebViewClient(this, context));
		// Kept in a field so setKitWebChromeClient can replace it and keep the stored reference in
		// step.
		webChromeClient=new CustomWebChromeClient(this);
		setWebChromeClient(webChromeClient);
		final WebSettings webSettings = getSettings();		
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDatabasePath("databases").getAbsolutePath());
		webSettings.setJavaScriptEnabled(true);
		// Password saving and plugin state are set only below API 18 (JELLY_BEAN_MR2).
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			webSettings.setSavePassword(true);
			webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		}
		webSettings.setSaveFormData(true);
		webSettings.setSupportZoom(true);
		
		customView = new FrameLayout(context);
		customView.setBackgroundColor(Color.BLACK);
		customView.setVisibility(GONE);
		
        layout = new FrameLayout(context);
		layout.setLayoutParams(fillParams);
		// Order matters: customView is added after the web view, so when it is visible it is drawn
		// on top and covers the page.
		layout.addView(this,fillParams);
        layout.addView(customView,fillParams);
	}

	public FrameLayout getCustomView() {
		return customView;

	}
	public FrameLayout getLayout() {
		return layout;
	}

	public void setKitWebChromeClient(CustomWebChromeClient client)
	{
		// Sets the client on WebView directly and records it, so the field matches the client the
		// view uses.
		super.setWebChromeClient(client);
		webChromeClient=client;
	}
}
