/*
 * Runs the detail screen's download and set-as-wallpaper flows against Robolectric's
 * DownloadManager, which is shadowed so its cursor also answers getInt. Before each test, storage
 * is mounted and one unrelated download is enqueued, so the photo's request is id 1 and a retry is
 * id 2. Helpers read that request back, complete it by setting its status and broadcasting its id,
 * and look for the scanner broadcast, the wallpaper chooser's FileProvider URI and the progress
 * dialog fragment. Progress polling runs on a DownloadProgressThread, so some tests find that
 * thread, change the request's status or sizes, and join it before they idle the main looper.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.dialog.WallpaperDialogFragment;
import in.quasadex.stockpixel.m.DownloadProgressThread;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Download and set-as-wallpaper from the photo detail screen, through the host's
 * DownloadManager. In the default layout the download button and the right-hand icon download, the
 * left-hand icon sets the wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoDownloadTest.DeviceDownloadManager.class)
public class PhotoDownloadTest extends DetailScreenTestBase {

    /**
     * The exact toast text the screen shows when the download provider is disabled.
     */
    private static final String PROVIDER_DISABLED = "Can't download as Android Download Manager is disabled";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application in setUpStorage, before each test.
     */
    private DownloadManager downloads;

    /**
     * The host's DownloadManager cursor answers the size columns only through getLong; a device's
     * answers getInt too.
     */
    @Implements(DownloadManager.class)
    public static class DeviceDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps each query result, so every cursor the screen reads goes through the getInt
            // override below.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column keeps the ordinary int read. Any other column is read as a
                    // long and narrowed, so a total size of 6000 set through setTotalSize comes
                    // back as 6000.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    /**
     * Mounted storage whose public folders lie in it as on a device, FileProvider's roots taken
     * from it afresh as in a new process (the host keeps the library's statics from earlier tests),
     * and another app's download first, so that ids start at 1 as on a device.
     */
    @Before
    public void setUpStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Setting the public directory to the storage root makes downloadedFile's Pictures path a
        // child of the mounted storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its path roots in the static sCache map; clearing it through
        // reflection makes the next URI be built from this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // This download takes id 0, so the photo's request is id 1, the id that photoRequest and
        // complete use.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.zip")));
    }

    private File downloadedFile() {
        // The expected target is Pictures/Stockpixel Downloads/<title>_<id>.jpg under external
        // storage, built from the photo loaded in the base class.
        return new File(Environment.getExternalStorageDirectory(),
                "Pictures/Stockpixel Downloads/" + photo.attributes.title + "_" + photo.id + ".jpg");
    }

    private ShadowDownloadManager.ShadowRequest photoRequest() {
        // Returns null when no request with id 1 exists, either because none was enqueued or
        // because it was removed.
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        return request == null ? null : shadowOf(request);
    }

    private void complete() {
        // Marks the request successful before broadcasting, so the screen's lookup on receipt
        // finds it finished; the final idle runs the receiver.
        photoRequest().setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        idle();
    }

    private Intent scanBroadcast() {
        // Returns the first media-scan broadcast, or null if none has been sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) return intent;
        }
        return null;
    }

    private void assertWallpaperChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.set_as_wallpaper), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertFileProviderUri(attach.getData());
        // Masking with both flags and comparing the result with both flags requires each grant to
        // be set, not just one of them.
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);
    }

    private void assertFileProviderUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("in.quasadex.stockpixel.fileprovider", uri.getAuthority());
        // Only the path's ending is checked; the segment before the file name depends on the
        // provider's roots.
        assertTrue(uri.getPath().endsWith("/" + downloadedFile().getName()));
    }

    private WallpaperDialogFragment progressDialog(DetailActivity activity) {
        // Returns the first WallpaperDialogFragment in the fragment manager, or null once the
        // dialog has been dismissed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WallpaperDialogFragment) return (WallpaperDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void downloadTellsSoAndEnqueuesThePhotoIntoStockpixelDownloads() throws Exception {
        DetailActivity activity = open();
        activity.findViewById(R.id.action_button).performClick();
        idle();

        // The snackbar's text view uses the Material library's id, which is why that R class is
        // referenced.
        assertEquals(app.getString(R.string.download_start),
                text(activity, com.google.android.material.R.id.snackbar_text));
        ShadowDownloadManager.ShadowRequest request = photoRequest();
        assertEquals(photo.attributes.image.download, request.getUri().toString());
        // The destination must be exactly the file that downloadedFile names.
        assertEquals(downloadedFile().getAbsolutePath(), request.getDestination().getPath());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
    }

    @Test
    public void finishedDownloadIsHandedOnAsAFileProviderUri() throws Exception {
        DetailActivity activity = open();
        // Downloads through the right-hand icon, so the photo is request 1 while the screen stays
        // plain, with no wallpaper step.
        activity.findViewById(R.id.thumbnail_image).performClick();
        idle();

        // Another download's completion is not this screen's.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertNull(scanBroadcast());
        complete();
        assertFileProviderUri(scanBroadcast().getData());
        // A plain download offers no wallpaper.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperFromADownloadedFileOpensTheChooserAtOnce() throws Exception {
        // Both calls must return true; mkdirs would return false if the folder already existed, so
        // this relies on the fresh storage from setUp.
        assertTrue(downloadedFile().getParentFile().mkdirs() && downloadedFile().createNewFile());
        DetailActivity activity = open();
        activity.findViewById(R.id.icon_image).performClick();
        idle();

        assertWallpaperChooser(shadowOf(activity).getNextStartedActivity());
        assertNull(photoRequest());
        assertNull(progressDialog(activity));
    }

    @Test
    public void wallpaperDownloadShowsItsProgressThenTheChooser() throws Exception {
        DetailActivity activity = open();
        activity.findViewById(R.id.icon_image).performClick();
        idle();

        WallpaperDialogFragment dialog = progressDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE, photoRequest().getNotificationVisibility());
        ProgressBar bar = dialog.getDialog().findViewById(R.id.download_progressBar);
        // With 1500 of 6000 bytes, 1500 * 100 / 6000 gives 25, the value the bar must reach.
        photoRequest().setTotalSize(6000);
        photoRequest().setBytesSoFar(1500);
        // waitFor keeps idling the main looper because the update is posted from the polling
        // thread.
        waitFor(() -> bar.getProgress() == 25);

        photoRequest().setBytesSoFar(6000);
        // Completing the download dismisses the dialog and starts the chooser for the file.
        complete();
        assertWallpaperChooser(shadowOf(activity).getNextStartedActivity());
        assertNull(progressDialog(activity));
        // Completing is no cancel: the download stays.
        assertNotNull(photoRequest());
    }

    @Test
    public void cancellingTheProgressDialogRemovesTheDownload() throws Exception {
        DetailActivity activity = open();
        activity.findViewById(R.id.icon_image).performClick();
        idle();
        assertNotNull(photoRequest());

        ((AlertDialog) progressDialog(activity).getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(progressDialog(activity));
        assertNull(photoRequest());
        // A count of 1 means only the unrelated download with id 0 is left.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /** Starts a set-as-wallpaper download and gives the thread that polls its progress. */
    private Thread startWallpaperDownload(DetailActivity activity) {
        // Snapshots the live threads first, so the loop below picks only a progress thread started
        // by this click.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(R.id.icon_image).performClick();
        idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DownloadProgressThread && !before.contains(thread)) return thread;
        }
        throw new AssertionError("no progress thread");
    }

    @Test
    public void aFailedOrRemovedDownloadEndsItsProgressPolling() throws Exception {
        DetailActivity activity = open();
        Thread polling = startWallpaperDownload(activity);
        // A failed status ends the poll; the join gives it 5 seconds, and the thread must be dead
        // afterwards.
        photoRequest().setStatus(DownloadManager.STATUS_FAILED);
        polling.join(5000);
        assertFalse(polling.isAlive());
        // The completion broadcast for the failed id is what dismisses the dialog.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        idle();
        assertNull(progressDialog(activity));

        // Tried again, then removed from the system's list of downloads.
        polling = startWallpaperDownload(activity);
        // Removing the request ends the poll, even though no status change or broadcast is sent.
        downloads.remove(2);
        polling.join(5000);
        assertFalse(polling.isAlive());
    }

    @Test
    public void anUpdateStillQueuedWhenTheDownloadCompletesSetsTheProgress() throws Exception {
        DetailActivity activity = open();
        Thread polling = startWallpaperDownload(activity);
        ProgressBar bar = progressDialog(activity).getDialog().findViewById(R.id.download_progressBar);
        photoRequest().setTotalSize(6000);
        photoRequest().setBytesSoFar(1500);
        // The main thread is busy while the poll posts its updates and the download completes.
        Thread.sleep(600);
        photoRequest().setBytesSoFar(6000);
        // Once the bytes reach the total, the poll ends without any broadcast; the join waits for
        // that.
        polling.join(5000);
        assertFalse(polling.isAlive());

        // Only now does the main looper run the queued updates, and the bar must show 25 from the
        // 1500 of 6000 update.
        idle();
        assertEquals(25, bar.getProgress());
    }

    @Test
    public void rotatingDuringAWallpaperDownloadCancelsIt() throws Exception {
        DetailActivity activity = open();
        activity.findViewById(R.id.icon_image).performClick();
        idle();
        assertNotNull(photoRequest());

        // Recreating the activity during a wallpaper download must remove request 1.
        activity.recreate();
        idle();
        assertNull(photoRequest());
    }

    @Test
    public void disabledDownloadProviderSendsToItsSettingsInstead() throws Exception {
        // Disables the provider package that setUpHost installs, under the name that the settings
        // intent below must carry.
        app.getPackageManager().setApplicationEnabledSetting(DOWNLOADS_PROVIDER,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        DetailActivity activity = open();

        activity.findViewById(R.id.action_button).performClick();
        assertEquals(PROVIDER_DISABLED, ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + DOWNLOADS_PROVIDER, settings.getDataString());

        // Resetting the toasts means the next assertion can only pass on a toast from the second
        // click.
        ShadowToast.reset();
        activity.findViewById(R.id.icon_image).performClick();
        assertEquals(PROVIDER_DISABLED, ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Neither button enqueued anything while the provider was disabled.
        assertNull(photoRequest());
    }

    @Test
    public void withoutMountedStorageNothingIsDownloaded() throws Exception {
        // Storage reported as removed must stop both buttons before any snackbar, request, dialog
        // or started screen appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DetailActivity activity = open();
        activity.findViewById(R.id.action_button).performClick();
        activity.findViewById(R.id.icon_image).performClick();
        idle();

        // A null lookup means no snackbar was ever added to the screen.
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
        assertNull(photoRequest());
        assertNull(progressDialog(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
