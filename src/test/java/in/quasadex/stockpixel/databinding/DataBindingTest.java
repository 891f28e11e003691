/*
 * Inflates each listed layout through DataBindingUtil and compares the simple names of the binding
 * classes it gets, in order, with an expected list. Three layouts get a different binding class
 * depending on screen density. Their names are filled into that list per test: once for the
 * default resources and once each for the xhdpi and xxhdpi qualifiers.
 */
package in.quasadex.stockpixel.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout that StockpixelDataBinderMapper names inflates, through DataBindingUtil and the
 * app's DataBinderMapperImpl, into the binding class of its variant.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * The order must match the order of names in COMMON, item for item.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_about, R.layout.activity_collectiondetails, R.layout.activity_details,
            R.layout.activity_donate, R.layout.activity_intro, R.layout.activity_main, R.layout.activity_profile,
            R.layout.activity_search, R.layout.details_sheet, R.layout.donate_thanks_layout,
            R.layout.donate_thanks_layout2, R.layout.fragment_curated, R.layout.fragment_explore,
            R.layout.fragment_search_photos, R.layout.fragment_search_user, R.layout.fragment_search_videos,
            R.layout.fragment_video, R.layout.layout_exifinfo, R.layout.nav_header};

    /**
     * The three %s slots stand, in order, for activity_details, details_sheet and
     * fragment_explore, the third, ninth and thirteenth entries of LAYOUTS.
     */
    private static final String COMMON = "DetailScreenBindingImpl ToolbarGridBinding %s DonateBindingImpl IntroBindingImpl"
            + " MainActivityBindingImpl ProfileHeaderBindingImpl MainBindingImpl %s DonateThanksCompactBinding"
            + " DonateThanksBinding GridScreenBindingImpl %s HeaderSectionBinding ListBindingImpl VideoAskBindingImpl"
            + " VideoPlayerBindingImpl ExifBindingImpl AvatarItemBinding";

    private static void assertBindings(String details, String sheet, String explore) {
        // Themed with AppTheme so that the theme attributes the layouts refer to can be resolved
        // while inflating.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        StringBuilder found = new StringBuilder();
        for (int layout : LAYOUTS) {
            // The FrameLayout only supplies layout parameters; with attachToParent false the view
            // is not added to it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(inflater.getContext()), false);
            // The root must lead back to this same binding, which shows the binding is tied to the
            // view it inflated.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            found.append(found.length() == 0 ? "" : " ").append(binding.getClass().getSimpleName());
        }
        // Joining all names into one string means a failure shows, in a single diff, which layout
        // got which class.
        assertEquals(String.format(COMMON, details, sheet, explore), found.toString());
    }

    @Test
    public void defaultLayoutsBindToTheirClasses() {
        assertBindings("ImageDetailBinding", "PhotoDetailBinding", "HomeShimmerBinding");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void xhdpiVariantsBindToTheirClasses() {
        assertBindings("ImageDetailSheetBinding", "PhotoDetailBinding2", "ArtistShimmerBinding");
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void xxhdpiVariantsBindToTheirClasses() {
        assertBindings("PhotoDetailBindingImpl", "PhotoDetailBinding3", "HomeContentBinding");
    }
}
