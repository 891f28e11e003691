/*
 * Runs the Videos tab of the main screen on real threads: no test scheduler holds the work.
 * waitFor() polls within a 20 s limit while it moves the main looper on. openVideosTab() launches
 * the screen and takes the tab's fragment and list from the pager. Each test compares what the
 * rows show with the stub's own answer, which stubVideos() reads directly. The tests cover the
 * rows and which row plays, refreshing after a failed page, the download size dialog, sharing, and
 * opening a row full screen in PlayerActivity. The gate's failure and rewrite rules control what
 * the tab receives.
 */
package in.quasadex.stockpixel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.NoSwipePager;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.VideoPlayerRecyclerView;
import in.quasadex.stockpixel.activities.PlayerActivity;
import in.quasadex.stockpixel.adapter.FragmentListAdapter;
import in.quasadex.stockpixel.model.Hit;
import in.quasadex.stockpixel.model.PixabayVideoResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Videos tab of the running main screen. Pixabay's setting points at a gate in front of the
 * stub server that hands each request on to it (in the order the test names) or answers 500; the
 * thumbnails come from the stub server; the Pexels settings point at a closed port, so the other
 * tabs stay at their loading state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class VideoFragmentTest {

    /** Hands the Pixabay requests on to the stub server, or answers 500. */
    private static StubApis.Relay gate;

    /**
     * Controllers of the screens launched in a test, so destroyScreens can take them all down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by openVideosTab; the tests read them only after it has run.
     */
    private Activity activity;
    private VideoFragment fragment;
    private VideoPlayerRecyclerView list;

    @BeforeClass
    public static void startServers() throws IOException {
        StubApis.start();
        // The other photo and video settings point at a port nothing listens on, so their requests
        // fail and those tabs stay loading.
        StubApis.point(StubApis.closedPort(), StubApis.PEXELS, StubApis.PEXELS_VIDEOS, StubApis.VIDEOASK);
        // The VIMEO setting points straight at the stub server, with no relay in between.
        StubApis.point(StubApis.base(), StubApis.VIMEO);
        gate = StubApis.relay(StubApis.PIXABAY);
    }

    @AfterClass
    public static void stopServers() {
        StubApis.stop();
    }

    @Before
    public void passToTheStub() {
        gate.reset();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // A shown snackbar leaves the library's manager only in what the screen posted as it went.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stub's own answer for the page that the tab asks for, read without the app's code. */
    private static List<Hit> stubVideos(String order, int page) throws IOException {
        // Built on the stub's base address rather than the gate, so rules set on the gate do not
        // change this answer.
        URL url = new URL(StubApis.base() + "api/videos?key=k&page=" + page + "&per_page=80&order=" + order);
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Only the hits are kept, parsed with the app's own model class.
            return new Gson().fromJson(in, PixabayVideoResponse.class).hits;
        }
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked first, so one that already holds returns at once without
        // idling.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round moves the main looper's clock 50 ms, then sleeps 10 ms of real time so
            // background threads such as the network and the player can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Launches the main screen, opens the Videos tab and waits for its first rows. */
    private void openVideosTab() throws Exception {
        ActivityController<? extends Activity> controller = AndroidHost.launch();
        started.add(controller);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoSwipePager pager = activity.findViewById(R.id.pager);
        // Takes the Videos fragment as item 2 of the pager's adapter.
        fragment = (VideoFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(2);
        list = fragment.getView().findViewById(R.id.recycler_view);
        // Row 1 being laid out means the first page has arrived and been bound.
        waitFor("the first rows", () -> list.isShown() && row(1) != null);
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while that position has no laid-out row.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String chips(View row) {
        ViewGroup group = row.findViewById(R.id.chip_group_tags);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        // Joined with commas and no spaces, the form in which a hit's tags string is compared.
        return String.join(",", texts);
    }

    /** The rows that hold videos, the loading row left out. */
    private int videoRows() {
        return ((FastItemAdapter<?>) list.getAdapter()).getItemAdapter().getAdapterItemCount();
    }

    /** Lets the list settle, as after a fling, with the row at that position at the top. */
    private void flingTo(int position) throws InterruptedException {
        // Steps half a screen at a time until the row is laid out, so the scroll cannot jump past
        // it.
        while (row(position) == null) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        // Scrolls smoothly by the row's top offset to bring it to the top, then waits until
        // scrolling has stopped before the player is checked.
        list.smoothScrollBy(0, list.getLayoutManager().getDecoratedTop(row(position)));
        waitFor("the list to settle", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The video the list's player was prepared with, behind the proxy cache. */
    private String playing() throws IOException {
        MediaItem item = list.player.getCurrentMediaItem();
        assertNotNull(item);
        // The player is given a proxy address, so the origin URL is decoded from it.
        return proxied(item.playbackProperties.uri.toString());
    }

    /** The origin URL of a proxy cache address (a loopback address ending in the encoded URL). */
    private static String proxied(String uri) throws IOException {
        assertTrue(uri, uri.startsWith("http://127.0.0.1:"));
        // The last path segment holds the origin URL in encoded form, with %3A for ':' and %2F for
        // '/', which URLDecoder turns back.
        return URLDecoder.decode(uri.substring(uri.lastIndexOf('/') + 1), "UTF-8");
    }

    @Test
    public void listShowsTheVideosAndPlaysTheMostVisibleRow() throws Exception {
        List<Hit> videos = stubVideos("latest", 1);
        openVideosTab();

        // One full page of 80 videos, the per_page value the tab asks for.
        assertEquals(80, videoRows());
        // 5 s and 24 s: seconds below ten get their leading zero.
        assertEquals(5, videos.get(0).duration);
        assertEquals("0:05", text(row(0), R.id.tv_duration));
        assertEquals(24, videos.get(1).duration);
        assertEquals("0:24", text(row(1), R.id.tv_duration));
        // Row 1's chips show the video's tags in their stored order.
        assertEquals(videos.get(1).tags, chips(row(1)));
        ImageView thumbnail = row(0).findViewById(R.id.thumbnail);
        // The thumbnail loads from the stub server in the background, so the test waits for it.
        waitFor("the thumbnail", () -> thumbnail.getDrawable() != null);

        flingTo(1);
        // After settling on row 1, the player holds the tiny size of that row's video.
        assertEquals(videos.get(1).videos.tiny.url, playing());
        // Once the player is ready, the row shows it in place of its thumbnail.
        waitFor("the row's player", () -> list.player.isPlaying()
                && row(1).findViewById(R.id.thumbnail).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void refreshAfterAnErrorShowsAndPlaysTheNewList() throws Exception {
        openVideosTab();
        View error = fragment.getView().findViewById(R.id.container);
        assertEquals(View.GONE, error.getVisibility());

        // The next page fails: only the error view is left.
        gate.failWhen(uri -> true);
        // Scrolling to the last of the 80 rows asks for page 2, which now fails.
        list.scrollToPosition(79);
        waitFor("the error view", error::isShown);
        assertEquals(View.GONE, list.getVisibility());

        // Meanwhile the list has changed (most viewed first now).
        gate.failWhen(uri -> false);
        // The tab still asks for order=latest, but the gate sends order=popular, so the refreshed
        // list differs from the first one.
        gate.rewrite(uri -> uri.replace("order=latest", "order=popular"));
        List<Hit> videos = stubVideos("popular", 1);
        // The error view's retry button.
        fragment.getView().findViewById(R.id.button).performClick();
        waitFor("the new list", () -> list.isShown() && row(1) != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(80, videoRows());
        // Refreshing leaves a single item decoration, not one more for each load.
        assertEquals(1, list.getItemDecorationCount());
        // The first row now shows the popular list's first video.
        assertEquals(videos.get(0).tags, chips(row(0)));
        flingTo(1);
        assertEquals(videos.get(1).videos.tiny.url, playing());
    }

    @Test
    public void downloadEnqueuesTheChosenSizeWhenOnline() throws Exception {
        Hit video = stubVideos("latest", 1).get(0);
        openVideosTab();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // The 1280-wide video has no large size, so it offers three.
        assertEquals(0, video.videos.large.size);
        // Opens the size dialog for row 0.
        row(0).findViewById(R.id.download_videoBtn).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, options.getCount());
        assertEquals("HD - 1280x720", options.getItemAtPosition(0));
        assertEquals("SD - 960x540", options.getItemAtPosition(1));
        assertEquals("SD - 640x360", options.getItemAtPosition(2));

        // With no active network, the chosen size must not be enqueued.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Position 1 is the second option, SD 960x540.
        options.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The dialog is opened again, now with the network back.
        row(0).findViewById(R.id.download_videoBtn).performClick();
        options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The 960x540 choice maps to the small size's URL, with &download=1 added.
        assertEquals(video.videos.small.url + "&download=1", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(
                "/Pictures/Stockpixel Downloads/" + video.id + "_960x540.mp4"));
        // The snackbar's text view, found by the Material library's id.
        View bar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.download_start), ((TextView) bar).getText().toString());
    }

    @Test
    public void shareOffersThePageUrlInAChooser() throws Exception {
        Hit video = stubVideos("latest", 1).get(1);
        openVideosTab();
        // Drops the intents from the launch, so the next one read is the chooser.
        shadowOf(activity).clearNextStartedActivities();

        row(1).findViewById(R.id.share_videoBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the video's page URL.
        assertEquals(video.pageURL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowTapPlaysTheVideoFullScreen() throws Exception {
        // A row whose upload is narrower than 1280: its medium size is the upload's own.
        List<Hit> videos = stubVideos("latest", 1);
        int narrow = 0;
        while (videos.get(narrow).videos.medium.width >= 1280) narrow++;
        Hit video = videos.get(narrow);
        openVideosTab();
        shadowOf(activity).clearNextStartedActivities();

        // Scrolls to that row and idles, so its view holder exists to be clicked.
        list.scrollToPosition(narrow);
        shadowOf(Looper.getMainLooper()).idle();
        row(narrow).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.videos.medium.url, intent.getStringExtra("video_url"));

        // Starts PlayerActivity from the very intent the row started, through create, start and
        // resume.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerView view = player.get().findViewById(R.id.player_view);
        // The full-screen player also plays through the proxy, with the medium URL behind it.
        assertEquals(video.videos.medium.url, proxied(view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString()));
        waitFor("the full-screen player", () -> view.getPlayer().isPlaying());
        player.pause().stop();
        // Stopping the activity takes the player away from its view.
        assertNull(view.getPlayer());
        player.destroy();
    }
}
