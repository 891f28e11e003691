/*
 * Drives the collection screen against the stub server. The test reads collection 502 from the
 * photos API and hands it to the activity as JSON. It then checks the toolbar, the header text,
 * the cover image and the paged photo grid. The stub server lives for the whole class. Before each
 * test the IO scheduler is swapped for the trampoline and the content providers are installed;
 * after each test the activity is torn down and the Rx plugins are reset.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.PopularCollection;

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

/**
 * A collection's photos against the stub server started here; requests run on the test's thread
 * and their answers arrive through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDetailsActivityTest {

    /**
     * Kept in a field so tearDown can take the activity through pause, stop and destroy. It stays
     * null if a test built none.
     */
    private ActivityController<CollectionDetailsActivity> controller;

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
        // Trampoline runs each IO subscription on the calling thread, so a request has finished by
        // the time the call that started it returns. Only the delivery, posted to the main looper,
        // still needs idling.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Installs the manifest's providers, which gives Picasso its context before the cover
        // loads.
        AndroidHost.installProviders();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Undoes the scheduler swap, so later tests get the real IO scheduler again.
        RxJavaPlugins.reset();
    }

    /**
     * Counts only the items that are Photos, leaving out any other kind of item the adapter holds.
     */
    private static int photosShown(FastAdapter<?> adapter) {
        int photos = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Photos) photos++;
        }
        return photos;
    }

    private static void scrollToEnd(RecyclerView grid) {
        // Scrolls far past any content so the grid reaches its end. It then runs the main looper
        // for 200 ms so the next page's request is made and its answer is bound.
        grid.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void collectionShowsItsHeaderAndPagesPhotosUpToItsCount() {
        PopularCollection collection = null;
        // Looks for collection 502 in the first page of 20 collections. If it is not there,
        // collection stays null, and Gson writes the extra as the string "null".
        for (PopularCollection c : Stockpixel.getInstance().getPhotosApi().getCollections(1, 20).blockingFirst().data) {
            if (c.id.equals("502")) collection = c;
        }
        Intent intent = new Intent(Stockpixel.getInstance(), CollectionDetailsActivity.class)
                .putExtra("PopularCollection", new Gson().toJson(collection));
        controller = Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup();
        CollectionDetailsActivity activity = controller.get();
        // Lets the answers already posted to the main looper reach the views before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Outdoors picks", activity.getSupportActionBar().getTitle().toString());
        assertEquals("22 photos", activity.getSupportActionBar().getSubtitle().toString());
        // The toolbar itself shows both, with room to be read.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        int shown = 0;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child.isShown() && child.getWidth() > 0) shown++;
        }
        // Exactly two toolbar TextViews, title and subtitle, must be visible and have a width
        // above zero.
        assertEquals(2, shown);
        assertEquals("Hand-picked photos tagged outdoors.", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // The cover comes through Picasso, on its own threads.
        ImageView cover = activity.findViewById(R.id.image_view);
        // Polls in 50 ms steps, for up to 10 seconds of wall time. Picasso decodes on its own
        // threads and only posts the bitmap back through the main looper, so a single idle is not
        // enough.
        for (long end = System.currentTimeMillis() + 10000; cover.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(cover.getDrawable());
        RecyclerView grid = activity.findViewById(R.id.grid_list);
        FastAdapter<?> adapter = (FastAdapter<?>) grid.getAdapter();
        assertTrue(grid.isShown());
        // The first page brings 20 photos. Scrolling to the end asks for the next page, which
        // brings the remaining 2 of the 22 in the subtitle.
        assertEquals(20, photosShown(adapter));

        scrollToEnd(grid);
        assertEquals(22, photosShown(adapter));
        scrollToEnd(grid);
        // A second scroll at 22 of 22 must add nothing, and by now the adapter holds only photos.
        assertEquals(22, adapter.getItemCount());

        // A photo opens the detail screen (last: the exit transition holds this screen's layout).
        View tile = grid.getChildAt(0);
        // Reads the item behind the first child through its adapter position, so the check holds
        // whatever row the grid shows first.
        Photos photo = (Photos) adapter.getItem(grid.getChildAdapterPosition(tile));
        tile.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(photo.id, new Gson().fromJson(detail.getStringExtra("Photo"), Photos.class).id);
    }
}
