/*
 * Checks the Home tab's three sections on the launched main screen: trending chips, featured
 * artists and new collections. Requests wait on a TestScheduler until answerRequests() releases
 * them, so each test can look at the loading state first. assertLoading() checks that a section's
 * shimmer and its list show the opposite way round. Items are read through their view holders.
 * Clicks are checked through the intents they start, and the relay made for the class fails the
 * requests a test names.
 */
package in.quasadex.stockpixel.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.activities.CollectionDetailsActivity;
import in.quasadex.stockpixel.activities.ProfileActivity;
import in.quasadex.stockpixel.activities.SearchActivity;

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

/**
 * The Home tab in the running main screen, with the stub server behind it. The Pexels setting
 * points at a relay to the stub server that answers 500 for the requests a test names. Requests
 * run on a test scheduler, so each test says when they go out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Made once for the class; destroyScreens resets it after each test so that a failure rule
     * does not reach the next test.
     */
    private static StubApis.Relay relay;
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Stands in for the io scheduler from holdRequests until RxJavaPlugins.reset() in
     * destroyScreens.
     */
    private final TestScheduler requests = new TestScheduler();

    @BeforeClass
    public static void startServers() throws IOException {
        StubApis.start();
        relay = StubApis.relay(StubApis.PEXELS);
    }

    @AfterClass
    public static void stopServers() {
        StubApis.stop();
    }

    @Before
    public void holdRequests() {
        // Every request for the io scheduler now gets this one, so network work waits for
        // triggerActions().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> requests);
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        relay.reset();
    }

    private Activity launch() throws Exception {
        ActivityController<? extends Activity> controller = AndroidHost.launch();
        started.add(controller);
        // Runs the launch's main-thread work. Requests stay held, so every section is still
        // loading.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the intents started during launch, so getNextStartedActivity later returns the
        // one a click started.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    /** Sends the requests made so far and delivers their answers to the screen. */
    private void answerRequests() {
        requests.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers bring the position into view first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // A list has no adapter until its section gets data; that case counts as zero items.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void assertLoading(Activity activity, int shimmerId, int listId, boolean loading) {
        assertEquals(loading ? View.VISIBLE : View.GONE, activity.findViewById(shimmerId).getVisibility());
        assertEquals(loading ? View.GONE : View.VISIBLE, activity.findViewById(listId).getVisibility());
    }

    @Test
    public void sectionsShimmerThenShowTrendingArtistsAndCollections() throws Exception {
        Activity activity = launch();
        assertLoading(activity, R.id.popular_shimmer, R.id.popular_list, true);
        assertLoading(activity, R.id.featured_shimmer, R.id.featured_list, true);
        assertLoading(activity, R.id.new_shimmer, R.id.new_list, true);

        answerRequests();

        assertLoading(activity, R.id.popular_shimmer, R.id.popular_list, false);
        // Trending gives 12 chips; the artist and collection sections each show a first page of
        // 20.
        assertEquals(12, count(activity, R.id.popular_list));
        assertEquals("nature", text(item(activity, R.id.popular_list, 0), R.id.chip_title));
        assertLoading(activity, R.id.featured_shimmer, R.id.featured_list, false);
        assertEquals(20, count(activity, R.id.featured_list));
        assertEquals("Daniel Berg", text(item(activity, R.id.featured_list, 0), R.id.textview_artist));
        assertLoading(activity, R.id.new_shimmer, R.id.new_list, false);
        assertEquals(20, count(activity, R.id.new_list));
        View collection = item(activity, R.id.new_list, 0);
        assertEquals("Nature picks", text(collection, R.id.collection_title));
        assertEquals("33 Photos", text(collection, R.id.collection_count));
    }

    @Test
    public void scrollingCollectionsToTheEndLoadsTheNextPage() throws Exception {
        Activity activity = launch();
        answerRequests();
        RecyclerView collections = activity.findViewById(R.id.new_list);

        // A scroll far past the row's width brings its last item into view, which asks for page 2.
        collections.scrollBy(100000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Until page 2 comes, the row ends in a spinner.
        assertEquals(21, count(activity, R.id.new_list));
        answerRequests();

        // Page 2 adds 4 collections, and the spinner item is gone.
        assertEquals(24, count(activity, R.id.new_list));
        // Scrolls to the last collection so that its view holder exists before it is read.
        collections.scrollToPosition(23);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lines picks", text(item(activity, R.id.new_list, 23), R.id.collection_title));
        // Page 3 is empty: the row keeps its 24 collections and its spinner goes.
        collections.scrollBy(100000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        answerRequests();
        assertEquals(24, count(activity, R.id.new_list));
    }

    @Test
    public void itemsOpenSearchProfileAndCollectionScreens() throws Exception {
        Activity activity = launch();
        answerRequests();

        item(activity, R.id.popular_list, 0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The chip's title is passed on as the search term.
        assertEquals("nature", search.getStringExtra("term"));

        item(activity, R.id.featured_list, 0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The artist and the user arrive as separate JSON extras; both must describe the same
        // person, matched by id.
        JsonObject artist = JsonParser.parseString(profile.getStringExtra("Artist")).getAsJsonObject();
        JsonObject user = JsonParser.parseString(profile.getStringExtra("User")).getAsJsonObject();
        assertEquals("Daniel", artist.getAsJsonObject("attributes").get("first_name").getAsString());
        assertEquals(artist.get("id").getAsInt(), user.get("id").getAsInt());
        assertEquals("Berg", user.get("last_name").getAsString());

        item(activity, R.id.new_list, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDetailsActivity.class.getName(), details.getComponent().getClassName());
        JsonObject collection = JsonParser.parseString(details.getStringExtra("PopularCollection")).getAsJsonObject();
        assertEquals("501", collection.get("id").getAsString());
        assertEquals("Nature picks", collection.getAsJsonObject("attributes").get("title").getAsString());
    }

    @Test
    public void aServerErrorKeepsOnlyThatSectionInItsLoadingState() throws Exception {
        // Set before launch, so only this launch's trending request fails.
        relay.failWhen(uri -> uri.contains("/search/trending"));
        Activity activity = launch();
        answerRequests();

        assertLoading(activity, R.id.popular_shimmer, R.id.popular_list, true);
        // The failed section is left with no items and its shimmer still showing.
        assertEquals(0, count(activity, R.id.popular_list));
        assertLoading(activity, R.id.featured_shimmer, R.id.featured_list, false);
        assertLoading(activity, R.id.new_shimmer, R.id.new_list, false);
        assertEquals(20, count(activity, R.id.new_list));
    }

    @Test
    public void topArtistsComeFromTheDaysCacheWhenTheServerFails() throws Exception {
        // The first launch fills the cache with the artists.
        launch();
        answerRequests();
        // From here on, the artists request fails, so the second screen can only show them from
        // the cache.
        relay.failWhen(uri -> uri.contains("/users"));
        Activity later = launch();
        answerRequests();

        assertLoading(later, R.id.featured_shimmer, R.id.featured_list, false);
        // Still 20 artists, with the same first artist the server gave.
        assertEquals(20, count(later, R.id.featured_list));
        assertEquals("Daniel Berg", text(item(later, R.id.featured_list, 0), R.id.textview_artist));
    }
}
