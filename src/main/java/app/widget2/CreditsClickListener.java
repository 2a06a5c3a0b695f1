/*
 * Shows the credits page in a dialog. It inflates the dialog layout, puts a new CustomWebView's
 * wrapper frame into the dialog's webView slot, and loads the credits.html asset into it as HTML.
 */
package app.widget2;

import app.widget.CustomWebView;
import app.widget.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.softindy.thaiclockwidget.R;

class CreditsClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	CreditsClickListener(PreferencesActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		final Context context=view.getContext();
		AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context);
		// The view's context has to be an Activity, or this cast throws.
		LayoutInflater inflater=((Activity)context).getLayoutInflater();
		View dialogRootView=inflater.inflate(R.layout.dialog,null);
		CustomWebView dialogWebView=new CustomWebView(context);
		((FrameLayout)dialogRootView.findViewById(R.id.webView)).addView(dialogWebView.getLayout());
		// The scrollbar and zoom that CustomWebView turns on are switched off for the dialog.
		dialogWebView.setVerticalScrollBarEnabled(false);
		dialogWebView.getSettings().setBuiltInZoomControls(false);
		dialogWebView.getSettings().setSupportZoom(false);
		String data=StringDecoder.readAsset(context, "credits.html");
		// A base URL at the asset folder lets relative links and images in the page resolve to
		// assets.
		dialogWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
		dialogBuilder.setView(dialogRootView);
		dialogBuilder.show();
	}
	
}
