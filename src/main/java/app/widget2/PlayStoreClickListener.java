/*
 * Click handler that passes the clicked view's context and AppStrings.appPackage to
 * StoreLauncher.openInMarket.
 */
package app.widget2;

import app.strings.AppStrings;
import app.widget.StoreLauncher;

import android.view.View;

class PlayStoreClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	PlayStoreClickListener(PreferencesActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		StoreLauncher.openInMarket(view.getContext(), AppStrings.appPackage);
	}
	
}
