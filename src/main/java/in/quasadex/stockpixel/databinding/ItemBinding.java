/*
 * Abstract binding for a layout with a frame container, a circular avatar image and a title text
 * view, plus a bindable NavHeaderViewModel; a subclass implements setViewModel to store the model
 * and refresh the views.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.viewmodel.NavHeaderViewModel;

public abstract class ItemBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView title;
    /**
     * Protected so the implementing subclass can assign it from setViewModel.
     */
    @Bindable
    protected NavHeaderViewModel mViewModel;

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout container
            , CircleImageView avatar
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatar = avatar;
        this.title = title;

    }

    public abstract void setViewModel(@Nullable NavHeaderViewModel viewModel);

}
