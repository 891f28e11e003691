/*
 * Checks under Robolectric that list items, bound to their own inflated layouts, show the right
 * text and start the right image loads. One themed context serves both inflation and Glide. bind
 * inflates an item's layout and runs its view holder's bindView the way the adapter would.
 * glideModel then reads, through reflection, what the Glide request stored on an image view was
 * asked to load. The cases are: Glide.with returns the app's GlideRequests, a trending chip shows
 * its query, a photo with no image starts no load, and both video item kinds ask for a
 * smaller-size form of their thumbnail address.
 */
package in.quasadex.stockpixel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import in.quasadex.stockpixel.GlideRequests;
import in.quasadex.stockpixel.R;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelItemsTest {

    /**
     * Item layouts are inflated with the app theme applied over the application context, and the
     * same context is handed to Glide.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void glideHandsOutGlideRequests() {
        // Passes only when the app's Glide setup makes Glide.with return the generated
        // GlideRequests rather than a plain request manager.
        assertTrue(Glide.with(context) instanceof GlideRequests);
    }

    @Test
    public void trendingItemBindsItsQueryIntoChipLayout() {
        Trending item = new Trending();
        item.query = "forest";
        assertEquals("forest", ((TextView) bind(item).findViewById(R.id.chip_title)).getText().toString());
    }

    /** Inflates the item's layout and binds the item into it, as the list does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View bind(AbstractItem item) {
        // The throwaway FrameLayout only supplies layout params, and attachToRoot false leaves the
        // view detached. The empty payload list asks the holder for a full bind.
        View view = LayoutInflater.from(context).inflate(item.getLayoutRes(), new FrameLayout(context), false);
        ((FastAdapter.ViewHolder) item.getViewHolder(view)).bindView(item, Collections.emptyList());
        return view;
    }

    /** The address that the image view's Glide load asks for. */
    private static Object glideModel(ImageView view) throws Exception {
        // A fresh target on the view reads back the request Glide stored on that view, so it sees
        // the load the item started, or null when none was started.
        Request request = new DrawableImageViewTarget(view).getRequest();
        // The request's private model field holds what the load was asked for. It is looked up on
        // the request's concrete class.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void photoWithoutAnImageIsSkippedByTheGrid() {
        // The JSON gives only an id and a size, so the photo's image fields stay unset.
        Photos photo = new Gson().fromJson("{\"id\":\"7\",\"attributes\":{\"width\":400,\"height\":300}}", Photos.class);
        ImageView image = bind(photo).findViewById(R.id.item_image_grid_img);
        // Binding must start no Glide load, so no request is stored on the view.
        assertNull(new DrawableImageViewTarget(image).getRequest());
    }

    @Test
    public void videoPreviewsAskForTheSmallerSizeWithoutTouchingTheAddress() throws Exception {
        // Expected: the same address with its size query w=1200&h=630 replaced by w=640&h=360.
        String image = "http://localhost/img/video/1630120.jpeg?w=1200&h=630";
        String preview = "http://localhost/img/video/1630120.jpeg?w=640&h=360";
        SearchedVideo searched = new SearchedVideo();
        searched.width = 1920;
        searched.height = 1080;
        searched.image = image;
        assertEquals(preview, glideModel(bind(searched).findViewById(R.id.item_video_grid)));

        // A listed video built from JSON with only a user name is given the same thumbnail address
        // and must ask for the same preview.
        VideoAsk listed = new Gson().fromJson("{\"user\":{\"name\":\"ann\"}}", VideoAsk.class);
        listed.thumbnailUrl = image;
        assertEquals(preview, glideModel(bind(listed).findViewById(R.id.thumbnail)));
    }
}
