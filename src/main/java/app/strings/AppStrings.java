package app.strings;

import app.widget.StringDecoder;

public class AppStrings {
    public static String firstString = StringDecoder.decode(new int[] {

    });
    public static String secondString = StringDecoder.decode(new int[] {

    });
    public static String thirdString = StringDecoder.decode(new int[] {

    });
    public static String fourthString = StringDecoder.decode(new int[] {

    });
    public static String fifthString = StringDecoder.decode(new int[] {

    });
}
