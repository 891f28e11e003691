/*
 * Keeps a feed screen of three RecyclerView sections, each backed by a ShimmerFrameLayout, in step
 * with a HomeViewModel. Visibility ints are applied straight to the lists, and loading booleans
 * are passed to HomeViewModel.setShowShimmer for the placeholders. Listeners in slots 0 to 5 and
 * setFeed only record bits in mDirtyFlags and request a rebind. executeBindings consumes those
 * bits in one locked step, re-reads and re-registers only the marked observables on the current
 * feed, then updates only the matching views.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.viewmodel.HomeViewModel;

/**
 * Inherits mFeed and the list, shimmer and header view fields from FeedScreenBinding; the only
 * variable accepted is viewModel.
 */
public class HomeShimmerBinding extends FeedScreenBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of trending_header, artist_header and collection_header to array
        // indices 7, 8 and 9, since these views carry no expressions and are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trending_header, 7);
        sViewsWithIds.put(R.id.artist_header, 8);
        sViewsWithIds.put(R.id.collection_header, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * Finds every needed view in one walk, giving a 10-entry array indexed 0 to 9.
     */
    public HomeShimmerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeShimmerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the count of observable slots this binding registers. The casts unpack the
        // mapBindings array by index and would throw ClassCastException if the layout put a
        // different view type there.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The root NestedScrollView always sits at index 0.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Drops the tags that mapBindings relied on to locate these views, now that the fields
        // hold them.
        this.mboundView0.setTag(null);
        this.featuredList.setTag(null);
        this.newList.setTag(null);
        this.popularList.setTag(null);
        this.featuredShimmer.setTag(null);
        this.newShimmer.setTag(null);
        this.popularShimmer.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can return it from that view.
        setRootTag(root);
        // Requests the initial pass; with no feed yet it shows the lists and hides nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x80, since every section mask contains 0x80
                // and re-reads all six values anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still owed, whether from setFeed, invalidateAll or a
            // listener.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the sole variable; other ids are refused, and a wrongly typed object fails
        // on the cast.
        if (BR.viewModel == variableId) {
            setFeed((in.quasadex.stockpixel.viewmodel.HomeViewModel) variable);
        }
        else {
            // Signals that the id names no variable in this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable HomeViewModel feed) {
        // A null feed is accepted; the following pass unregisters the six slots and uses the
        // defaults 0 and false.
        this.mFeed = feed;
        synchronized(this) {
            // Every section mask includes 0x40, so swapping the feed refreshes every list and
            // shimmer.
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners on this binding's own bindable viewModel property.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number given to updateRegistration: integer observables in slots
        // 0, 1 and 3, boolean ones in 2, 4 and 5.
        switch (localFieldId) {
            case 0 :
                return onChangeFeedArtistsVisibility1((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeFeedCollectionsVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeFeedArtistsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFeedTrendingVisibility1((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeFeedCollectionsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFeedTrendingLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Slots other than 0 to 5 are ignored.
        return false;
    }
    /**
     * Only fieldId 0, the value-changed notice from set(), marks bit 0x1 and returns true so a
     * rebind is scheduled.
     */
    private boolean onChangeFeedArtistsVisibility1(androidx.databinding.ObservableInt FeedArtistsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2 for the collections visibility shown on newList.
     */
    private boolean onChangeFeedCollectionsVisibility(androidx.databinding.ObservableInt FeedCollectionsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4 for the artists loading flag shown on featuredShimmer.
     */
    private boolean onChangeFeedArtistsLoading(androidx.databinding.ObservableBoolean FeedArtistsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x20 for the trending loading flag shown on popularShimmer.
     */
    private boolean onChangeFeedTrendingLoading(androidx.databinding.ObservableBoolean FeedTrendingLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8 for the trending visibility shown on popularList.
     */
    private boolean onChangeFeedTrendingVisibility1(androidx.databinding.ObservableInt FeedTrendingVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x10 for the collections loading flag shown on newShimmer.
     */
    private boolean onChangeFeedCollectionsLoading(androidx.databinding.ObservableBoolean FeedCollectionsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a listener firing mid-pass sets new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel feed = mFeed;
        int feedCollectionsVisibilityGet;
        int feedTrendingVisibilityGet;
        boolean feedCollectionsLoadingGet;
        boolean feedTrendingLoadingGet;
        boolean feedArtistsLoadingGet;
        int feedArtistsVisibilityGet;

        // When none of the eight flags is set, nothing is read and every view update below is
        // skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // Example: with only the feed replaced, dirtyFlags is 0x40, which every section mask
            // including this 0xc1 matches, so all six reads run.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt feedArtistsVisibility;
                if (feed != null) {
                    feedArtistsVisibility = feed.artistsVisibility;
                } else {
                    feedArtistsVisibility = null;
                }
                // Points slot 0 at the current feed's artistsVisibility, or unregisters it when
                // there is none.
                updateRegistration(0, feedArtistsVisibility);
                if (feedArtistsVisibility != null) {
                    feedArtistsVisibilityGet = feedArtistsVisibility.get();
                } else {
                    // 0 equals View.VISIBLE, so a missing feed leaves the list showing.
                    feedArtistsVisibilityGet = 0;
                }
            } else {
                // Unused default; the matching setVisibility below is guarded by the same mask.
                feedArtistsVisibilityGet = 0;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableInt feedCollectionsVisibility;
                if (feed != null) {
                    feedCollectionsVisibility = feed.collectionsVisibility;
                } else {
                    feedCollectionsVisibility = null;
                }
                updateRegistration(1, feedCollectionsVisibility);
                if (feedCollectionsVisibility != null) {
                    feedCollectionsVisibilityGet = feedCollectionsVisibility.get();
                } else {
                    feedCollectionsVisibilityGet = 0;
                }
            } else {
                feedCollectionsVisibilityGet = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableBoolean feedArtistsLoading;
                if (feed != null) {
                    feedArtistsLoading = feed.artistsLoading;
                } else {
                    feedArtistsLoading = null;
                }
                updateRegistration(2, feedArtistsLoading);
                if (feedArtistsLoading != null) {
                    feedArtistsLoadingGet = feedArtistsLoading.get();
                } else {
                    feedArtistsLoadingGet = false;
                }
            } else {
                feedArtistsLoadingGet = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableInt feedTrendingVisibility;
                if (feed != null) {
                    feedTrendingVisibility = feed.trendingVisibility;
                } else {
                    feedTrendingVisibility = null;
                }
                updateRegistration(3, feedTrendingVisibility);
                if (feedTrendingVisibility != null) {
                    feedTrendingVisibilityGet = feedTrendingVisibility.get();
                } else {
                    feedTrendingVisibilityGet = 0;
                }
            } else {
                feedTrendingVisibilityGet = 0;
            }
            // 0xd0 combines the collections loading bit 0x10 with the feed and invalidate bits.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean feedCollectionsLoading;
                if (feed != null) {
                    feedCollectionsLoading = feed.collectionsLoading;
                } else {
                    feedCollectionsLoading = null;
                }
                updateRegistration(4, feedCollectionsLoading);
                if (feedCollectionsLoading != null) {
                    feedCollectionsLoadingGet = feedCollectionsLoading.get();
                } else {
                    feedCollectionsLoadingGet = false;
                }
            } else {
                feedCollectionsLoadingGet = false;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableBoolean feedTrendingLoading;
                if (feed != null) {
                    feedTrendingLoading = feed.trendingLoading;
                } else {
                    feedTrendingLoading = null;
                }
                updateRegistration(5, feedTrendingLoading);
                if (feedTrendingLoading != null) {
                    feedTrendingLoadingGet = feedTrendingLoading.get();
                } else {
                    feedTrendingLoadingGet = false;
                }
            } else {
                feedTrendingLoadingGet = false;
            }
        } else {
            feedTrendingLoadingGet = false;
            feedCollectionsVisibilityGet = 0;
            feedArtistsVisibilityGet = 0;
            feedTrendingVisibilityGet = 0;
            feedCollectionsLoadingGet = false;
            feedArtistsLoadingGet = false;
        }
        // Views are updated only under the mask that read their value, so untouched sections keep
        // their current state.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.featuredList.setVisibility(feedArtistsVisibilityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.newList.setVisibility(feedCollectionsVisibilityGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.popularList.setVisibility(feedTrendingVisibilityGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // With no feed the loading value is false, so setShowShimmer receives false for each
            // marked section.
            HomeViewModel.setShowShimmer(this.featuredShimmer, feedArtistsLoadingGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            HomeViewModel.setShowShimmer(this.newShimmer, feedCollectionsLoadingGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            HomeViewModel.setShowShimmer(this.popularShimmer, feedTrendingLoadingGet);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed.artistsVisibility
        flag 1 (0x2L): feed.collectionsVisibility
        flag 2 (0x4L): feed.artistsLoading
        flag 3 (0x8L): feed.trendingVisibility
        flag 4 (0x10L): feed.collectionsLoading
        flag 5 (0x20L): feed.trendingLoading
        flag 6 (0x40L): feed
        flag 7 (0x80L): null
    flag mapping end*/
}
