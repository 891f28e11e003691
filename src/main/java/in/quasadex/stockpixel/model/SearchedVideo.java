/*
 * Maps one video search result from JSON through Gson field names and also acts as a FastAdapter
 * grid item, so a parsed result can be added to an adapter as it is. The adapter inflates
 * item_video_grid and builds a ViewHolder from it, and bindView reshapes the cell to the video's
 * aspect ratio before loading a smaller preview image with a cross-fade.
 */
package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.R;

import java.util.List;

public class SearchedVideo extends AbstractItem<SearchedVideo, SearchedVideo.ViewHolder> {
    @Expose
    @SerializedName("duration")
    public int duration;
    @Expose
    @SerializedName("width")
    public int width;
    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("video_files")
    public List<VideoFile> videoFiles = null;


    @Override
    public @NonNull
    ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_video_grid;
    }

    /**
     * FastAdapter tells item view types apart by this id, so it must differ from the ids of other
     * item classes in the same adapter. A layout view id is reused for that purpose.
     */
    @Override
    public int getType() {
        return R.id.videoConstraint;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<SearchedVideo> {
        private ConstraintLayout videoConstraint;
        private ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_video_grid);
            videoConstraint = view.findViewById(R.id.videoConstraint);
        }

        @Override
        public void bindView(SearchedVideo item, List<Object> payloads) {
            // The clone comes first so the ratio is laid over the layout's existing constraints
            // rather than replacing them. For example, width 1920 and height 1080 give the ratio
            // string 1920:1080.
            ConstraintSet constraintSet = new ConstraintSet();
            String ratio = String.format("%d:%d", item.width, item.height);
            constraintSet.clone(videoConstraint);
            constraintSet.setDimensionRatio(R.id.item_video, ratio);
            constraintSet.applyTo(videoConstraint);
            // Request a smaller preview than the full-size image
            String preview = item.image.replace("w=1200", "w=640").replace("h=630", "h=360");
            // item.image must be non-null, because the rewrite above dereferences it. A URL
            // without the w=1200 or h=630 parts passes through unchanged.
            GlideHelper.with(imageView.getContext())
                    .load(preview)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

        /**
         * Nothing is reset here, since each bindView overwrites both the ratio and the image.
         */
        @Override
        public void unbindView(SearchedVideo item) {
        }
    }
}
