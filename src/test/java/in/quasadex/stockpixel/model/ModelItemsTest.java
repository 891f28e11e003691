package in.quasadex.stockpixel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.quasadex.stockpixel.GlideRequests;
import in.quasadex.stockpixel.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelItemsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void glideHandsOutGlideRequests() {
        assertTrue(Glide.with(context) instanceof GlideRequests);
    }

    @Test
    public void trendingItemBindsItsQueryIntoChipLayout() {
        Trending item = new Trending();
        item.query = "forest";
        View view = LayoutInflater.from(context).inflate(item.getLayoutRes(), new FrameLayout(context), false);
        item.getViewHolder(view).bindView(item, Collections.emptyList());
        assertEquals("forest", ((TextView) view.findViewById(R.id.chip_title)).getText().toString());
    }
}
