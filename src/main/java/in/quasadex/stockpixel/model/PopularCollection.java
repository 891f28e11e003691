package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.squareup.picasso.Picasso;

import in.quasadex.stockpixel.R;

import java.util.List;

/**
 * Collection record read by Gson and shown as a FastAdapter list item.
 */
public class PopularCollection extends AbstractItem<PopularCollection, PopularCollection.ViewHolder> {
    public String id;
    public String type;
    public Attributes attributes;

    @Override
    @NonNull
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        // The view type id must be unique among the item types of one adapter.
        return R.id.parentCollection;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_collection;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<PopularCollection> {

        private TextView title;
        private TextView count;
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.collection_title);
            count = view.findViewById(R.id.collection_count);
            imageView = view.findViewById(R.id.roundedImageView);
        }

        @Override
        public void bindView(PopularCollection item, List<Object> payloads) {
            title.setText(item.attributes.title);
            // The count shows collectionMediaCount, not photosCount.
            count.setText(item.attributes.collectionMediaCount + " Photos");
            // Needs at least one preview image. The URL is swapped to the 350-wide variant, so 500
            // becomes 350; URLs without "w=500" load unchanged.
            Picasso.get().load(item.attributes.previewImages.get(0).replace("w=500", "w=350")).into(imageView);

        }

        @Override
        public void unbindView(PopularCollection item) {

        }
    }

    public class Attributes {
        public String id;
        @SerializedName("collection_media_count")
        public int collectionMediaCount;
        public String title;
        public String description;
        @SerializedName("preview_images")
        public List<String> previewImages = null;
        @SerializedName("photos_count")
        public int photosCount;
    }
}
