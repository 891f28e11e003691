package in.quasadex.stockpixel.model;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mikepenz.fastadapter.items.AbstractItem;

import in.quasadex.stockpixel.HitViewHolder;
import in.quasadex.stockpixel.R;

/**
 * Pixabay video hit read by Gson and shown as a FastAdapter item whose binding lives in
 * HitViewHolder.
 */
public class Hit extends AbstractItem<Hit, HitViewHolder> {
    public int id;
    public String pageURL;
    public String tags;
    public int duration;
    public Videos videos;
    public int likes;
    public int favorites;
    public String user;
    public int views;
    public int comments;
    public String userImageURL;
    public int downloads;
    public String type;
    @SerializedName("picture_id")
    @Expose
    public String pictureId;
    @SerializedName("user_id")
    @Expose
    public int userId;

    /**
     * One rendition per size; each gives url, pixel width and height, and size.
     */
    public class Videos {

        public Links large;
        public Links medium;
        public Links small;
        public Links tiny;
    }

    public class Links {

        public String url;
        public int width;
        public int height;
        public int size;

    }

    @NonNull
    @Override
    public HitViewHolder getViewHolder(View view) {
        return new HitViewHolder(view);
    }

    @Override
    public int getType() {
        // The view type id must be unique among the item types of one adapter.
        return R.id.pixabay_media_container;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_pixabay_list_item;
    }
}
