/*
 * Binds one VideoAsk to a list row by showing its user's name with the first letter capitalised
 * and loading a smaller thumbnail through GlideHelper. unbindView clears the image and hides the
 * progress bar before the row is reused.
 */
package in.quasadex.stockpixel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikepenz.fastadapter.FastAdapter;

import in.quasadex.stockpixel.model.VideoAsk;

import java.util.List;

public class VideoViewHolder extends FastAdapter.ViewHolder<VideoAsk> {

    public ImageView thumbnail;
    public ImageView downloadButton;
    public ImageView shareButton;
    FrameLayout mediaContainer;
    TextView titleView;
    ProgressBar progressBar;
    View container;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView;
        mediaContainer = itemView.findViewById(R.id.media_container);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        titleView = itemView.findViewById(R.id.video_title);
        progressBar = itemView.findViewById(R.id.progressBar);
        downloadButton = itemView.findViewById(R.id.download_videoBtn);
        shareButton = itemView.findViewById(R.id.share_videoBtn);
    }

    @Override
    public void bindView(VideoAsk item, List<Object> payloads) {
        // Lets code holding only the row view get back to this holder.
        container.setTag(this);
        // StringUtils.capitalize upper-cases only the first character, so "jane doe" becomes "Jane
        // doe".
        titleView.setText(org.apache.commons.lang3.StringUtils.capitalize(item.user.name));
        // Only the size parameters are replaced, so the digits of the id and path stay.
        GlideHelper.with(thumbnail.getContext())
                .load(item.thumbnailUrl.replace("w=1200", "w=640")
                        .replace("h=630", "h=360"))
                .into(thumbnail);
    }

    @Override
    public void unbindView(VideoAsk item) {
        // Clears the old thumbnail so a recycled row does not briefly show the previous video's
        // image.
        thumbnail.setImageDrawable(null);
        progressBar.setVisibility(View.GONE);
    }
}
