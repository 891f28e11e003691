/*
 * Fills in grid layout-animation parameters for each child when the list uses a
 * StaggeredGridLayoutManager, so a GridLayoutAnimationController can time its animation by row and
 * column. Each child's row and column are worked out from its index, the child count and the span
 * count. With no adapter, or with any other layout manager, the superclass assigns the parameters
 * instead.
 */
package in.quasadex.stockpixel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridRecyclerView extends RecyclerView
{

    public GridRecyclerView(Context context)
    {
        super(context);
    }


    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Both conditions must hold for the grid branch. A list without an adapter, or laid out by
        // a non-staggered manager, takes the plain path below.
        if (getAdapter() != null && layoutManager instanceof StaggeredGridLayoutManager ) {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController
                    .AnimationParameters) params.layoutAnimationParameters;
            // Parameters already stored on the layout params are reused and overwritten. Otherwise
            // new ones are created and stored back, so later layout passes find them.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            animationParams.count = count;
            animationParams.index = index;
            // The span count is used as the column count, and both row and column below are
            // derived from it.
            final int columns = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            animationParams.columnsCount = columns;
            // A partial row counts as a row: 10 items over 3 spans gives 4 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Cells are counted back from the last item, so the last child lands bottom-right.
            // With count 10 and 3 columns, index 9 gives column 2, row 3, and index 1 gives column
            // 0, row 1.
            int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - (invertedIndex / columns);
        } else {
            // The base class supplies only the plain index and count, with no row or column.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    public GridRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


}
