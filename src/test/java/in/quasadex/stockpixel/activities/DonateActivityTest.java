/*
 * Drives the donate screen through its life cycle with Robolectric's controller and checks it
 * against the billing library's BillingClient, whose static markPaid completes an outstanding
 * purchase. The test goes from the loading view, to the four prices once the store has answered,
 * to a pending purchase after a click, and to the thanks animation once that purchase is paid.
 * Every step idles the main looper before it asserts, because the store's answers arrive as posted
 * work.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingClient;

import in.quasadex.stockpixel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The donate screen with the store stand-in, which answers unpaid unless the test pays. */
@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    private static String text(DonateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPricesAndThanksOnlyForAPaidPurchase() {
        // Only create runs here, so the assertions below see the screen before start and resume.
        ActivityController<DonateActivity> controller = Robolectric.buildActivity(DonateActivity.class).create();
        DonateActivity activity = controller.get();
        // Until the store answers, only the loading view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donate_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.donate_products_card).getVisibility());

        // Start, resume and visible, followed by an idle, let the store's product answer reach the
        // views; the isShown checks need the window to be visible.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.donate_loading).isShown());
        assertTrue(activity.findViewById(R.id.donate_products_card).isShown());
        assertEquals("$0.99", text(activity, R.id.donate_item1_price));
        assertEquals("$2.99", text(activity, R.id.donate_item2_price));
        assertEquals("$4.99", text(activity, R.id.donate_item3_price));
        assertEquals("$9.99", text(activity, R.id.donate_item4_price));

        // Nothing was asked for yet, so there is nothing to pay.
        assertFalse(BillingClient.markPaid("donate_item2"));
        // Asks the store for item2, which makes a purchase exist that markPaid can later settle.
        activity.findViewById(R.id.container_donate_item2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store's answer is a pending purchase: no thanks yet.
        assertFalse(activity.findViewById(R.id.donate_thanks_animation).isShown());
        assertTrue(activity.findViewById(R.id.donate_products_card).isShown());

        // markPaid now returns true because the click above left an item2 purchase outstanding;
        // the idle delivers the paid update to the screen.
        assertTrue(BillingClient.markPaid("donate_item2"));
        shadowOf(Looper.getMainLooper()).idle();
        LottieAnimationView animation = activity.findViewById(R.id.donate_thanks_animation);
        assertTrue(animation.isShown());
        // Lottie reads the animation on its own thread; once shown it plays.
        for (long end = System.currentTimeMillis() + 10000; animation.getProgress() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(animation.getProgress() > 0);
        assertTrue(activity.findViewById(R.id.donate_thanks_text).isShown());
        assertFalse(activity.findViewById(R.id.donate_products_card).isShown());

        // The close button finishes the activity, and the controller then takes it through pause,
        // stop and destroy.
        activity.findViewById(R.id.donate_close_btn).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
