/*
 * Launches the main screen through AndroidHost.launch and checks its three-tab pager, its bottom
 * navigation, its drawer and the screens that its search view and drawer start. Each launch
 * records its controller, and the After method destroys every recorded screen. The intro test
 * depends on the preference store being fresh at the start of each test, so that only the first of
 * its two launches starts the intro. Tests that read started activities must first clear the intro
 * intent from that first start.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.quasadex.stockpixel.AndroidHost;
import in.quasadex.stockpixel.NoSwipePager;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.StubApis;
import in.quasadex.stockpixel.adapter.FragmentListAdapter;
import in.quasadex.stockpixel.fragments.CuratedFragment;
import in.quasadex.stockpixel.fragments.HomeFragment;
import in.quasadex.stockpixel.fragments.VideoFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as the host starts it from the manifest's launcher entry. The API settings point
 * at a local port that nothing serves, so the tabs stay at their loading state and no request
 * leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every controller from launch goes here so that the After method can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void pointApisAtAClosedPort() throws IOException {
        // Points all four API settings at a port with no server, once for the whole class.
        StubApis.point(StubApis.closedPort(), StubApis.PEXELS, StubApis.PEXELS_VIDEOS, StubApis.PIXABAY, StubApis.VIDEOASK);
    }

    @AfterClass
    public static void restoreSettings() {
        // Runs once after the class, after every test's screens are destroyed.
        StubApis.stop();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Records the controller before idling, so the screen is still destroyed after the test even
     * if the idle throws.
     */
    private Activity launch() throws Exception {
        ActivityController<? extends Activity> controller = AndroidHost.launch();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The pager resumes only the page it shows. */
    private static Fragment shownFragment(Activity activity) {
        // Returns the first fragment that is resumed and has a view on screen, or null if none
        // qualifies.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void launcherStartsMainScreenWithThreeTabs() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof MainActivity);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(3, navigation.getMenu().size());
        assertEquals(R.id.home, navigation.getSelectedItemId());
        NoSwipePager pager = activity.findViewById(R.id.pager);
        FragmentListAdapter adapter = (FragmentListAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof CuratedFragment);
        assertTrue(adapter.getItem(2) instanceof VideoFragment);
        assertTrue(shownFragment(activity) instanceof HomeFragment);
        // Paging by swipe is off: the pager takes no touch.
        long now = SystemClock.uptimeMillis();
        // A down event is the start of any swipe; a false return means the pager refused it, so no
        // page change can follow.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // The drawer header is bound to its view model.
        View header = ((NavigationView) activity.findViewById(R.id.navigation)).getHeaderView(0);
        assertEquals("Stockpixel", ((TextView) header.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void bottomNavigationShowsTheChosenTab() throws Exception {
        Activity activity = launch();
        NoSwipePager pager = activity.findViewById(R.id.pager);

        // Clicks the menu item's view in the bottom bar by its id, as a tap would, then idles so
        // the page change and the fragment resumes run.
        activity.findViewById(R.id.videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shownFragment(activity) instanceof VideoFragment);

        activity.findViewById(R.id.curated).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shownFragment(activity) instanceof CuratedFragment);

        activity.findViewById(R.id.home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void searchViewAndDrawerOpenTheirScreens() throws Exception {
        Activity activity = launch();
        // Launching on a fresh start also starts the intro, so its intent is cleared here;
        // otherwise the next read would return the intro instead of the search screen.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        NavigationView drawer = activity.findViewById(R.id.navigation);
        // performIdentifierAction returns true only when a handler consumed the about item.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.about, 0));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introOpensOnTheFirstStartOnly() throws Exception {
        // In a fresh test the first launch counts as the first start, so the next started activity
        // is the intro.
        Activity first = launch();
        assertEquals(IntroActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The second launch happens in the same test, so it sees the state the first launch left
        // and starts nothing.
        Activity later = launch();
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
