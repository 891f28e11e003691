/*
 * Gives the search toolbar layout a visibility field that starts visible, and a back handler that
 * passes clicks to the weakly held SearchActivity.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

import in.quasadex.stockpixel.activities.SearchActivity;

import java.lang.ref.WeakReference;

public class SearchToolbarViewModel extends BaseObservable {

    private WeakReference<Context> contextRef;
    public ObservableInt visibility;

    public SearchToolbarViewModel(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        visibility = new ObservableInt(View.VISIBLE);
    }

    public void release() {
        contextRef = null;
    }

    /**
     * Expects the context to be a SearchActivity that is still reachable; after release the
     * reference is null.
     */
    public void onBackClick(View view) {
        ((SearchActivity) contextRef.get()).onBackPressed();
    }

}
