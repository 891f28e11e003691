/*
 * Holds one similar-photo entry as read from JSON, with its image URLs nested under
 * attributes.image, and acts as a FastAdapter item for the video_grid_item layout. Binding takes
 * the medium URL, asks for a narrower rendition of it and loads that with a cross-fade.
 */
package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.R;

import java.util.List;

public class SimilarPhotos extends AbstractItem<SimilarPhotos, SimilarPhotos.ViewHolder> {
    public String id;

    public class Image{
        public String download;
        public String large;
        public String medium;
        public String small;
    }

    public class Attributes{
        public int id;
        public User user;
        public Image image;
        public int width;
        public String title;
        public int height;
        public String slug;
        public String status;

    }

    public String type;
    public Attributes attributes;
    @Override
    public @NonNull
    ViewHolder getViewHolder(@NonNull View view) {
        return new ViewHolder(view);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.video_grid_item;
    }

    @Override
    public int getType() {
        // This is the item type id for FastAdapter, taken from a layout view id. It must not clash
        // with the ids of other item classes in the same adapter.
        return R.id.parentCollection1;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<SimilarPhotos> {
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.roundedImageView2);
        }

        @Override
        public void bindView(SimilarPhotos item, List<Object> payloads) {
            // attributes, image and medium must all be non-null. For example, a medium URL
            // containing w=750 is loaded with w=250, and a URL without that text is loaded as it
            // is.
            String path = item.attributes.image.medium;
            path = path.replace("w=750","w=250");
            GlideHelper.with(imageView.getContext())
                    .load(path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

        @Override
        public void unbindView(SimilarPhotos item) {
        }
    }

}
