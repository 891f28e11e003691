package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.model.Photos;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens DetailActivity as the grids do, with the first curated photo of the stub server (started
 * here on a free port, the API settings pointed at it) as JSON under "Photo".
 */
public abstract class DetailScreenTestBase {

    static final String DOWNLOADS_PROVIDER = "com.android.providers.downloads";
    private final List<ActivityController<?>> started = new ArrayList<>();
    Photos photo;

    @BeforeClass
    public static void startStubServer() throws Exception {
        StubApis.start();
    }

    @AfterClass
    public static void stopStubServer() {
        StubApis.stop();
    }

    /**
     * The device's download provider, enabled, and the tour already seen unless a test resets it;
     * a new Glide as in a new process (the host keeps the library's statics, and an earlier test's
     * request that ends late would put its image in the old one's memory cache).
     */
    @Before
    public void setUpHost() throws Exception {
        AndroidHost.installProviders();
        Glide.tearDown();
        PackageInfo provider = new PackageInfo();
        provider.packageName = DOWNLOADS_PROVIDER;
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = DOWNLOADS_PROVIDER;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(provider);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("photoviewStart", false).commit();
        photo = Stockpixel.getInstance().getPhotosApi().getCuratedPhotos(1, 40).blockingFirst().data.get(0);
    }

    /**
     * Destroys the screens, then runs what they posted as they went: a shown snackbar's removal from
     * the library's manager, which the host would drop with the queue, leaving a stale snackbar that
     * a later one waits behind (and that one, held weakly, may be collected before it shows).
     */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    DetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("Photo", new Gson().toJson(photo));
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while requests finish on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stats for the first curated photo (3000001) once loaded: views, downloads and likes. */
    static void waitForStats(DetailActivity activity) throws InterruptedException {
        waitFor(() -> text(activity, R.id.caption_text).equals("45.1K"));
        assertEquals("4.4K", text(activity, R.id.date_text));
        assertEquals("1.8K", text(activity, R.id.footer_text));
    }
}
