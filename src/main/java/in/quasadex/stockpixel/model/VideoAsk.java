/*
 * List item for a video with thumbnail and video URLs and a nested uploader record of name, id and
 * url. It inflates layout_video_list_item and hands the views to the separately defined
 * VideoViewHolder.
 */
package in.quasadex.stockpixel.model;

import android.view.View;

import androidx.annotation.NonNull;

import com.mikepenz.fastadapter.items.AbstractItem;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.VideoViewHolder;

public class VideoAsk extends AbstractItem<VideoAsk, VideoViewHolder> {
    public int id;
    public User user;
    public String thumbnailUrl;
    public String videoUrl;

    @Override
    public @NonNull
    VideoViewHolder getViewHolder(View view) {
        return new VideoViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_video_list_item;
    }

    @Override
    public int getType() {
        return R.id.parent;
    }

    public class User{
        public String name;
        public int id;
        public String url;

    }
}
