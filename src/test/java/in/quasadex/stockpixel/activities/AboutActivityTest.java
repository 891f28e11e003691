/*
 * Exercises the about screen as a user would. It finds buttons by the text they show, taps them,
 * and reads the intent the activity started through Robolectric's shadow. The first test taps a
 * link before any browser exists, then registers a fake one, so the order of its steps matters.
 * The second test finds the Up arrow by its content description and checks that the screen
 * finishes.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import in.quasadex.stockpixel.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The about screen's link buttons and its Up arrow. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Depth-first walk that adds every TextView whose whole text equals the given string, in tree
     * order. If nothing matches, the list stays empty, and a caller's get(0) then throws.
     */
    private static void collect(View view, String text, List<View> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /**
     * Resolves the string resource and searches from the decor view, so views in the toolbar and
     * in the content are both found.
     */
    private static List<View> links(AboutActivity activity, int text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), activity.getString(text), found);
        return found;
    }

    /** Taps every view showing the text and returns the page each one opened. */
    private static List<String> open(AboutActivity activity, int text) {
        List<String> opened = new ArrayList<>();
        // Taps in tree order. A tap that starts nothing gives null from getNextStartedActivity,
        // and the test fails on getAction.
        for (View link : links(activity, text)) {
            link.performClick();
            // Reading the next started intent takes it off the shadow's queue, so each tap's
            // intent is read in turn and none is left for the next check.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Keeps the URL each tap opened, so the caller can compare the whole list, duplicates
            // and order included.
            opened.add(intent.getDataString());
        }
        return opened;
    }

    @Test
    public void linksOpenTheirPagesAndDonateOpensTheDonateScreen() {
        // setupActivity runs create, start, resume and visible, so the views are laid out and
        // clickable.
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("About", activity.getSupportActionBar().getTitle());

        // With nothing to open a web page, a link only tells so.
        links(activity, R.string.about_website).get(0).performClick();
        // No activity in the package manager handles a web intent yet, so the click starts nothing
        // and shows the error toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // A made-up browser with a VIEW filter for http and https in the default category. From
        // here on, web links resolve and start an activity instead of showing the toast.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        String store = "https://play.google.com/store/apps/details?id=com.example.stockpixel";
        // The rate text is shown by two views, so the list holds the store page twice, once per
        // tap.
        assertEquals(List.of(store, store), open(activity, R.string.about_rate));
        assertEquals(List.of("https://pixeldev.example/StockPixels/"), open(activity, R.string.about_website));
        assertEquals(List.of("https://portfolio.pixeldev.example/"), open(activity, R.string.about_portfolio));
        assertEquals(List.of("http://steamcommunity.com/id/pixeldev/"), open(activity, R.string.about_steam));
        assertEquals(List.of("https://twitter.com/pixeldev"), open(activity, R.string.twitter));
        assertEquals(List.of("https://www.instagram.com/pixeldev/"), open(activity, R.string.instagram));

        // Donate starts a screen inside the app rather than a web page, so the check is on the
        // component's class, not on a URL.
        links(activity, R.string.about_donate).get(0).performClick();
        assertEquals(DonateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upArrowFinishesTheScreen() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // The toolbar's navigation button, as a person finds it: by its "Navigate up" description.
        ArrayList<View> up = new ArrayList<>();
        // Finds views by content description, the text a screen reader announces. The search must
        // find exactly one view, and that view must be on screen.
        toolbar.findViewsWithText(up, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, up.size());
        assertTrue(up.get(0).isShown());
        up.get(0).performClick();
        // isFinishing turns true once finish() has been called, which is what the Up arrow's click
        // leads to here.
        assertTrue(activity.isFinishing());
    }
}
