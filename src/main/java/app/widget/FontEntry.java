/*
 * Pairs a display name with a font file under assets/fonts and loads its Typeface through the
 * shared TypefaceCache, which may return null.
 */
package app.widget;

import android.content.Context;
import android.graphics.Typeface;

public class FontEntry {
    public String name;
    public String fileName;
    final FontList fontList;
    
    public FontEntry(FontList fl, String displayName, String file) {
        fontList = fl;
        name = displayName;
        fileName = file;
    }
    
    public Typeface loadTypeface(Context context) {
        return TypefaceCache.getTypeface(context, fileName);
    }
}
