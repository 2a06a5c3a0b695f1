package app.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreLauncher {
    private final static String marketPackage = StringDecoder.decode(new int[] {

    });
    private final static String alternatePackage = StringDecoder.decode(new int[] {

    });
    
    public static void openInMarket(Context context, String data) {
        openUrlWithPackage(context, marketPackage, data);
    }
    
    public static void openUrlWithPackage(Context context, String pkg, String data) {
        try {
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
