package in.quasadex.stockpixel.m;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * Polls one download every 200 ms and posts its percentage to a ProgressBar on the UI thread.
 */
public class DownloadProgressThread extends Thread {

    private final long downloadId;

    private Cursor cursor;

    private final DownloadManager.Query downloadQuery;

    private int totalSize;

    private ProgressBar progressBar;

    private final WeakReference<Activity> activityRef;

    public DownloadProgressThread(Activity activity, long downloadId, ProgressBar progressBar){
        this.progressBar = progressBar;
        this.downloadId = downloadId;
        this.downloadQuery = new DownloadManager.Query();
        this.downloadQuery.setFilterById(downloadId);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        // Ids of 0 or below, such as the -1 from a released DownloadController, start no polling.
        if (downloadId > 0) {
            try {
                // Polls the download until it completes, fails or is removed; interrupting ends
                // the loop via the sleep
                while(true) {
                    Thread.sleep(200);
                    DownloadManager downloadManager = (DownloadManager) this.activityRef.get().getApplicationContext()
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    this.cursor = downloadManager.query(this.downloadQuery);
                    if (this.cursor.moveToFirst()) {
                        // Read until a positive size is reported, then kept for the rest of the
                        // download.
                        if (this.totalSize <= 0) {
                            this.totalSize = this.cursor.getInt(this.cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        }

                        final int bytesSoFar = this.cursor.getInt(this.cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        Log.wtf("progress", bytesSoFar + ":");
                        // Interrupting itself makes the next sleep throw, and the catch then ends
                        // the thread.
                        if (bytesSoFar == this.totalSize && this.totalSize > 0
                                || this.cursor.getInt(this.cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            this.progressBar = null;
                            this.interrupt();
                        } else {
                            // If the activity has been collected, get() returns null and the
                            // resulting exception ends the loop through the catch. The update keeps
                            // its own reference, since completing nulls the field before it runs.
                            final ProgressBar bar = this.progressBar;
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 1,500 of 6,000 bytes gives 25. While the total is still 0
                                    // the division yields NaN or infinity, which the cast and
                                    // clamp turn into 0 or 100.
                                    int progress =Math.min(100, Math.max(0, (int) (bytesSoFar * 100.0 / totalSize)));
                                    bar.setProgress(progress);
                                }
                            });
                        }
                    } else {
                        this.interrupt();
                    }

                    // Closed on every pass, because each pass queries a new cursor.
                    this.cursor.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
