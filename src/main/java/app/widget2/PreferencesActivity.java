/*
 * Screen, opened from the widget, for picking the clock font. onCreate builds the font list and
 * its adapter. initViews then shows the ad banner, marks the saved font index, and attaches the
 * listeners for the font rows and the credits, store and Google+ buttons. fontRepository and
 * selectedFont are package-visible so FontItemClickListener can read them. Ad pause, resume and
 * destroy follow the activity lifecycle.
 */
package app.widget2;

import app.strings.AppStrings;
import app.widget.AdBanner;
import app.widget.ClockAdapter;
import app.widget.ClockImageGenerator;
import app.widget.FontList;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.softindy.thaiclockwidget.R;

public class PreferencesActivity extends Activity{

    FontList fontRepository;
	private ClockAdapter fontAdapter;
	/**
	 * Index of the saved font, loaded in initViews; FontItemClickListener compares each tap
	 * against it.
	 */
	int selectedFont=0;
	
	private void initViews() {
		AdBanner.createBanner(this, R.id.adView, AppStrings.adUnitId);
		selectedFont=ClockImageGenerator.loadFontIndex(getApplicationContext());
		ListView fontView = (ListView)findViewById(R.id.fontView);
		fontView.setAdapter(fontAdapter);
		// Scrolls the list to the saved font, and the adapter gets the same index so it can mark
		// that row.
		fontView.setSelection(selectedFont);
		fontAdapter.setSelectedIndex(selectedFont);
		fontView.setOnItemClickListener(new FontItemClickListener(this));
		((Button)findViewById(R.id.btnCredits)).setOnClickListener(new CreditsClickListener(this));
		((ImageButton)findViewById(R.id.btnPlayStore)).setOnClickListener(new PlayStoreClickListener(this));
		((ImageButton)findViewById(R.id.btnGooglePlus)).setOnClickListener(new GooglePlusClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_preferences);
        fontRepository=new FontList(this);
        fontAdapter=new ClockAdapter(this, fontRepository);
		// Must run after fontAdapter is created, because initViews hands the adapter to the list.
		initViews();
	}

	@Override
	protected void onDestroy() {
		AdBanner.destroyAd();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdBanner.pauseAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdBanner.resumeAd();
	}
	
}
