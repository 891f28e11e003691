/*
 * Checks the intro screen's ViewPager and its buttons: the main button advances one page at a
 * time, its label changes on the last page, and it finishes the screen from there. The close
 * button finishes the screen from the first page without moving the pager.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import in.quasadex.stockpixel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-start intro's two pages and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void buttonStepsToTheLastPageThenFinishes() {
        // setupActivity runs create, start, resume and visible, so the adapter and the button
        // labels are already bound.
        IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
        ViewPager pager = activity.findViewById(R.id.activity_intro_viewPager);
        Button button = activity.findViewById(R.id.activity_intro_button);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.intro_next), button.getText().toString());

        button.performClick();
        // The idle lets the page change and the label update that follows it run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.intro_done), button.getText().toString());
        assertFalse(activity.isFinishing());

        // On the last page, index 1 of 2, the same button finishes the screen instead of
        // advancing.
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishesFromTheFirstPage() {
        IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);

        // The assertion on item 0 shows that close finishes the screen without paging first.
        activity.findViewById(R.id.activity_intro_btnClose).performClick();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.activity_intro_viewPager)).getCurrentItem());
        assertTrue(activity.isFinishing());
    }
}
