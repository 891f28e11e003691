/*
 * Opens the artist profile screen in Robolectric against a local stub API server and checks the
 * header texts, the blurred cover, the photo grid's paging, a photo click and the link menu. Each
 * test goes through open(), which packs the artist and user as Gson JSON extras, runs the activity
 * up to resumed and ends its enter transition so the screen carries on loading. Before each test
 * the RxJava io scheduler is swapped for trampoline, so requests run on the test's own thread.
 * tearDown takes the activity down and resets the Rx plugins, so no scheduler handler carries over
 * into the next test.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.model.Artist;
import in.quasadex.stockpixel.model.Photos;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The artist profile against the stub server started here; requests run on the test's thread and
 * their answers arrive through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Set only by open(), so it stays null when a test fails before building the screen; tearDown
     * relies on that.
     */
    private ActivityController<ProfileActivity> controller;

    @BeforeClass
    public static void startStubServer() throws IOException {
        StubApis.start();
    }

    @AfterClass
    public static void stopStubServer() {
        StubApis.stop();
    }

    @Before
    public void runRequestsInLine() throws Exception {
        // Trampoline runs io work at once on the subscribing thread, so a request's answer is
        // ready when the call returns; what it posts to the main thread still needs the looper
        // idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        AndroidHost.installProviders();
    }

    @After
    public void tearDown() {
        // Steps the activity back through pause, stop and destroy in lifecycle order; the null
        // check covers a test that never reached open().
        if (controller != null) controller.pause().stop().destroy();
        // Restores the default io scheduler so the trampoline does not leak into other test
        // classes.
        RxJavaPlugins.reset();
    }

    /**
     * Fetches the profile synchronously from the stub, so tests can build the same extras a caller
     * screen would send.
     */
    private static Artist artist(int id) {
        return Stockpixel.getInstance().getPhotosApi().getProfile(id).blockingFirst().data;
    }

    /** Opens the profile as Home does and lets the shared-element enter transition run. */
    private ProfileActivity open(Artist artist, boolean withArtist) {
        Intent intent = new Intent(Stockpixel.getInstance(), ProfileActivity.class);
        // Leaving out the "Artist" extra sends only "User", which makes the screen load the
        // profile itself, the case userAloneFetchesTheProfileFirst covers.
        if (withArtist) intent.putExtra("Artist", new Gson().toJson(artist));
        intent.putExtra("User", new Gson().toJson(artist.attributes));
        // setup() drives create, start, resume and visible before the activity is handed back.
        controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity activity = controller.get();
        // The first idle runs what the screen posted while it was being set up; the second runs
        // what ending the transition started.
        shadowOf(Looper.getMainLooper()).idle();
        AndroidHost.endEnterTransition(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The photos the grid shows, leaving out the paging footer. */
    private static int photosShown(RecyclerView grid) {
        // The cast assumes the grid holds a FastAdapter; items that are not Photos, such as the
        // paging footer, are skipped.
        FastAdapter<?> adapter = (FastAdapter<?>) grid.getAdapter();
        int photos = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Photos) photos++;
        }
        return photos;
    }

    /** Scrolls to the end and lets the next page arrive and the next frames lay it out. */
    private static void scrollToEnd(RecyclerView grid) {
        // 100000 pixels is more than the grid can scroll, so it stops at the end, which is what
        // triggers the next page.
        grid.scrollBy(0, 100000);
        // Advances the main looper's clock by 200 ms, so posted answers and layout passes due in
        // that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void artistShowsBioWebsiteAndPagesPhotosUpToItsCount() {
        ProfileActivity activity = open(artist(1001), true);

        assertEquals("Anna Novak", text(activity, R.id.title));
        assertEquals("Architecture and lines.", text(activity, R.id.subtitle));
        assertEquals("https://annanovak.example/", text(activity, R.id.caption));
        assertTrue(activity.findViewById(R.id.subtitle).isShown());
        assertTrue(activity.findViewById(R.id.caption).isShown());
        // Picasso fetches the avatar on its own threads and hands the blurred copy to the cover.
        ImageView cover = activity.findViewById(R.id.htab_header);
        // Waits in real time, up to 10 s, because the image arrives from other threads; each pass
        // moves the main looper 50 ms so a delivered result is applied, and the loop stops as soon
        // as the cover has a drawable.
        for (long end = System.currentTimeMillis() + 10000; cover.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(cover.getDrawable());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertTrue(grid.isShown());
        // The first page holds 15 of this artist's 20 photos, so one more page of 5 is expected.
        assertEquals(15, photosShown(grid));

        scrollToEnd(grid);
        // One scroll to the end brings the remaining 5, giving 15 + 5 = 20.
        assertEquals(20, photosShown(grid));
        // All 20 are shown: the footer goes and no further page is asked for.
        scrollToEnd(grid);
        // The whole adapter count equals the 20 photos, so no footer item is left.
        assertEquals(20, grid.getAdapter().getItemCount());

        // A photo opens the detail screen (last: the exit transition holds this screen's layout).
        View tile = grid.getChildAt(0);
        // Maps the first child view to its adapter position, so the id compared below belongs to
        // the tile actually clicked.
        Photos photo = (Photos) ((FastAdapter<?>) grid.getAdapter()).getItem(grid.getChildAdapterPosition(tile));
        tile.performClick();
        // Robolectric records the started intent instead of launching the screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(photo.id, new Gson().fromJson(detail.getStringExtra("Photo"), Photos.class).id);
    }

    @Test
    public void userAloneFetchesTheProfileFirst() {
        // Without the Artist extra, these texts can only come from the profile the screen requests
        // itself.
        ProfileActivity activity = open(artist(1003), false);

        assertEquals("Lucia Ferreira", text(activity, R.id.title));
        assertEquals("Wildlife when I can find it.", text(activity, R.id.subtitle));
        assertEquals("https://luciaferreira.example/", text(activity, R.id.caption));
        assertTrue(activity.findViewById(R.id.caption).isShown());
        // The grid is filled from the fetched profile too, here with 3 photos.
        assertEquals(3, photosShown(activity.findViewById(R.id.recycler_view)));
    }

    @Test
    public void menuOffersTwitterOnlyWithAHandleAndOpensIt() {
        ProfileActivity activity = open(artist(1004), true);
        // The menu is read from the screen's toolbar, where it is inflated.
        Menu menu = ((Toolbar) activity.findViewById(R.id.htab_toolbar)).getMenu();
        MenuItem twitter = menu.findItem(R.id.twitter);

        assertTrue(twitter.isVisible());
        // For this artist one link item is shown and the other hidden, so the menu's items depend
        // on the artist's data.
        assertFalse(menu.findItem(R.id.instagram).isVisible());

        // Nothing handles the link yet.
        shadowOf(activity).clearNextStartedActivities();
        // With no activity that resolves the link, nothing is started and the error string is
        // shown as a toast.
        activity.onOptionsItemSelected(twitter);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // Registers an activity for ACTION_VIEW on https with the default category, so the same
        // selection now resolves and starts it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.onOptionsItemSelected(twitter);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened data string is the profile link built from the artist's handle.
        assertEquals("https://twitter.com/tomashorvath", opened.getDataString());
    }
}
