/*
 * Pairs a trending search query with a background image URL and shows it as a FastAdapter chip.
 * The view holder finds the chip title and the rounded background in chip_layout, sets the query
 * text and loads the image through GlideHelper.
 */
package in.quasadex.stockpixel.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import com.makeramen.roundedimageview.RoundedImageView;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.R;

import java.util.List;

public class Trending extends AbstractItem<Trending, Trending.ViewHolder> {
    public String query;
    public String image;
    @Override
    public @NonNull
    ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chip_layout;
    }

    @Override
    public int getType() {
        // The type id comes from a layout view id and must be distinct from other item types in
        // the same adapter.
        return R.id.parentConstraint2;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<Trending> {
        private RoundedImageView imageView;
        private TextView title;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.chip_title);
            imageView = view.findViewById(R.id.chipBackground);
        }

        @Override
        public void bindView(Trending item, List<Object> payloads) {
            // No cross-fade transition is set here, unlike the grid items, so the image appears as
            // soon as it has loaded.
            title.setText(item.query);
            GlideHelper.with(imageView.getContext())
                    .load(item.image)
                    .into(imageView);
        }

        @Override
        public void unbindView(Trending item) {
        }
    }

}
