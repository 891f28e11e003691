/*
 * Binds a HomeViewModel, held in mFeed, to a home screen with three sections, each made of a
 * RecyclerView and a ShimmerFrameLayout. Six observables on the model drive it. Three
 * ObservableInt values set the lists' visibility, and three ObservableBoolean flags go to
 * HomeViewModel.setShowShimmer together with a shimmer view. setFeed and observable changes only
 * raise bits in mDirtyFlags and request a rebind. executeBindings then takes a snapshot of the
 * bits, rereads just the dirty observables, re-registers them and applies the results.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.viewmodel.HomeViewModel;

public class HomeContentBinding extends FeedScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idIndexMap;
    static {
        includedLayouts = null;
        // The three header layouts are found by view id rather than by binding tag and go to slots
        // 7, 8 and 9. That is why the constructor clears tags only on slots 0 to 6.
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.trending_header, 7);
        idIndexMap.put(R.id.artist_header, 8);
        idIndexMap.put(R.id.collection_header, 9);
    }
    // views
    @NonNull
    private final NestedScrollView rootScroll;

    public HomeContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 6 hold tagged views and 7 to 9 hold the id-mapped headers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, idIndexMap));
    }
    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, one per case in onFieldChange.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[1]
            , (ShimmerFrameLayout) bindings[3]
            , (ShimmerFrameLayout) bindings[5]
            , (ShimmerFrameLayout) bindings[2]
            , (LinearLayout) bindings[7]
            );
        // The root NestedScrollView in slot 0 is kept by this class itself rather than passed to
        // FeedScreenBinding.
        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.popularList.setTag(null);
        this.featuredList.setTag(null);
        this.newList.setTag(null);
        this.popularShimmer.setTag(null);
        this.featuredShimmer.setTag(null);
        this.newShimmer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 alone forces a full pass, because every mask in executeBindings (0xc1
                // through 0xe0) includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller can tell this
        // layout does not declare it.
        if (BR.viewModel == variableId) {
            // Going through setVariable has the same effect as calling setFeed directly.
            setFeed((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable HomeViewModel Feed) {
        this.mFeed = Feed;
        synchronized(this) {
            // Bit 6 is in all six masks, so a new feed rereads every observable and moves each
            // registration onto the new feed's fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow registration order in executeBindings, not field type: 0 trending
        // visibility, 1 artists visibility, 2 trending loading, 3 collections visibility, 4
        // artists loading, 5 collections loading.
        switch (localFieldId) {
            case 0 :
                return onChangeFeedTrendingVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFeedArtistsVisibility((ObservableInt) object, fieldId);
            case 2 :
                return onChangeFeedTrendingLoading((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFeedCollectionsVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeFeedArtistsLoading((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFeedCollectionsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFeedTrendingVisibility(ObservableInt feedTrendingVisibility, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-value change that an ObservableInt sends when set, marks
            // bit 0. Any other id returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFeedArtistsVisibility(ObservableInt feedArtistsVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFeedTrendingLoading(ObservableBoolean feedTrendingLoading, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean reports its changes with the same field id 0, so bit 2 follows the
            // same rule.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFeedCollectionsVisibility(ObservableInt feedCollectionsVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFeedArtistsLoading(ObservableBoolean feedArtistsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFeedCollectionsLoading(ObservableBoolean feedCollectionsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the snapshot and clearing it under the lock means a change made during this pass
        // queues a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel feed = mFeed;
        // Visibility defaults of 0 (View.VISIBLE) and loading defaults of false are applied
        // whenever the feed or the observable is null.
        int feedTrendingVisibilityGet = 0;
        int feedArtistsVisibilityGet = 0;
        int feedCollectionsVisibilityGet = 0;
        boolean feedTrendingLoadingGet = false;
        boolean feedArtistsLoadingGet = false;
        boolean feedCollectionsLoadingGet = false;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 = bit 0 (trendingVisibility) | bit 6 (feed) | bit 7 (full rebind). The other
            // masks follow the same pattern for bits 1-5.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt feedTrendingVisibility = null;
                if (feed != null) {
                    feedTrendingVisibility = feed.trendingVisibility;
                }
                // Passing null here takes the listener off the previous feed's field once the feed
                // has been cleared.
                updateRegistration(0, feedTrendingVisibility);
                if (feedTrendingVisibility != null) {
                    feedTrendingVisibilityGet = feedTrendingVisibility.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableInt feedArtistsVisibility = null;
                if (feed != null) {
                    feedArtistsVisibility = feed.artistsVisibility;
                }
                updateRegistration(1, feedArtistsVisibility);
                if (feedArtistsVisibility != null) {
                    feedArtistsVisibilityGet = feedArtistsVisibility.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableBoolean feedTrendingLoading = null;
                if (feed != null) {
                    feedTrendingLoading = feed.trendingLoading;
                }
                updateRegistration(2, feedTrendingLoading);
                if (feedTrendingLoading != null) {
                    feedTrendingLoadingGet = feedTrendingLoading.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableInt feedCollectionsVisibility = null;
                if (feed != null) {
                    feedCollectionsVisibility = feed.collectionsVisibility;
                }
                updateRegistration(3, feedCollectionsVisibility);
                if (feedCollectionsVisibility != null) {
                    feedCollectionsVisibilityGet = feedCollectionsVisibility.get();
                }
            }
            // Worked case: an artistsLoading change sets only 0x10, and 0x10 & 0xd0 is 0x10. So
            // this block and the featuredShimmer call below run, while the other five masks give 0
            // and their views are left untouched.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean feedArtistsLoading = null;
                if (feed != null) {
                    feedArtistsLoading = feed.artistsLoading;
                }
                updateRegistration(4, feedArtistsLoading);
                if (feedArtistsLoading != null) {
                    feedArtistsLoadingGet = feedArtistsLoading.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableBoolean feedCollectionsLoading = null;
                if (feed != null) {
                    feedCollectionsLoading = feed.collectionsLoading;
                }
                updateRegistration(5, feedCollectionsLoading);
                if (feedCollectionsLoading != null) {
                    feedCollectionsLoadingGet = feedCollectionsLoading.get();
                }
            }
        }

        // Each view is written only when its own bit, the feed bit or the full-rebind bit is set,
        // so changes to other fields do not touch it.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.popularList.setVisibility(feedTrendingVisibilityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.featuredList.setVisibility(feedArtistsVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.newList.setVisibility(feedCollectionsVisibilityGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // With a null feed, setShowShimmer receives false, because the default above is passed
            // through unchanged.
            HomeViewModel.setShowShimmer(this.popularShimmer, feedTrendingLoadingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            HomeViewModel.setShowShimmer(this.featuredShimmer, feedArtistsLoadingGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            HomeViewModel.setShowShimmer(this.newShimmer, feedCollectionsLoadingGet);
        }
    }
    // dirty flag: bits 0-5 observed feed fields, bit 6 the feed itself, bit 7 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
