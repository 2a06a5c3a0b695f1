/*
 * Applies the tapped font and closes the preferences screen. Only a row other than the current
 * selectedFont has any effect: its file name and index are saved through ClockImageGenerator, the
 * widget is redrawn, and the activity finishes. Tapping the current font changes nothing.
 */
package app.widget2;

import app.widget.ClockImageGenerator;
import app.widget.FontEntry;

import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {
	final PreferencesActivity activity;
	FontItemClickListener(PreferencesActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.selectedFont!=position) {
        	FontEntry font=activity.fontRepository.getFont(position);
        	ClockImageGenerator.saveFontSettings(activity.getApplicationContext(), font.fileName, position);
        	ClockWidgetProvider.updateWidget(activity.getApplicationContext());
			activity.finish();
        }
	}
	
}
