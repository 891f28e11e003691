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

/**
 * Binds a HomeViewModel to the home feed layout. Six observable feed fields, the feed itself and a
 * full-rebind request each own one bit of mDirtyFlags, so a pass only touches views whose inputs
 * changed.
 */
public class HomeContentBinding extends FeedScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idIndexMap;
    static {
        includedLayouts = null;
        // The header views carry no binding expressions, so they are found by id. Their slots 7-9
        // follow the tagged views 0-6, which makes the 10 slots passed to mapBindings.
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.trending_header, 7);
        idIndexMap.put(R.id.artist_header, 8);
        idIndexMap.put(R.id.collection_header, 9);
    }
    // views
    @NonNull
    private final NestedScrollView rootScroll;

    public HomeContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 binding slots: the root scroll view (0), six bound views (1-6) and three headers
        // located by id (7-9).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, idIndexMap));
    }
    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields, one per observable feed field, registered as ids 0-5 in executeBindings.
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
        this.rootScroll = (NestedScrollView) bindings[0];
        // Tags were only needed to locate views during mapBindings. Clearing them leaves the
        // views' tags free for other use.
        this.rootScroll.setTag(null);
        this.popularList.setTag(null);
        this.featuredList.setTag(null);
        this.newList.setTag(null);
        this.popularShimmer.setTag(null);
        this.featuredShimmer.setTag(null);
        this.newShimmer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit. Every mask in executeBindings contains it, so this
                // one bit refreshes all six views.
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
            // Bit 6 (0x40) is part of every field mask. A new feed therefore re-reads and
            // re-registers all six observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Returning true tells the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onTrendingCountChanged((ObservableInt) object, fieldId);
            case 1 :
                return onArtistCountChanged((ObservableInt) object, fieldId);
            case 2 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onCollectionCountChanged((ObservableInt) object, fieldId);
            case 4 :
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onEmptyChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onTrendingCountChanged(ObservableInt feedTrendingCount, int fieldId) {
        switch (fieldId) {
            // BR._all is the notification an ObservableInt or ObservableBoolean sends when its
            // value changes.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onArtistCountChanged(ObservableInt feedArtistCount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean feedLoading, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCollectionCountChanged(ObservableInt feedCollectionCount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRefreshingChanged(ObservableBoolean feedRefreshing, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEmptyChanged(ObservableBoolean feedEmpty, int fieldId) {
        switch (fieldId) {
            case BR._all: {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives mid-pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The feed is read once, so the whole pass uses one feed even if setFeed runs meanwhile.
        HomeViewModel feed = mFeed;
        int feedTrendingCountGet = 0;
        int feedArtistCountGet = 0;
        int feedCollectionCountGet = 0;
        boolean feedLoadingGet = false;
        boolean feedRefreshingGet = false;
        boolean feedEmptyGet = false;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 = bit 0 (trendingCount) | bit 6 (feed) | bit 7 (full rebind). The other masks
            // follow the same pattern for bits 1-5.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt feedTrendingCount = null;
                if (feed != null) {
                    feedTrendingCount = feed.trendingVisibility;
                }
                // Registering null, when there is no feed, drops the listener on the previous
                // feed's observable, so a replaced feed stops triggering rebinds.
                updateRegistration(0, feedTrendingCount);
                if (feedTrendingCount != null) {
                    feedTrendingCountGet = feedTrendingCount.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableInt feedArtistCount = null;
                if (feed != null) {
                    feedArtistCount = feed.artistsVisibility;
                }
                updateRegistration(1, feedArtistCount);
                if (feedArtistCount != null) {
                    feedArtistCountGet = feedArtistCount.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableBoolean feedLoading = null;
                if (feed != null) {
                    feedLoading = feed.trendingLoading;
                }
                updateRegistration(2, feedLoading);
                if (feedLoading != null) {
                    feedLoadingGet = feedLoading.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableInt feedCollectionCount = null;
                if (feed != null) {
                    feedCollectionCount = feed.collectionsVisibility;
                }
                updateRegistration(3, feedCollectionCount);
                if (feedCollectionCount != null) {
                    feedCollectionCountGet = feedCollectionCount.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean feedRefreshing = null;
                if (feed != null) {
                    feedRefreshing = feed.artistsLoading;
                }
                updateRegistration(4, feedRefreshing);
                if (feedRefreshing != null) {
                    feedRefreshingGet = feedRefreshing.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableBoolean feedEmpty = null;
                if (feed != null) {
                    feedEmpty = feed.collectionsLoading;
                }
                updateRegistration(5, feedEmpty);
                if (feedEmpty != null) {
                    feedEmptyGet = feedEmpty.get();
                }
            }
        }

        // When the feed or a field is null, the defaults declared above (0 or false) are applied.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.popularList.setVisibility(feedTrendingCountGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.featuredList.setVisibility(feedArtistCountGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.newList.setVisibility(feedCollectionCountGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            HomeViewModel.setShowShimmer(this.popularShimmer, Boolean.valueOf(feedLoadingGet));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            HomeViewModel.setShowShimmer(this.featuredShimmer, Boolean.valueOf(feedRefreshingGet));
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            HomeViewModel.setShowShimmer(this.newShimmer, Boolean.valueOf(feedEmptyGet));
        }
    }
    // dirty flag: bits 0-5 observed feed fields, bit 6 the feed itself, bit 7 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
