/*
 * Click handler that passes the clicked view's context and AppStrings.googlePlusPage to
 * StoreLauncher.openInAlternateMarket.
 */
package app.widget2;

import app.strings.AppStrings;
import app.widget.StoreLauncher;

import android.view.View;

class GooglePlusClickListener implements View.OnClickListener {
	final PreferencesActivity activity;
	GooglePlusClickListener(PreferencesActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		StoreLauncher.openInAlternateMarket(view.getContext(), AppStrings.googlePlusPage);
	}

}
