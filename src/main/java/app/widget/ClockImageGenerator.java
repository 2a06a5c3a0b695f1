/*
 * Renders the clock image. createImage formats the current time and date, looks up the saved font,
 * converts dp sizes to pixels, shrinks each text until it fits the image width, and draws both
 * lines in white on a new bitmap, centred horizontally in a time box above a date box. formatTime
 * and formatDate map each decimal digit through the digits table and take names from the day and
 * month tables; ClockAdapter also uses them for its preview rows. saveFontSettings stores the font
 * file name and its list index in the "saved_data" preferences, and loadFontName and loadFontIndex
 * read them back.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Calendar;
import java.util.Date;

public class ClockImageGenerator {
    /**
     * Sizes are in dp and dpToPixels converts them for each device; the 70 dp time box and the 40
     * dp date box add up to the 110 dp image height.
     */
    private static int imageWidth = 250;
    private static int imageHeight = 110;
    private static int timeBoxHeight = 70;
    private static int dateBoxHeight = 40;
    private static int timeTextSize = 90;
    private static int dateTextSize = 30;
    private static String defaultFontName = "th_sarabun_new.ttf";
    /**
     * Indexed with charAt by a single decimal digit value from 0 to 9.
     */
    private static String digits = StringDecoder.decode(new int[] {
            115, 104, 100, 79, 67, 111, 110, 73, 55, 89,
            107, 105, 120, 109, 106, 69, 189, 176, 19, 245,
            212, 40, 106, 129, 37, 222, 13, 49, 179, 201,
            121, 235, 104, 37, 213, 26, 98, 84, 0, 229,
            42, 36, 132, 203, 129, 186
    });
    /**
     * Comma-separated list indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to element
     * 0 and Saturday (7) to element 6.
     */
    private static String[] dayNames = StringDecoder.decode(new int[] {
            65, 78, 121, 72, 114, 71, 101, 79, 114, 73,
            81, 75, 116, 52, 101, 110, 143, 207, 103, 6,
            55, 102, 175, 94, 18, 239, 121, 121, 63, 216,
            228, 247, 25, 250, 111, 199, 223, 194, 97, 108,
            3, 59, 233, 130, 133, 137, 157, 15, 217, 205,
            84, 123, 206, 227, 115, 32, 147, 65, 178, 201,
            107, 13, 30, 34, 106, 190, 216, 129, 72, 249,
            100, 19, 208, 234, 132, 228, 98, 39, 129, 59,
            133, 95, 137, 199, 52, 239, 48, 112, 150, 72,
            96, 249, 47, 23, 180, 59, 163, 58, 118, 102,
            132, 179, 53, 104, 219, 228, 148, 86, 73, 152,
            249, 234, 191, 147, 107, 188, 80, 95, 12, 171,
            165, 150, 186, 190, 151, 138, 254, 167, 13, 235,
            93, 53, 178, 125, 145, 56, 52, 24, 225, 10,
            91, 130, 86, 55, 47, 162, 146, 237, 120, 244,
            44, 59, 171, 173, 125, 86, 122, 19, 136, 14,
            52, 54, 193, 171, 194, 50, 34, 245, 16, 135,
            237, 178, 12, 60, 50, 197, 56, 231, 25, 182,
            173, 187, 67, 132, 61, 131, 191, 80, 125, 95,
            110, 178, 173, 37, 217, 104, 79, 211, 109, 112,
            159, 70, 89, 26, 36
    }).split(",");
    /**
     * Comma-separated list indexed by Calendar.MONTH, which runs from 0 for January to 11 for
     * December.
     */
    private static String[] monthNames = StringDecoder.decode(new int[] {
            66, 105, 112, 87, 71, 116, 82, 100, 89, 113,
            79, 102, 86, 108, 49, 101, 115, 218, 99, 206,
            49, 233, 23, 120, 151, 59, 48, 199, 46, 6,
            159, 2, 69, 83, 21, 89, 36, 13, 174, 35,
            47, 12, 13, 178, 144, 13, 103, 94, 221, 52,
            117, 218, 61, 155, 7, 212, 151, 111, 107, 164,
            9, 230, 226, 63, 243, 65, 102, 110, 219, 72,
            238, 124, 41, 110, 136, 234, 43, 131, 25, 18,
            253, 105, 79, 189, 60, 128, 233, 80, 120, 10,
            132, 226, 226, 153, 116, 125, 16, 57, 119, 13,
            152, 111, 244, 245, 48, 97, 54, 31, 227, 36,
            80, 178, 216, 114, 164, 33, 90, 113, 2, 127,
            159, 170, 210, 211, 115, 31, 119, 153, 32, 217,
            59, 170, 125, 210, 107, 49, 160, 106, 206, 254,
            96, 130, 250, 211, 42, 132, 183, 182, 68, 246,
            139, 107, 122, 210, 150, 0, 180, 219, 177, 118,
            249, 131, 237, 222, 113, 164, 94, 171, 33, 246,
            188, 114, 236, 104, 230, 86, 165, 229, 3, 156,
            156, 184, 124, 241, 115, 234, 109, 103, 185, 91,
            141, 93, 144, 32, 88, 41, 77, 3, 149, 211,
            212, 105, 223, 251, 213, 203, 44, 87, 49, 144,
            22, 10, 154, 187, 80, 212, 65, 18, 239, 179,
            233, 162, 179, 46, 78, 13, 201, 9, 234, 65,
            159, 9, 204, 129, 230, 214, 134, 134, 56, 148,
            40, 18, 196, 247, 167, 166, 202, 107, 188, 98,
            23, 216, 41, 55, 41, 103, 48, 98, 164, 49,
            199, 224, 37, 182, 118, 56, 124, 222, 67, 230,
            118, 243, 12, 44, 156, 148, 23, 249, 197, 185,
            71, 78, 87, 102, 35
    }).split(",");

    /**
     * Scales by the display density and rounds to whole pixels; for example, 250 dp at density 2.0
     * gives 500 px and 30 dp at density 1.5 gives 45 px.
     */
    private static int dpToPixels(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                metrics);
        return Math.round(px);
    }

    public static Bitmap createImage(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String timeText = formatTime(calendar);
        String dateText = formatDate(calendar);
        String fontName = loadFontName(context.getApplicationContext());
        // Both lines use the same font name, so the cache returns one Typeface for both; if the
        // file fails to load, the result is null.
        Typeface timeTypeface = TypefaceCache.getTypeface(context, fontName);
        Typeface dateTypeface = TypefaceCache.getTypeface(context, fontName);
        int finalTimeTextSize = dpToPixels(context, timeTextSize);
        int finalDateTextSize = dpToPixels(context, dateTextSize);
        int finalImageWidth = dpToPixels(context, imageWidth);
        int finalImageHeight = dpToPixels(context, imageHeight);
        int finalTimeBoxHeight = dpToPixels(context, timeBoxHeight);
        int finalDateBoxHeight = dpToPixels(context, dateBoxHeight);

        // createPaint may have shrunk the size, so the text is measured again on the returned
        // paint to centre it.
        Paint timePaint = createPaint(timeText, timeTypeface,
                finalTimeTextSize, finalImageWidth);
        Rect timeBounds = new Rect();
        timePaint.getTextBounds(timeText, 0, timeText.length(), timeBounds);
        int timeTextWidth = timeBounds.width();
        int timeTextHeight = timeBounds.height();

        Paint datePaint = createPaint(dateText, dateTypeface,
                finalDateTextSize, finalImageWidth);
        Rect dateBounds = new Rect();
        datePaint.getTextBounds(dateText, 0, dateText.length(), dateBounds);
        int dateTextWidth = dateBounds.width();
        int dateTextHeight = dateBounds.height();

        // Each baseline leaves equal space above and below the measured text height within its
        // box, and the date box is measured up from the image bottom. At density 1, a time 50 px
        // high gives 70 - (70 - 50) / 2 = 60, and a date 20 px high gives 110 - (40 - 20) / 2 =
        // 100.
        int yTimePoint = finalTimeBoxHeight
                - ((finalTimeBoxHeight - timeTextHeight) / 2);
        int yDatePoint = finalImageHeight
                - ((finalDateBoxHeight - dateTextHeight) / 2);
        Bitmap bitmap = Bitmap.createBitmap(finalImageWidth, finalImageHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Centres the measured width; for example, text 200 px wide in a 250 px image starts at x
        // = 25.
        canvas.drawText(timeText, (finalImageWidth - timeTextWidth) / 2,
                yTimePoint, timePaint);
        canvas.drawText(dateText, (finalImageWidth - dateTextWidth) / 2,
                yDatePoint, datePaint);
        return bitmap;
    }

    /**
     * Makes an anti-aliased white paint at the requested size, then lowers the size one pixel at a
     * time and measures again after each step until the text is no wider than imageWidth.
     */
    private static Paint createPaint(String text, Typeface typeface,
                                     int textSize, int imageWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        while (bounds.width() > imageWidth) {
            paint.setTextSize(--textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
        return paint;
    }

    /**
     * Takes the lowest digit first and maps each one through digits, then reverses; for example,
     * 2567 appends the characters for 7, 6, 5 and 2 and reverses them to the order 2, 5, 6, 7.
     * Zero and negative numbers give an empty string.
     */
    private static String toThaiNumerals(int number) {
        if (0 != number) {
            StringBuilder sb = new StringBuilder();
            while (number > 0) {
                int n = number % 10;
                number /= 10;
                sb.append(digits.charAt(n));
            }
            return sb.reverse().toString();
        }
        return "";
    }

    public static String formatDate(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String strday;
        // Days 10 to 31 are split into tens and ones, for example 25 into 2 and 5; days 1 to 9 get
        // one character with no leading zero.
        if (dayOfMonth > 9) {
            int tensDigit = dayOfMonth / 10;
            int onesDigit = dayOfMonth % 10;
            strday = String.format("%c%c", digits.charAt(tensDigit),
                    digits.charAt(onesDigit));
        } else {
            strday = Character.toString(digits.charAt(dayOfMonth));
        }
        int m = calendar.get(Calendar.MONTH);
        // Joins day name, day, month name and year with single spaces; 543 is added to the year
        // before conversion, so 2024 is written as 2567.
        return String.format("%s %s %s %s", dayNames[dayOfWeek], strday, monthNames[m],
                toThaiNumerals(calendar.get(Calendar.YEAR) + 543));
    }

    /**
     * Writes the name and the list position together so that loadFontName and loadFontIndex stay
     * in step; commit writes to storage before it returns.
     */
    public static void saveFontSettings(Context context, String fontName,
                                        int index) {
        SharedPreferences sp = context.getSharedPreferences("saved_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("font_date", fontName);
        editor.putInt("font_date_index", index);
        editor.commit();
    }

    public static String loadFontName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("saved_data", Context.MODE_PRIVATE);
        return sp.getString("font_date", defaultFontName);
    }

    /**
     * Uses the 24-hour field and pads both parts to two digits; for example, 9:05 becomes the
     * characters for 0 and 9, a colon, then 0 and 5.
     */
    public static String formatTime(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        char hourTens = digits.charAt(hour / 10);
        char hourOnes = digits.charAt(hour % 10);
        char minuteTens = digits.charAt(minute / 10);
        char minuteOnes = digits.charAt(minute % 10);
        return String.format("%c%c:%c%c", hourTens, hourOnes, minuteTens, minuteOnes);
    }

    /**
     * Returns 0 when nothing is saved, which matches ClockAdapter's default selection.
     */
    public static int loadFontIndex(Context context) {
        SharedPreferences sp = context.getSharedPreferences("saved_data", Context.MODE_PRIVATE);
        return sp.getInt("font_date_index", 0);
    }
}
