/*
 * Opens the search screen in Robolectric against a local stub server and covers query submission,
 * results in three tabs, paging to the end, the no-result and error views, a launch with a
 * trending term, clicks on results, the video download dialog and inline playback. The RxJava io
 * scheduler runs on a four-thread executor owned by the test, and settle() alternates between
 * idling the main looper and checking that executor until both are quiet, so assertions see
 * finished network work and the main-thread updates it posted. The helpers reach the ViewPager's
 * fragments by position: 0 holds photos, 1 users and 2 videos, where the videos list has its own
 * view id. Tests follow start(), search(), settle() before reading rows.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.VideoAskPlayerRecyclerView;
import in.quasadex.stockpixel.adapter.TitledFragmentAdapter;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.SearchedArtists;
import in.quasadex.stockpixel.model.User;
import in.quasadex.stockpixel.model.VideoAsk;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screen against the stub server started here, with the API settings pointed at it.
 * The app's background (io) work runs on an executor of the test's, so the test can wait for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Created fresh for each test and shut down in tearDown; settle() watches its active count and
     * queue.
     */
    private ThreadPoolExecutor io;
    private ActivityController<SearchActivity> controller;

    @BeforeClass
    public static void startStubServer() throws Exception {
        StubApis.start();
    }

    @AfterClass
    public static void stopStubServer() {
        StubApis.stop();
    }

    @Before
    public void runIoWorkOnATestExecutor() {
        // Core and maximum are both 4 and the queue is unbounded, so extra tasks wait in the queue
        // rather than being rejected.
        io = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Every io subscription in the app becomes a task on this executor, which is what lets
        // settle() see outstanding work.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
            // A shown snackbar leaves the library's manager only in what the screen posted as it went.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Resets the scheduler before shutting down the executor, so nothing is handed to an
        // executor that is already stopping.
        RxJavaPlugins.reset();
        // shutdownNow interrupts tasks still running, such as a request held at the latch in the
        // error test.
        io.shutdownNow();
    }

    private SearchActivity start(Intent intent) throws Exception {
        // Providers are installed before the activity is built, ahead of any code that looks them
        // up during setup.
        AndroidHost.installProviders();
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // Lets the requests started while the screen opened finish before the test acts.
        settle();
        return controller.get();
    }

    private SearchActivity start() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** Runs the main looper until the io work and what it hands to the main thread are done. */
    private void settle() throws InterruptedException {
        // A 30 s wall-clock deadline; after it the test fails instead of hanging.
        long end = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        // Ends only after three passes in a row find no active or queued io task, because a
        // main-thread message run in one pass can start new io work; for example busy, quiet,
        // busy, quiet, quiet, quiet ends on the sixth pass.
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = io.getActiveCount() == 0 && io.getQueue().isEmpty() ? quiet + 1 : 0;
            // While work is pending, sleeping 10 ms of real time lets the io threads make progress
            // instead of the loop spinning.
            if (quiet == 0) Thread.sleep(10);
            if (System.currentTimeMillis() > end) fail("background work did not finish");
        }
    }

    /**
     * Passing true submits the query, just as pressing the search key would.
     */
    private static void search(SearchActivity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
    }

    private static View tab(SearchActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.search_viewpager);
        // A tab's view is the view of the fragment the pager's adapter holds at that position.
        return ((TitledFragmentAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static RecyclerView list(SearchActivity activity, int position) {
        // The videos tab at position 2 keeps its list under a different id from the other two
        // tabs.
        return tab(activity, position).findViewById(position == 2 ? R.id.video_recycler_view : R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(SearchActivity activity, int position) {
        // An adapter not yet set counts as no rows; otherwise the items are copied, so later
        // adapter updates don't change a list the test holds.
        FastItemAdapter<?> adapter = (FastItemAdapter<?>) list(activity, position).getAdapter();
        return adapter == null ? new ArrayList<>() : new ArrayList<>((List<T>) adapter.getAdapterItems());
    }

    private static View row(SearchActivity activity, int position, int index) {
        // Only rows that are laid out have a holder; row 0 of fresh results is.
        return list(activity, position).findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void querySubmittedInTheToolbarShowsMatchingPhotosUsersAndVideosInTheirTabs() throws Exception {
        SearchActivity activity = start();

        search(activity, "ar");
        settle();

        // The stub holds 43 photos, 10 users and 3 videos matching "ar"; a page is 30 photos.
        List<Photos> photos = rows(activity, 0);
        // One page is 30, so 30 of the 43 matches arrive first.
        assertEquals(30, photos.size());
        for (Photos photo : photos) {
            String text = photo.attributes.title + " " + photo.attributes.tags + " "
                    + photo.attributes.user.firstName + " " + photo.attributes.user.lastName;
            // The text passed as the message shows which photo failed; a match in the title, the
            // tags or the name counts.
            assertTrue(text, text.toLowerCase().contains("ar"));
        }
        List<SearchedArtists> users = rows(activity, 1);
        assertEquals(10, users.size());
        for (SearchedArtists user : users) {
            assertTrue((user.attributes.firstName + user.attributes.lastName).toLowerCase().contains("ar"));
        }
        List<VideoAsk> videos = rows(activity, 2);
        assertEquals(3, videos.size());
        // The first video's id is the one the download and playback tests use too.
        assertEquals(2500092, videos.get(0).id);
        for (int i = 0; i < 3; i++) {
            // For every tab the list is shown and both the spinner and the message view are
            // hidden.
            assertEquals(View.VISIBLE, list(activity, i).getVisibility());
            assertEquals(View.GONE, tab(activity, i).findViewById(R.id.progress_bar).getVisibility());
            assertEquals(View.GONE, tab(activity, i).findViewById(R.id.title_text).getVisibility());
        }
        // The user row shows first and last name joined by one space.
        assertEquals(users.get(0).attributes.firstName + " " + users.get(0).attributes.lastName,
                ((TextView) row(activity, 1, 0).findViewById(R.id.item_user_name)).getText().toString());

        // The tab bar switches the pages; the back arrow leaves.
        ViewPager pager = activity.findViewById(R.id.search_viewpager);
        // Each tab-bar item moves the pager: the video item to page 2, the user item to page 1.
        activity.findViewById(R.id.video_result).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.user_result).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The search button acts as the back arrow and finishes the screen.
        activity.findViewById(R.id.search_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingEachListToItsEndLoadsPageTwoOfTheQuery() throws Exception {
        SearchActivity activity = start();
        search(activity, "a");
        settle();

        // "a" matches 100 photos (30 a page), 27 users (20 a page) and 33 videos (15 a page).
        int[] firstPage = {30, 20, 15};
        // Scrolling to the last loaded row asks for one more page: photos 30 + 30 = 60, users 20 +
        // 7 = 27 (all there are) and videos 15 + 15 = 30.
        int[] twoPages = {60, 27, 30};
        for (int i = 0; i < 3; i++) {
            assertEquals(firstPage[i], rows(activity, i).size());
            list(activity, i).scrollToPosition(firstPage[i] - 1);
            settle();
            assertEquals(twoPages[i], rows(activity, i).size());
        }
        List<Photos> photos = rows(activity, 0);
        // Row 30 is the first of page two, so it has the first id of that page.
        assertEquals("3000031", photos.get(30).id);
    }

    /** Scrolls the tab's list to its end until no further page comes; returns how many rows it holds. */
    private int pageToTheEnd(SearchActivity activity, int position) throws InterruptedException {
        // Repeats scroll and settle until a pass adds no rows; for "ar" photos the counts go 30,
        // 43, 43, so it returns 43.
        int count;
        do {
            count = rows(activity, position).size();
            list(activity, position).scrollToPosition(count - 1);
            settle();
        } while (rows(activity, position).size() > count);
        return count;
    }

    @Test
    public void aNewQueryPagesThroughAllItsResultsInEachTab() throws Exception {
        SearchActivity activity = start();
        search(activity, "ar");
        settle();
        // "ar" matches 43 photos, 10 users and 3 videos; "a" 100 photos, 27 users and 33 videos.
        int[] first = {43, 10, 3};
        for (int i = 0; i < 3; i++) {
            assertEquals(first[i], pageToTheEnd(activity, i));
        }

        // A second query has to replace the first one's rows and restart paging, since each total
        // below equals the new query's count and not a sum.
        search(activity, "a");
        settle();

        int[] second = {100, 27, 33};
        for (int i = 0; i < 3; i++) {
            assertEquals(second[i], pageToTheEnd(activity, i));
        }
    }

    @Test
    public void queryWithNoMatchShowsTheNoResultsViews() throws Exception {
        SearchActivity activity = start();

        // A search intent delivered to the running screen (singleTop).
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "qwxz"));
        // newIntent delivers the intent to the running screen, which takes the query from its
        // QUERY extra.
        settle();

        // The delivered query is placed in the search view.
        assertEquals("qwxz", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
        for (int i = 0; i < 3; i++) {
            // With no match, each tab shows its message and image, hides the spinner and holds no
            // rows.
            assertEquals(View.VISIBLE, tab(activity, i).findViewById(R.id.title_text).getVisibility());
            assertEquals(View.VISIBLE, tab(activity, i).findViewById(R.id.image_view).getVisibility());
            assertEquals(View.GONE, tab(activity, i).findViewById(R.id.progress_bar).getVisibility());
            assertTrue(rows(activity, i).isEmpty());
        }
    }

    @Test
    public void serverErrorShowsTheErrorViewsUntilTheNextSearch() throws Exception {
        // A relay is placed in front of both stub services, with a predicate that matches every
        // uri.
        StubApis.Relay failing = StubApis.relay(StubApis.PEXELS, StubApis.VIDEOASK);
        failing.failWhen(uri -> true);
        try {
            SearchActivity activity = start();
            search(activity, "sea");
            settle();

            // The photo and video tabs hold no rows after the failure; the loop below checks the
            // views of all three tabs.
            assertTrue(rows(activity, 0).isEmpty());
            assertTrue(rows(activity, 2).isEmpty());
            // The failed searches of photos, artists and videos have stopped loading and show their error views.
            for (int position = 0; position < 3; position++) {
                assertEquals(View.VISIBLE, tab(activity, position).findViewById(R.id.title_text).getVisibility());
                assertEquals(View.GONE, tab(activity, position).findViewById(R.id.progress_bar).getVisibility());
            }

            // The next search, its answers held back, shows no error view while it loads.
            CountDownLatch answers = new CountDownLatch(1);
            // Clears the failure rule, so the next search reaches the stubs.
            failing.reset();
            // Each request blocks on the latch for up to 10 s on its io thread and then goes on
            // with its uri unchanged; an interruption, as from shutdownNow, restores the interrupt
            // flag.
            failing.rewrite(uri -> {
                try {
                    answers.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return uri;
            });
            search(activity, "ar");
            // idleFor is used instead of settle(), which would wait until the held requests were
            // released, so the views are seen while still loading.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int position = 0; position < 3; position++) {
                assertEquals(View.GONE, tab(activity, position).findViewById(R.id.title_text).getVisibility());
            }
            // Releases the held requests; settle() then waits for their answers.
            answers.countDown();
            settle();
            // The search after the error shows its first page of 30 photos.
            assertEquals(30, rows(activity, 0).size());
        } finally {
            // Stops the relay even if an assertion failed, so it does not outlive this test.
            failing.stop();
        }
    }

    @Test
    public void trendingTermSearchesOnceWhenTheEnterTransitionEnds() throws Exception {
        // The "term" extra carries the trending term into the screen.
        SearchActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("term", "nature"));
        // Nothing is searched while the enter transition is still running.
        assertTrue(rows(activity, 0).isEmpty());

        // The host's part: the shared-element enter transition ends.
        AndroidHost.endEnterTransition(activity);
        settle();

        // The term is placed in the search view once the transition ends.
        assertEquals("nature", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
        // 33 photos and 24 videos match "nature": one first page each, not two.
        assertEquals(30, rows(activity, 0).size());
        // 24 videos match, and one page is 15, so 15 rows show that only one first page was
        // loaded.
        assertEquals(15, rows(activity, 2).size());
    }

    @Test
    public void resultsOpenPhotoDetailAndArtistProfile() throws Exception {
        SearchActivity activity = start();
        search(activity, "ar");
        settle();

        // The explicit type argument tells the generic rows() which item type to return.
        Photos photo = SearchActivityTest.<Photos>rows(activity, 0).get(0);
        row(activity, 0, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Photo extra is Gson JSON, and the id, title and large image URL survive the round
        // trip.
        Photos sent = new Gson().fromJson(detail.getStringExtra("Photo"), Photos.class);
        assertEquals(photo.id, sent.id);
        assertEquals(photo.attributes.title, sent.attributes.title);
        assertEquals(photo.attributes.image.large, sent.attributes.image.large);

        SearchedArtists artist = SearchActivityTest.<SearchedArtists>rows(activity, 1).get(0);
        row(activity, 1, 0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The Artist extra decodes as the searched artist, and the User extra carries that
        // artist's attributes id.
        assertEquals(artist.id, new Gson().fromJson(profile.getStringExtra("Artist"), SearchedArtists.class).id);
        assertEquals(artist.attributes.id,
                new Gson().fromJson(profile.getStringExtra("User"), User.class).id);
    }

    @Test
    public void videoDownloadOffersTheVideosFilesAndEnqueuesTheChosenOne() throws Exception {
        // A package under the download provider's name is installed before start(), so it is
        // already present when the screen looks it up.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        SearchActivity activity = start();
        search(activity, "ar");
        settle();
        // Switches to the videos tab and lets it settle, so its rows are laid out before row() is
        // used.
        activity.findViewById(R.id.video_result).performClick();
        settle();

        VideoAsk video = SearchActivityTest.<VideoAsk>rows(activity, 2).get(0);
        row(activity, 2, 0).findViewById(R.id.download_videoBtn).performClick();
        settle();

        // The stub's video 2500092 is 3840x2160 with four smaller files.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each quality is listed as "HD - width x height", largest first.
        ListView qualities = dialog.getListView();
        assertEquals("HD - 3840x2160", qualities.getAdapter().getItem(0));
        assertEquals("HD - 1920x1080", qualities.getAdapter().getItem(1));
        // Picks position 1, the 1920x1080 file.
        qualities.performItemClick(qualities, 1, 1);
        settle();

        // Robolectric's DownloadManager keeps the enqueued request, so the query returns it.
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor enqueued = manager.query(new DownloadManager.Query());
        assertEquals(1, enqueued.getCount());
        enqueued.moveToFirst();
        // The download URL is the stub base plus the video id and the chosen size.
        assertEquals(StubApis.base() + "media/video/" + video.id + "_1920x1080.mp4",
                enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)));
        // The title and local file name join the id, the video's title and the chosen size.
        String name = video.id + "_snow falling in the park _1920x1080.mp4";
        assertEquals(name, enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        // The file goes to the app's own folder under Pictures.
        assertTrue(Uri.parse(enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
                .getPath().endsWith("/Pictures/Stockpixel Downloads/" + name));

        // Share opens a chooser that wraps a text intent carrying the video's URL.
        row(activity, 2, 0).findViewById(R.id.share_videoBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(video.videoUrl, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newSearchPlaysItsOwnClipsInline() throws Exception {
        // Two searches in a row, so the check below can tell whether the player moved on to the
        // second query's clips.
        SearchActivity activity = start();
        search(activity, "a");
        settle();
        search(activity, "ar");
        settle();
        activity.findViewById(R.id.video_result).performClick();
        settle();

        VideoAskPlayerRecyclerView videos = (VideoAskPlayerRecyclerView) list(activity, 2);
        // A small scroll fires the list's scroll handling, which picks the clip to play.
        videos.smoothScrollBy(0, 4);
        settle();

        // The URI is decoded before the suffix check, so escaped characters do not make it fail.
        Uri playing = videos.player.getCurrentMediaItem().playbackProperties.uri;
        // The player has to be on the 640x360 file of the first "ar" video, not a clip from the
        // earlier search.
        assertTrue(playing.toString(), Uri.decode(playing.toString()).endsWith(
                "media/video/2500092_640x360.mp4"));
    }
}
