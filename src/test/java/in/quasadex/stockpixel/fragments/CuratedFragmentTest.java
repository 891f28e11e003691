/*
 * Drives the Curated tab of the main screen from launch onwards. It clicks the tab, runs the held
 * work through settle(), and checks the grid's visibility, its items and how many requests each
 * curated page caused. The relay made once for the class does the counting and switches failures
 * on. items() and photoIds() turn the adapter and the expected id range into lists that can be
 * compared. The tests cover the first load, paging up to an empty page, the page-one cache, the
 * error view and its retry button, opening a photo's detail, and the grey-to-colour fade of loaded
 * images.
 */
package in.quasadex.stockpixel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.activities.DetailActivity;
import in.quasadex.stockpixel.model.Photos;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Curated tab in the running main screen. Its photo API goes through a relay in front of the
 * stub server that counts the curated requests per page and, while told to, answers them with 500;
 * the rest it hands on to the stub server. Background work waits on a test scheduler until settle().
 */
@RunWith(RobolectricTestRunner.class)
public class CuratedFragmentTest {

    /**
     * Shared by all tests; holdBackgroundWork resets its counts and failure rule before each one.
     */
    private static StubApis.Relay front;

    private final TestScheduler io = new TestScheduler();
    /**
     * Every screen a test launched, so destroyScreens can take each one down and none lives on
     * into the next test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws IOException {
        StubApis.start();
        front = StubApis.relay(StubApis.PEXELS);
    }

    @AfterClass
    public static void stopServers() {
        StubApis.stop();
    }

    @Before
    public void holdBackgroundWork() {
        front.reset();
        // destroyScreens resets this again, so later tests get the real io scheduler back.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            // Pause, stop, then destroy, the order in which the activity lifecycle runs.
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        // Glide outlives the test's application; its memory cache would hand later tests the
        // images at once.
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the held requests and what the main thread does with their answers. */
    private void settle() {
        // Each round lets the main thread act on what the last io round delivered, then runs the
        // io work that was queued. Three rounds cover chains that hop between the threads more
        // than once; a single round would leave such a chain half done.
        for (int i = 0; i < 3; i++) {
            idle();
            io.triggerActions();
        }
        idle();
    }

    private static int requests(int page) {
        // Only this exact URI with per_page=40 is counted, so each count stands for one page of
        // this tab's requests.
        return front.requests("/api/v2/photos/curated?page=" + page + "&per_page=40");
    }

    /** Launches the main screen and shows its Curated tab, before any request has run. */
    private Activity curatedTab() throws Exception {
        ActivityController<? extends Activity> controller = AndroidHost.launch();
        started.add(controller);
        Activity activity = controller.get();
        activity.findViewById(R.id.curated).performClick();
        // Runs the tab switch on the main thread. The io scheduler is not triggered, so the tab's
        // first request is still held.
        idle();
        return activity;
    }

    /** The grid's items: photo ids, and the footer item's class name. */
    private static List<String> items(RecyclerView grid) {
        List<String> items = new ArrayList<>();
        FastAdapter<?> adapter = (FastAdapter<?>) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Any item that is not a Photos, such as the footer spinner, is listed by its simple
            // class name.
            items.add(item instanceof Photos ? ((Photos) item).id : item.getClass().getSimpleName());
        }
        return items;
    }

    private static List<String> photoIds(int from, int to, String... footer) {
        List<String> ids = new ArrayList<>();
        // Ids are 3000000 plus the index, with both ends included: photoIds(1, 2, "ProgressItem")
        // gives 3000001, 3000002, ProgressItem.
        for (int i = from; i <= to; i++) ids.add(String.valueOf(3000000 + i));
        for (String item : footer) ids.add(item);
        return ids;
    }

    private static void scrollToEnd(RecyclerView grid) {
        // Jumping to the last item lets the grid's scroll handling ask for the next page. idle()
        // runs that step, but the request itself waits for settle().
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void curatedTabShowsASpinnerThenTheFirstFortyPhotosInTwoColumns() throws Exception {
        Activity activity = curatedTab();
        RecyclerView grid = activity.findViewById(R.id.grid_list);
        View spinner = activity.findViewById(R.id.progress_bar);
        View errorView = activity.findViewById(R.id.container);
        // Before settle() nothing has been answered, so only the spinner shows.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        settle();

        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());
        StaggeredGridLayoutManager layout = (StaggeredGridLayoutManager) grid.getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        assertEquals(StaggeredGridLayoutManager.VERTICAL, layout.getOrientation());
        assertEquals(photoIds(1, 40), items(grid));
        // Page 1 was asked for exactly once.
        assertEquals(1, requests(1));
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void scrollingToTheEndAppendsPagesUnderASpinnerUntilAnEmptyPage() throws Exception {
        RecyclerView grid = curatedTab().findViewById(R.id.grid_list);
        settle();

        scrollToEnd(grid);
        // The footer spinner shows while page 2 is asked for.
        assertEquals(photoIds(1, 40, "ProgressItem"), items(grid));
        settle();
        assertEquals(photoIds(1, 80, "ProgressItem"), items(grid));
        assertEquals(1, requests(2));

        scrollToEnd(grid);
        settle();
        // Page 3 holds the last 20 photos. The footer spinner stays, because the grid cannot yet
        // know there are no more.
        assertEquals(photoIds(1, 100, "ProgressItem"), items(grid));
        // The stub has 100 photos: page 4 comes back empty, the spinner goes and paging stops.
        scrollToEnd(grid);
        settle();
        assertEquals(photoIds(1, 100), items(grid));
        // Scrolling away and back to the end must not ask again: page 4 stays at one request and
        // page 5 is never requested.
        grid.scrollToPosition(0);
        idle();
        scrollToEnd(grid);
        settle();
        assertEquals(1, requests(4));
        assertEquals(0, requests(5));
    }

    @Test
    public void pageOneIsServedFromTheCacheWithinItsLifetime() throws Exception {
        curatedTab();
        settle();
        assertEquals(1, requests(1));

        // A second launch of the screen within the same test; its grid fills while the relay still
        // counts one request for page 1.
        RecyclerView grid = curatedTab().findViewById(R.id.grid_list);
        settle();

        assertEquals(photoIds(1, 40), items(grid));
        assertEquals(1, requests(1));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndRetryAsksTheServerForPageOneAgain() throws Exception {
        Activity activity = curatedTab();
        RecyclerView grid = activity.findViewById(R.id.grid_list);
        View spinner = activity.findViewById(R.id.progress_bar);
        View errorView = activity.findViewById(R.id.container);
        settle();

        // Every curated request now gets a 500 answer, so the request for page 2 fails.
        front.failWhen(uri -> uri.contains("/photos/curated"));
        scrollToEnd(grid);
        settle();
        assertEquals(1, requests(2));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());

        // Switches failures off again before the retry button is pressed.
        front.failWhen(uri -> false);
        activity.findViewById(R.id.button).performClick();
        idle();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        settle();

        // Page 1 is still cached, but the retry evicts it and asks the server.
        assertEquals(2, requests(1));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(photoIds(1, 40), items(grid));
        // The rebuilt grid pages on.
        scrollToEnd(grid);
        settle();
        assertEquals(photoIds(1, 80, "ProgressItem"), items(grid));
        // The count for page 2 includes the failed request, so the rebuilt grid asked for it once
        // more.
        assertEquals(2, requests(2));
    }

    @Test
    public void tappingAPhotoOpensItsDetailWithThePhotoAsJson() throws Exception {
        Activity activity = curatedTab();
        RecyclerView grid = activity.findViewById(R.id.grid_list);
        settle();
        // Drops what the launch itself started, so the next intent read is the one the click
        // starts.
        shadowOf(activity).clearNextStartedActivities();

        // Position 2 is the third photo, id 3000003.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        Photos photo = new Gson().fromJson(detail.getStringExtra("Photo"), Photos.class);
        assertEquals("3000003", photo.id);
        assertEquals("Waves on a sandy beach", photo.attributes.title);
    }

    private static float saturationOf(ImageView view) {
        // With no filter the image is drawn in full colour.
        if (view.getColorFilter() == null) return 1f;
        // Reads the filter's matrix back. A red weight of 0.6065, for example, gives (0.6065 -
        // 0.213) / 0.787 = 0.5, halfway from grey to colour.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        // The red channel's own weight: 0.213 when grey, 1 in full colour.
        return (matrix.getArray()[0] - 0.213f) / (1f - 0.213f);
    }

    @Test
    public void photosStartGreyAndFadeToColourOnce() throws Exception {
        RecyclerView grid = curatedTab().findViewById(R.id.grid_list);
        settle();
        FastAdapter<?> adapter = (FastAdapter<?>) grid.getAdapter();
        Photos photo = (Photos) adapter.getItem(39);
        // Lays the row out at once, so it is seen before its image can arrive.
        grid.scrollToPosition(39);
        // Measuring and laying out the grid at its own size binds position 39 now rather than on
        // the next frame.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        ImageView image = grid.findViewHolderForAdapterPosition(39).itemView.findViewById(R.id.item_image_grid_img);
        // Before its image arrives, the photo is fully grey.
        assertEquals(0f, saturationOf(image), 0.001f);

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        // The image loads from the stub server on real threads. This loop runs main-thread tasks
        // one at a time, and sleeps when none are queued, until the photo marks itself faded in or
        // 20 s pass.
        while (!photo.hasFadedIn) {
            assertTrue("image loaded", System.currentTimeMillis() < end);
            if (looper.isIdle()) Thread.sleep(10);
            else looper.runOneTask();
        }
        long loaded = SystemClock.uptimeMillis();
        // Runs at most 1000 tasks and at most 1.5 s of the looper's clock after loading, so the
        // image is sampled partway through its fade.
        for (int i = 0; i < 1000 && SystemClock.uptimeMillis() < loaded + 1500; i++) looper.runOneTask();
        float halfway = saturationOf(image);
        assertTrue(String.valueOf(halfway), halfway > 0.2f && halfway < 0.95f);
        idle();
        // Once the fade has run to its end, the filter is removed.
        assertNull(image.getColorFilter());

        // Bound again, the photo that has faded in stays in colour.
        adapter.notifyAdapterItemChanged(39);
        idle();
        assertEquals(1f, saturationOf(image), 0.001f);
    }
}
