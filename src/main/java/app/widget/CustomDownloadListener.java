package app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the page to the system as a view intent.
 */
public class CustomDownloadListener implements DownloadListener {
	final CustomWebView webView;
	final Context context;
	public CustomDownloadListener(CustomWebView webView, Context context) {
		super();
		this.webView=webView;
		this.context=context;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
}
