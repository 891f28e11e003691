/*
 * The dimension is read once, in pixels, and every side of every item gets that inset. Two
 * neighbouring items end up twice the value apart, and outer items sit once the value from the
 * list edge.
 */
package in.quasadex.stockpixel.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces grid items: every item gets the given dimension on each of its four sides.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public GridItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for any nonzero size.
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
