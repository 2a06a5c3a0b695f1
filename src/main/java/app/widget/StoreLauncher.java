/*
 * Opens a link with ACTION_VIEW, first limited to one of two fixed package names and, if no
 * activity there can handle it, sent to any app that can. Errors from either attempt are printed,
 * not rethrown.
 */
package app.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreLauncher {
    private final static String marketPackage = StringDecoder.decode(new int[] {
            80, 48, 89, 48, 109, 78, 111, 48, 80, 102,
            103, 99, 71, 48, 83, 69, 80, 225, 168, 79,
            222, 71, 44, 26, 110, 201, 81, 70, 213, 141,
            239, 160, 247, 48, 205
    });
    private final static String alternatePackage = StringDecoder.decode(new int[] {
            100, 65, 102, 74, 51, 81, 67, 48, 112, 110,
            106, 55, 72, 57, 52, 103, 252, 69, 250, 236,
            210, 78, 152, 110, 4, 71, 238, 152, 58, 234,
            113, 8, 56, 89, 35, 220, 22, 142, 100, 92,
            95, 136, 105, 120
    });
    
    public static void openInMarket(Context context, String data) {
        openUrlWithPackage(context, marketPackage, data);
    }
    
    public static void openUrlWithPackage(Context context, String pkg, String data) {
        try {
            // The inner try targets only the given package. The outer catch also covers the
            // fallback, so a device with no handler at all only prints the error.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                intent.setPackage(pkg);
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void openInAlternateMarket(Context context, String data) {
        openUrlWithPackage(context, alternatePackage, data);
    }
}
