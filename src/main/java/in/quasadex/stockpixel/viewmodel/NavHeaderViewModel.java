/*
 * Holds the bindable state for a navigation drawer header: the header starts visible, the progress
 * indicator hidden, and the app name is read from string resources once at construction. The
 * avatarUrl binding adapter loads a remote picture with GlideHelper, or the launcher icon when no
 * URL is bound. release disposes the CompositeDisposable and then nulls it.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.GlideHelper;
import in.quasadex.stockpixel.R;

import io.reactivex.disposables.CompositeDisposable;


public class NavHeaderViewModel extends BaseObservable
{
    public ObservableInt headerVisibility, progressVisibility, errorVisibility;
    public ObservableField<String> username, appName;
    private ObservableField<String> accountName;
    private CompositeDisposable disposables = new CompositeDisposable();

    public NavHeaderViewModel(@NonNull Context context)
    {
        this.headerVisibility = new ObservableInt(View.VISIBLE);
        this.progressVisibility = new ObservableInt(View.GONE);
        // A new ObservableInt holds 0, which equals View.VISIBLE, so the error view starts shown.
        this.errorVisibility = new ObservableInt();
        this.username = new ObservableField<>();
        this.appName = new ObservableField<>(context.getString(R.string.app_name));
        this.accountName = new ObservableField<>();
    }

    @BindingAdapter("avatarUrl")
    public static void loadAvatar(CircleImageView imageView, String url)
    {
        // A null URL shows the round launcher icon in place of a remote avatar.
        if (url == null) {
            GlideHelper.with(imageView.getContext()).load(R.mipmap.ic_launcher_round).into(imageView);
        } else {
            GlideHelper.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    private void disposeRequests()
    {
        if (this.disposables != null) {
            if (!this.disposables.isDisposed()) {
                this.disposables.dispose();
            }
        }
    }

    public void release()
    {
        disposeRequests();
        this.disposables = null;
    }

    /**
     * The field starts empty, so this returns null until accountName holds a value.
     */
    @Bindable
    public String getAccountName()
    {
        return this.accountName.get();
    }
}
