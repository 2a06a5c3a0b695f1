/*
 * Checks the text ClockImageGenerator formats without assuming which characters it writes. Each
 * expected string is built from digit(d), which reads back the character formatTime produces for a
 * known minute, so the time and date are compared against the generator's own output. The last
 * test reads the private dayNames array by reflection to pin which day name comes first.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The clock text, compared across results: no test spells out what a hidden string decodes to. */
public class ClockImageGeneratorTest {
    /**
     * Clearing every field before setting makes the result depend only on the arguments, with
     * seconds and milliseconds at zero; the month is zero-based, so at(2026, 0, 1, ...) is 1
     * January.
     */
    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    /** The character formatTime writes for digit d, read from the minute 00:0d. */
    private static String digit(int d) {
        // For minute 00:0d the fifth character, index 4, is the last minute digit. For example,
        // 00:07 yields the character for 7. This relies on formatTime writing HH:MM.
        return String.valueOf(ClockImageGenerator.formatTime(at(2026, 0, 1, 0, d)).charAt(4));
    }

    /**
     * Noon keeps the date clear of the hour; the split gives day name, day, month name and year.
     */
    private static String[] dateParts(int year, int month, int day) {
        return ClockImageGenerator.formatDate(at(year, month, day, 12, 0)).split(" ");
    }

    @Test
    public void formatTimeWritesHoursAndMinutesInOneCharacterADigit() {
        // 9:05 must come out zero-padded on both sides, and 23:48 checks the 24-hour form.
        assertEquals(digit(0) + digit(9) + ":" + digit(0) + digit(5),
                ClockImageGenerator.formatTime(at(2026, 0, 1, 9, 5)));
        assertEquals(digit(2) + digit(3) + ":" + digit(4) + digit(8),
                ClockImageGenerator.formatTime(at(2026, 0, 1, 23, 48)));
        Set<String> digits = new HashSet<>();
        for (int d = 0; d < 10; d++) {
            digits.add(digit(d));
        }
        // Ten distinct characters show that each digit maps to its own character.
        assertEquals(10, digits.size());
    }

    @Test
    public void formatDateGivesDayNameDayMonthAndBuddhistYear() {
        String[] parts = dateParts(2026, Calendar.MARCH, 5);
        assertEquals(4, parts.length);
        assertEquals(digit(5), parts[1]);
        // 2026 plus 543 gives 2569, the Buddhist-era year, written digit by digit.
        assertEquals(digit(2) + digit(5) + digit(6) + digit(9), parts[3]);
        // Day 5 gives one character, so days are not zero-padded, while 10 and 31 give two.
        assertEquals(digit(1) + digit(0), dateParts(2026, Calendar.MARCH, 10)[1]);
        assertEquals(digit(3) + digit(1), dateParts(2026, Calendar.MARCH, 31)[1]);
    }

    @Test
    public void dayAndMonthNamesAreDistinctAndSundayComesFirst() throws Exception {
        Set<String> days = new HashSet<>();
        for (int day = 4; day <= 10; day++) { // Sunday 4 to Saturday 10 January 2026
            days.add(dateParts(2026, Calendar.JANUARY, day)[0]);
        }
        assertEquals(7, days.size());
        Field dayNames = ClockImageGenerator.class.getDeclaredField("dayNames");
        dayNames.setAccessible(true);
        // Index 0 of dayNames must be the name printed for Sunday 4 January, so the array is
        // indexed from Sunday.
        assertEquals(((String[]) dayNames.get(null))[0], dateParts(2026, Calendar.JANUARY, 4)[0]);

        Set<String> months = new HashSet<>();
        for (int month = Calendar.JANUARY; month <= Calendar.DECEMBER; month++) {
            months.add(dateParts(2026, month, 1)[2]);
        }
        // The first day of each month must give twelve different month names.
        assertEquals(12, months.size());
    }
}
