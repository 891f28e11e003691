package in.quasadex.stockpixel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class ActivityUtils {

    /**
     * Downloads go to the shared Pictures folder on external storage, so that storage must be
     * mounted; before Android 10 writing there also needs the storage permission.
     */
    public static boolean canDownload(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A compact count: 999 stays "999", 1234 gives "1.2K", 1500000 "1.5M", 2000000000 "2B".
     * The tenth is cut, not rounded, so 999999 gives "999.9K" rather than "1000K".
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] suffixes = {"K", "M", "B"};
        long unit = 1000;
        int index = 0;
        while (index < suffixes.length - 1 && count >= unit * 1000) {
            unit *= 1000;
            index++;
        }
        long tenths = count * 10L / unit;
        String whole = String.valueOf(tenths / 10);
        return (tenths % 10 == 0 ? whole : whole + "." + tenths % 10) + suffixes[index];
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
