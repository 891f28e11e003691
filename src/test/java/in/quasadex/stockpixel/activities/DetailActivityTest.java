/*
 * Checks the photo detail screen against the stub server, through the helpers and the photo field
 * it inherits. One test covers the palette reaching the sheet's texts and the similar-photos strip
 * filling once the sheet is expanded. Others cover the EXIF panel loading on its first opening, a
 * photo with no large image, the scale toggle, and the web and author links. The rest cover the
 * tour shown on the first opening only, and which generated binding classes the xhdpi and xxhdpi
 * layouts use. Each test opens the screen itself, and most then wait on a condition rather than a
 * fixed delay.
 */
package in.quasadex.stockpixel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.FutureTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.Stockpixel;
import in.quasadex.stockpixel.databinding.ImageDetailSheetBinding;
import in.quasadex.stockpixel.databinding.PhotoDetailBinding2;
import in.quasadex.stockpixel.databinding.PhotoDetailBinding3;
import in.quasadex.stockpixel.databinding.PhotoDetailBindingImpl;
import in.quasadex.stockpixel.databinding.PhotoViewerBinding;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.SimilarPhotos;
import in.quasadex.stockpixel.model.User;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The photo detail screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends DetailScreenTestBase {

    @Test
    public void statsThenSimilarPhotosOnExpandingTheSheetOpenAnotherDetail() throws Exception {
        // The grid has already loaded the thumbnail, which the palette is taken from.
        FutureTarget<Drawable> thumbnail = GlideHelper.with(RuntimeEnvironment.getApplication())
                .load(photo.attributes.image.medium.replace("w=750", "w=250")).submit();
        // Waits until Glide has the 250-wide image, the same URL with w=750 replaced, so it is
        // already cached when the screen asks for it.
        waitFor(thumbnail::isDone);
        DetailActivity activity = open();
        waitForStats(activity);
        // The palette's colour has reached the sheet's texts (they start transparent).
        assertEquals(0xff, Color.alpha(((TextView) activity.findViewById(R.id.caption_text)).getCurrentTextColor()));
        RecyclerView strip = activity.findViewById(R.id.item_list);
        // The similar-photos strip stays hidden until the sheet is expanded.
        assertEquals(View.GONE, strip.getVisibility());

        BottomSheetBehavior.from(activity.findViewById(R.id.included_loading)).setState(BottomSheetBehavior.STATE_EXPANDED);
        // Runs the main looper through one second of virtual time, so the work the state change
        // posted runs before the wait begins.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> strip.getAdapter().getItemCount() > 0);
        // Asks the API directly for the same similar photos, to compare the strip's count and
        // first id with it.
        List<SimilarPhotos> expected = Stockpixel.getInstance().getPhotosApi().getSimilarPhotos(photo.attributes.id).blockingFirst().data;
        assertEquals(expected.size(), strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, strip.getVisibility());
        SimilarPhotos first = ((FastAdapter<SimilarPhotos>) strip.getAdapter()).getItem(0);
        assertEquals(expected.get(0).id, first.id);

        // The strip has no size in the host until it is measured and laid out. Without this it has
        // no child for getChildAt(0) to return.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 400);
        strip.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The next detail screen gets the similar photo as JSON under "Photo". Only its attributes
        // id is compared.
        assertEquals(first.attributes.id, new Gson().fromJson(next.getStringExtra("Photo"), Photos.class).attributes.id);
    }

    @Test
    public void exifDetailsLoadOnTheFirstOpeningOfThePanel() throws Exception {
        DetailActivity activity = open();
        // Before the panel opens, the EXIF field shows the dash placeholder, while the size line
        // is already filled.
        assertEquals("-----", text(activity, R.id.subtitle_text));
        assertEquals("2400x1600", text(activity, R.id.description_text));

        activity.findViewById(R.id.exif_dropdown).performClick();
        // The first tap on the dropdown starts the EXIF request. The wait ends as soon as the
        // placeholder is replaced, and the fields are then checked one by one.
        waitFor(() -> !text(activity, R.id.subtitle_text).equals("-----"));
        assertEquals("E-M10 Mark III", text(activity, R.id.subtitle_text));
        assertEquals("24", text(activity, R.id.status_text));
        assertEquals("4.0", text(activity, R.id.title_text));
        assertEquals("1/500", text(activity, R.id.count_text));
        assertEquals("200", text(activity, R.id.info_text));
    }

    @Test
    public void photoWithoutALargeImageStillOpens() throws Exception {
        // Clears the large image URL on the shared photo before opening. The screen must still
        // open and show the size.
        photo.attributes.image.large = null;
        DetailActivity activity = open();
        assertEquals("2400x1600", text(activity, R.id.description_text));
    }

    @Test
    public void scaleToggleSwitchesCenterAndFit() throws Exception {
        DetailActivity activity = open();
        ImageView photoView = activity.findViewById(R.id.photo_view);
        View toggle = activity.findViewById(R.id.favorite_button);

        // Each tap flips the scale type, starting from FIT_CENTER. idle() runs between tap and
        // check so anything the tap posted has run.
        toggle.performClick();
        idle();
        assertEquals(ImageView.ScaleType.CENTER, photoView.getScaleType());
        toggle.performClick();
        idle();
        assertEquals(ImageView.ScaleType.FIT_CENTER, photoView.getScaleType());
    }

    @Test
    public void webLinkAndAuthorStartTheirScreens() throws Exception {
        DetailActivity activity = open();
        // Without a browser the link only tells so.
        activity.findViewById(R.id.photo_image).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // The link's page is built from the photo's slug and id, and only this exact URL is given
        // a handler below.
        String page = "https://www.pexels.com/photo/" + photo.attributes.slug + "-" + photo.id;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers the fake browser for this exact VIEW intent, so the second tap on the same
        // link now resolves and starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        activity.findViewById(R.id.photo_image).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(page, web.getDataString());

        activity.findViewById(R.id.avatar_image).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the author as JSON under "User", and its id must match the
        // photo's user.
        User user = new Gson().fromJson(profile.getStringExtra("User"), User.class);
        assertEquals(photo.attributes.user.id, user.id);
    }

    @Test
    public void tourShowsOnTheFirstOpeningOnly() throws Exception {
        // Removing the preference key makes the next opening count as the first. The first open
        // then records it, so the second open shows no tour.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("photoviewStart").commit();
        assertTrue(hasTour(open()));
        assertFalse(hasTour(open()));
    }

    private static boolean hasTour(DetailActivity activity) {
        // Looks only at the decor view's direct children for a TapTargetView, not deeper in the
        // tree.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return true;
        }
        return false;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void xhdpiScreenBindsItsOwnClassesAndShowsTheStats() throws Exception {
        DetailActivity activity = open();
        // The density qualifier picks the layout, and with it the generated binding class. The
        // binding is found from the layout's root view.
        PhotoViewerBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.detail_parent));
        assertTrue(binding instanceof ImageDetailSheetBinding);
        assertTrue(binding.includedLoading instanceof PhotoDetailBinding2);
        // The stats must still arrive with this density's layout.
        waitForStats(activity);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void xxhdpiScreenBindsItsOwnClassesAndShowsTheStats() throws Exception {
        DetailActivity activity = open();
        PhotoViewerBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.detail_parent));
        // At xxhdpi a different pair of binding classes is used than at xhdpi.
        assertTrue(binding instanceof PhotoDetailBindingImpl);
        assertTrue(binding.includedLoading instanceof PhotoDetailBinding3);
        waitForStats(activity);
    }
}
