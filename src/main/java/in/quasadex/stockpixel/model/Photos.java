package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.m.PhotoImageLoader;

import java.util.List;

/**
 * Photo record read by Gson and used as a grid item; the boolean fields below are UI state and are
 * not filled from JSON.
 */
public class Photos extends AbstractItem<Photos, Photos.ViewHolder> {
    public String id;
    public String type;
    public Attributes attributes;

    /**
     * Both flags are set by PhotoImageLoader after the first successful load; hasFadedIn stops the
     * fade from replaying when the row is rebound.
     */
    public boolean loadPhotoSuccess = false;
    public boolean hasFadedIn = false;

    public boolean settingLike = false;
    public boolean downloading = false;
    public boolean complete = false;

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.parentConstraint;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_grid;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<Photos> {

        private ImageView imageView;
        private ConstraintLayout parentConstraint;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_image_grid_img);
            parentConstraint = view.findViewById(R.id.parentConstraint);
        }

        @Override
        public void bindView(Photos item, List<Object> payloads) {
            ConstraintSet set = new ConstraintSet();
            // A 4000×3000 photo gives "4000:3000", and ConstraintLayout keeps only the proportion.
            String ratio = String.format("%d:%d", item.attributes.width, item.attributes.height);
            // Cloning copies the current constraints, so applying the set changes only the ratio.
            set.clone(parentConstraint);
            set.setDimensionRatio(R.id.item_featured,ratio);
            set.applyTo(parentConstraint);
            // The ratio is applied even when width or height is 0, though in that case load
            // returns without loading an image.
            PhotoImageLoader.load(imageView.getContext(),
                    imageView,
                    item,
                    null);
        }

        @Override
        public void unbindView(Photos item) {
            // Stops the pending load so a recycled view does not show this item's image later.
            PhotoImageLoader.clear(imageView);
        }
    }

    public class Attributes {

        public int id;
        public String slug;
        public String title;
        public int width;
        public int height;
        public Image image;
        public User user;
        public String status;
        public String publishAt;
        public List<String> tags = null;
        public boolean liked;

    }

    public class Image {

        public String small;
        public String medium;
        public String large;
        public String download;

    }
}
