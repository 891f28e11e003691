package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.utils.ActivityUtils;

import java.util.List;

/**
 * Artist search result read by Gson that binds itself into a plain RecyclerView.ViewHolder.
 */
public class SearchedArtists extends AbstractItem<SearchedArtists, SearchedArtists.ViewHolder> {

    public String id;
    public String type;
    public Attributes attributes;

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // A missing first or last name shows as the word "null".
        holder.title.setText(attributes.firstName + " " + attributes.lastName);
        // The subtitle is the formatted photo count followed by " Photos".
        holder.subtitle.setText(ActivityUtils.formatCount(attributes.photosCount) + " Photos");

        // attributes.avatar must be non-null here.
        Picasso.get()
                .load(attributes.avatar.medium)
                .into(holder.imageView);
    }

    @Override
    public int getType() {
        // The view type id must be unique among the item types of one adapter.
        return R.id.item_user;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Only the title is cleared; subtitle and avatar keep their old values until the next bind.
     */
    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        holder.title.setText(null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the item that created it.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private CircleImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.item_user_name);
            subtitle = itemView.findViewById(R.id.item_user_username);
            imageView = itemView.findViewById(R.id.item_user_profile_picture);
        }
    }

    public class Attributes {

        public int id;

        public Avatar avatar;


        public String bio;

        @SerializedName("first_name")
        @Expose
        public String firstName;

        @SerializedName("image_views_all_time")
        @Expose
        public int imageViewsAllTime;

        @SerializedName("image_views_last_30_days")
        @Expose
        public int imageViewsLast30Days;

        public String instagram;

        @SerializedName("last_name")
        @Expose
        public String lastName;

        @SerializedName("leaderboard_all_time_position")
        @Expose
        public int leaderboardAllTimePosition;

        @SerializedName("leaderboard_last_30_days_position")
        @Expose
        public int leaderboardLast30DaysPosition;

        public String paypal;

        @SerializedName("photos_count")
        @Expose
        public int photosCount;

        @SerializedName("preview_images")
        @Expose
        public List<String> previewImages = null;

        public String twitter;

        public String website;

    }

    public class Avatar {

        public String small;

        public String medium;

    }
}
