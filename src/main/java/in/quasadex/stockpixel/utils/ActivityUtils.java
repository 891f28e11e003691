package in.quasadex.stockpixel.utils;

import java.util.Locale;

/**
 * Helpers shared by screens and list items. For now the count format used by the user list.
 */
public class ActivityUtils {

    /**
     * Short form of a count: 950 stays "950", 1234 gives "1.2K", 2000000 gives "2M".
     */
    public static String formatCount(int count) {
        if (count < 1000) return String.valueOf(count);
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        String number = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (number.endsWith(".0")) number = number.substring(0, number.length() - 2);
        return number + units[unit];
    }
}
