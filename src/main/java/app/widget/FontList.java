/*
 * Loads the font list from assets/fonts.csv once, when constructed, and serves entries by position
 * to ClockAdapter. Each non-empty line must hold a display name, a comma and a file name. An
 * IOException is printed and keeps the entries read up to that point.
 */
package app.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FontList {
    private ArrayList<FontEntry> fonts;
    private Context context;
    
    public FontList(Context c) {
        context = c;
        fonts = new ArrayList<FontEntry>();
        try (InputStream is = context.getAssets().open("fonts.csv")) {
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufReader = new BufferedReader(reader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                if (0 == line.length()) {
                    continue;
                }
                String[] parts = line.split(",");
                fonts.add(new FontEntry(this, parts[0], parts[1]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public int getSize() {
        return fonts.size();
    }
    
    public FontEntry getFont(int i) {
        // An index past the end falls back to the first font; for example, index 7 with 5 fonts
        // returns entry 0.
        return i > fonts.size() - 1 ? fonts.get(0) : fonts.get(i);
    }
}
