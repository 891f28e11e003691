/*
 * Binds one Hit to a list row: writes its duration as minutes and seconds, puts its
 * comma-separated tags into chips that already exist, and loads a 640 by 360 thumbnail. unbindView
 * clears the image and hides the progress bar before the row is reused.
 */
package in.quasadex.stockpixel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikepenz.fastadapter.FastAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.quasadex.stockpixel.model.Hit;

import java.util.List;

public class HitViewHolder extends FastAdapter.ViewHolder<Hit> {

    public ImageView thumbnail;
    public ImageView downloadButton;
    public ImageView shareButton;
    FrameLayout mediaContainer;
    ProgressBar progressBar;
    TextView durationView;
    ChipGroup tagsGroup;
    View root;

    public HitViewHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView;
        mediaContainer = itemView.findViewById(R.id.pixabay_media_container);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        downloadButton = itemView.findViewById(R.id.download_videoBtn);
        shareButton = itemView.findViewById(R.id.share_videoBtn);
        progressBar = itemView.findViewById(R.id.progressBar);
        durationView = itemView.findViewById(R.id.tv_duration);
        tagsGroup = itemView.findViewById(R.id.chip_group_tags);
    }

    @Override
    public void bindView(Hit item, List<Object> payloads) {
        // Tags the row with this holder, so code that has only the row view can get back to its
        // child views.
        root.setTag(this);
        int duration = item.duration;
        // shown as minutes:seconds
        int minutes = duration / 60;
        // Worked example: 125 gives minutes 2 and remainder 5, shown as "2:05"; 70 shows as
        // "1:10".
        duration %= 60;
        if (duration < 10)
            durationView.setText(String.format("%d:0%d", minutes, duration));
        else
            durationView.setText(String.format("%d:%d", minutes, duration));
        // "a, b" splits into "a" and " b", keeping the space. tagsGroup needs at least as many
        // Chip children as there are tags.
        String[] tags = item.tags.split(",");
        for (int i = 0; i < tags.length; i++) {
            ((Chip) tagsGroup.getChildAt(i)).setText(tags[i]);
        }
        // The host comes from the stockpixel.vimeo.url system property, or a default; pictureId
        // and a fixed 640x360 size suffix are added after "video/".
        GlideHelper.with(thumbnail.getContext())
                .load(System.getProperty("stockpixel.vimeo.url", "https://i.vimeocdn.com/") + "video/" + item.pictureId + "_640x360.jpg")
                .into(thumbnail);
    }

    @Override
    public void unbindView(Hit item) {
        // Clears the old thumbnail so a recycled row does not show the previous item's image.
        thumbnail.setImageDrawable(null);
        progressBar.setVisibility(View.GONE);
    }
}
