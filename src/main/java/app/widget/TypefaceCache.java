/*
 * Keeps one Typeface per font file name in a static map for the life of the process, loading it
 * from assets/fonts on first use.
 */
package app.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    private static Map<String, Typeface> cache = new HashMap<String, Typeface>();
    
    public static Typeface getTypeface(Context context, String fileName) {
        Typeface font = cache.get(fileName);
        if (null == font) {
            // A failed load is printed and not cached, so the caller gets null and the next
            // request tries again.
            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
                cache.put(fileName, font);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return font;
    }
}
