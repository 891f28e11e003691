package in.quasadex.stockpixel.m;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton that enqueues files through the system DownloadManager and keeps each
 * request id's file name in memory only, so names are lost with the instance.
 */
public class DownloadController {

    private static DownloadController instance;
    private ArrayMap<Long, String> fileNames = new ArrayMap<>();
    @Nullable
    private DownloadManager downloadManager;

    /**
     * The context is read once to fetch the system service; neither the reference nor the context
     * is stored.
     */
    private DownloadController(final WeakReference<Context> context) {
        downloadManager = (DownloadManager) context.get().getSystemService
                (Context.DOWNLOAD_SERVICE);
    }

    /**
     * After release, cancel, enqueue and query do nothing until getInstance builds a fresh
     * instance.
     */
    public void release() {
        this.downloadManager = null;
        instance = null;
    }

    public String getFileName(long id) {
        return fileNames.get(id);
    }

    /**
     * Uses the same folder enqueue passes to setDestinationInExternalPublicDir; for an id this
     * instance never enqueued the name part is the text "null".
     */
    public String getFilePath(long id) {
        return Environment.getExternalStorageDirectory() + "/Pictures/Stockpixel Downloads/" +
                getFileName(id);
    }

    /**
     * Cancels in the system and forgets the name; does nothing once released.
     */
    public void cancel(final long requestId) {
        if (downloadManager == null) {
            return;
        }
        downloadManager.remove(requestId);
        fileNames.remove(requestId);
    }

    /**
     * Double-checked creation; only the first caller's context is ever used.
     */
    public static DownloadController getInstance(final Context context) {
        if (instance == null) {
            synchronized (DownloadController.class) {
                if (instance == null) {
                    instance = new DownloadController(new WeakReference<>(context));
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 once released. notification 0 keeps the notification after completion; any other
     * value shows it only while running.
     */
    public long enqueue(final int notification, final String requestedUrl, final String fileName) {
        if (downloadManager == null) {
            return -1;
        }

        int visibility = notification == 0 ?
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_VISIBLE;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(requestedUrl))
                .setTitle(fileName)
                .setDescription("DOWNLOADING")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Stockpixel Downloads/" + fileName)
                .setVisibleInDownloadsUi(true)
                .setAllowedOverMetered(true)
                .setNotificationVisibility(visibility);

        request.allowScanningByMediaScanner();

        final long id = downloadManager.enqueue(request);
        // Stored after enqueue so the key is the id the system assigned.
        fileNames.put(id, fileName);

        return id;
    }

    /**
     * Returns a cursor already on its single row, or null; a non-null cursor must be closed by the
     * caller.
     */
    @Nullable
    public Cursor query(final long requestId) {
        if (downloadManager == null) {
            return null;
        }

        final Cursor cursor = downloadManager
                .query(new DownloadManager.Query().setFilterById(requestId));
        if (cursor == null) {
            return null;
        }

        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            return cursor;
        }

        cursor.close();
        return null;
    }

    /**
     * 1 means succeeded, -1 failed or paused, 0 pending, running or any unknown status.
     */
    public int getStatus(@NonNull final Cursor cursor) {
        switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_SUCCESSFUL:
                return 1;

            case DownloadManager.STATUS_FAILED:
            case DownloadManager.STATUS_PAUSED:
                return -1;

            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
            default:
                return 0;
        }
    }
}
