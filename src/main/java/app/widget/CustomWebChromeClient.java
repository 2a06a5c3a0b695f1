/*
 * Lets a CustomWebView show page content full screen inside the black overlay frame that the web
 * view owns. onShowCustomView hides the web view and puts the supplied view into that overlay.
 * onHideCustomView removes it and brings the web view back. customView is non-null exactly while
 * an overlay is showing, and customViewCallback holds the callback that came with it.
 */
package app.widget;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public class CustomWebChromeClient extends WebChromeClient {

	 public CustomWebChromeClient(CustomWebView webView) {
		super();
		this.webView = webView;
	}
	 private CustomViewCallback customViewCallback;
	 private View customView;
	 private CustomWebView webView;
	 
	 @Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		 // Refuses location to every origin and does not keep the answer.
		 callback.invoke(origin, false, false);
	}

	 @Override
	public void onHideCustomView() {
		// Does nothing when no custom view is showing, so repeated hide calls are harmless.
		if (this.customView != null) 
		{  
			this.customView.setVisibility(View.GONE);
			this.webView.getCustomView().removeView(this.customView);  
			this.customView =  null;
			this.webView.getCustomView().setVisibility(View.GONE);  
			// customViewCallback is non-null here because it is set in the same step that makes
			// customView non-null.
			this.customViewCallback.onCustomViewHidden(); 
			this.webView.setVisibility(View.VISIBLE);
		}  
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) { 
		this.webView.setVisibility(View.GONE);
	    // Only one custom view is shown at a time: a second request is refused at once by
	    // reporting it hidden, and the view already shown stays.
	    if (this.customView != null) {
	    	callback.onCustomViewHidden();
	        return;
	      }
	      this.webView.getCustomView().addView(view);
	      this.customView = view;
	      this.customViewCallback = callback;
	      this.webView.getCustomView().setVisibility(View.VISIBLE);   	
	}
	
}
