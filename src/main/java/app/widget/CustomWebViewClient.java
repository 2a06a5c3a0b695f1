package app.widget;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * The client CustomWebView installs; it keeps its owner and context.
 */
public class CustomWebViewClient extends WebViewClient {
	final CustomWebView webView;
	final Context context;
	public CustomWebViewClient(CustomWebView webView, Context context) {
		super();
		this.webView=webView;
		this.context=context;
	}
	
}
