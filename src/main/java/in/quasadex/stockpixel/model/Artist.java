package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.R;

import java.util.List;

/**
 * Artist record read by Gson that is also a FastAdapter list item showing name and avatar.
 */
public class Artist extends AbstractItem<Artist, Artist.ViewHolder> {
    public String id;
    public String type;
    public Attributes attributes;

    public class Attributes {
        @SerializedName("photos_count")
        @Expose
        public int photosCount;
        public int id;
        public String bio;
        public String website;
        public String instagram;
        public String twitter;
        public String paypal;
        public Avatar avatar;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("preview_images")
        @Expose
        public List<String> previewImages = null;
        @SerializedName("image_views_all_time")
        @Expose
        public int imageViewsAllTime;
        @SerializedName("image_views_last_30_days")
        @Expose
        public int imageViewsLast30Days;
        @SerializedName("leaderboard_all_time_position")
        @Expose
        public int leaderboardAllTimePosition;
        @SerializedName("leaderboard_last_30_days_position")
        @Expose
        public int leaderboardLast30DaysPosition;

    }

    public class Avatar {

        public String medium;
        public String small;

    }

    /**
     * The item and its ViewHolder both bind the same title and avatar; change them together.
     */
    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // A missing first or last name shows as the word "null".
        holder.title.setText(attributes.firstName + " " + attributes.lastName);

        // attributes.avatar must be non-null here.
        RequestCreator requestCreator = Picasso.get()
                .load(attributes.avatar.medium);
        requestCreator.noFade();
        requestCreator.into(holder.imageView);
    }

    @Override
    public int getType() {
        // The view type id must be unique among the item types of one adapter.
        return R.id.parentAvatar;
    }

    @Override
    @NonNull
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_avatar;
    }
    
    protected static class ViewHolder extends FastAdapter.ViewHolder<Artist> {

        private TextView title;
        private CircleImageView imageView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textview_artist);
            imageView = view.findViewById(R.id.avatar_artist);
        }

        @Override
        public void bindView(Artist item, List<Object> payloads) {
            // Same rules as the item-level bind: the avatar must be non-null, and missing names
            // show as "null".
            title.setText(item.attributes.firstName + " " + item.attributes.lastName);
            RequestCreator requestCreator = Picasso.get()
                    .load(item.attributes.avatar.medium);
            requestCreator.noFade();
            requestCreator.into(imageView);
        }

        @Override
        public void unbindView(Artist item) {

        }
    }
}
