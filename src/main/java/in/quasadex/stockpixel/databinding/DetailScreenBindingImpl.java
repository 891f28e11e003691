/*
 * Binds a LinksViewModel to a screen of buttons and text links by attaching click listeners that
 * forward each click to one of the model's open methods. setDetail stores the model, watches it in
 * observer slot 0, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the bits under the object lock and, if either bit was
 * set, refreshes or clears the listeners on eight views. Each of the seven listener classes is
 * created once per binding and then reused.
 */
package in.quasadex.stockpixel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import in.quasadex.stockpixel.BR;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.viewmodel.LinksViewModel;

import pl.droidsonroids.gif.GifImageView;

public class DetailScreenBindingImpl extends AboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that need only a field reference are found by id and stored in slots 9 to 21 of the
     * 22-slot array from mapBindings; slots 0 to 8 hold the root and the views located by their
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.app_title, 10);
        sViewsWithIds.put(R.id.imageView5, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.textView22, 13);
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.title_support, 15);
        sViewsWithIds.put(R.id.textView20, 16);
        sViewsWithIds.put(R.id.title_author, 17);
        sViewsWithIds.put(R.id.gif_imageview2, 18);
        sViewsWithIds.put(R.id.gif_imageview, 19);
        sViewsWithIds.put(R.id.textView18, 20);
        sViewsWithIds.put(R.id.textView11, 21);
    }
    // views
    private ShareClickListener shareClickHandler;
    /**
     * Like shareClickHandler above it, each handler field starts null and is filled on the first
     * bind that has a non-null model; later binds reuse the object and only replace its model.
     */
    private BackClickListener backClickHandler;
    private FavoriteClickListener favoriteClickHandler;
    private DownloadClickListener downloadClickHandler;
    private SetClickListener setClickHandler;
    private ReportClickListener reportClickHandler;
    private PreviewClickListener previewClickHandler;
    /**
     * The root FrameLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * mapBindings walks the inflated tree once and fills a 22-slot view array, which the private
     * constructor passes to the superclass in a fixed order.
     */
    public DetailScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of observer slots, matching the single slot 0
     * that setDetail registers and onFieldChange handles.
     */
    private DetailScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[10]
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[4]
            , (GifImageView) bindings[19]
            , (GifImageView) bindings[18]
            , (CircleImageView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[21]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            , (TextView) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (Toolbar) bindings[9]
            , (View) bindings[14]
            );
        // Clearing the binding tags that mapBindings used to find these views leaves each view's
        // tag free for other use.
        this.portfolioButton.setTag(null);
        this.rateButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.twitterLink.setTag(null);
        this.websiteLink.setTag(null);
        this.instagramLink.setTag(null);
        this.steamLink.setTag(null);
        this.rateLink.setTag(null);
        this.donateLink.setTag(null);
        // setRootTag attaches this binding to the root view, so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // Dirty bit 0x2 makes the first executeBindings assign listeners; until setDetail is
        // called the model is null, so each listener is set to null.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because bit 0x2 alone already selects every binding in
     * executeBindings, so bits set earlier add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from any change or invalidation until executeBindings takes and clears the
     * bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used when the variable is set by id rather than through setDetail; an object of another type
     * under BR.viewModel fails the cast with a ClassCastException, while null passes through.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is reported back as not set.
        if (BR.viewModel == variableId) {
            setDetail((LinksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves observer slot 0 from the previous model to this one, or empties it
     * for null, so only the current model's notifications reach onFieldChange. Bit 0x1 is set
     * under the same lock executeBindings uses to take the bits, so a concurrent bind either sees
     * it or leaves it for the next pass.
     */
    @Override
    public void setDetail(@Nullable LinksViewModel Detail) {
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called for changes of a registered observable, and slot 0 is the model; returning true tells
     * the framework a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((LinksViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the whole-object change that notifyChange reports, and only that marks the
     * listeners dirty. A single property change returns false, since the listeners depend on which
     * model is set, not on its property values.
     */
    private boolean onChangeDetail(LinksViewModel Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared in one synchronized step, so a change that arrives while
     * views are being updated sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LinksViewModel detail = mDetail;
        SetClickListener detailSet = null;
        // Example: after the constructor the bits are 0x2, so 0x2 & 0x3 = 0x2 and the listeners
        // are assigned; after setDetail they are 0x1, giving 0x1 and the same path.
        long dirtyDetail = dirtyFlags & 0x3L;
        BackClickListener detailBack;
        FavoriteClickListener detailFavorite;
        DownloadClickListener detailDownload;
        ReportClickListener detailReport;
        PreviewClickListener detailPreview;
        ShareClickListener detailShare;

        // setValue is only reached with a non-null model here, so every listener attached to a
        // view has a model to call when clicked.
        if (dirtyDetail != 0 && detail != null) {
            ShareClickListener share = this.shareClickHandler;
            if (share == null) {
                share = new ShareClickListener();
                this.shareClickHandler = share;
            }
            detailShare = share.setValue(detail);
            BackClickListener back = this.backClickHandler;
            if (back == null) {
                back = new BackClickListener();
                this.backClickHandler = back;
            }
            detailBack = back.setValue(detail);
            FavoriteClickListener favorite = this.favoriteClickHandler;
            if (favorite == null) {
                favorite = new FavoriteClickListener();
                this.favoriteClickHandler = favorite;
            }
            detailFavorite = favorite.setValue(detail);
            DownloadClickListener download = this.downloadClickHandler;
            if (download == null) {
                download = new DownloadClickListener();
                this.downloadClickHandler = download;
            }
            detailDownload = download.setValue(detail);
            SetClickListener set = this.setClickHandler;
            if (set == null) {
                set = new SetClickListener();
                this.setClickHandler = set;
            }
            detailSet = set.setValue(detail);
            ReportClickListener report = this.reportClickHandler;
            if (report == null) {
                report = new ReportClickListener();
                this.reportClickHandler = report;
            }
            detailReport = report.setValue(detail);
            PreviewClickListener preview = this.previewClickHandler;
            if (preview == null) {
                preview = new PreviewClickListener();
                this.previewClickHandler = preview;
            }
            detailPreview = preview.setValue(detail);
        } else {
            detailBack = null;
            detailFavorite = null;
            detailDownload = null;
            detailShare = null;
            detailPreview = null;
            detailReport = null;
        }
        // This block fixes which listener each button gets. For example, portfolioButton receives
        // the SetClickListener, so it calls openNetlifySite, and websiteLink calls openWebsite.
        if (dirtyDetail != 0) {
            this.portfolioButton.setOnClickListener(detailSet);
            this.rateButton.setOnClickListener(detailFavorite);
            this.twitterLink.setOnClickListener(detailDownload);
            this.websiteLink.setOnClickListener(detailReport);
            this.instagramLink.setOnClickListener(detailBack);
            this.steamLink.setOnClickListener(detailShare);
            // rateButton and rateLink share the same FavoriteClickListener instance,
            // so both call openPlayStore.
            this.rateLink.setOnClickListener(detailFavorite);
            this.donateLink.setOnClickListener(detailPreview);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements View.OnClickListener{
        private LinksViewModel value;
        /**
         * Returns this listener only for a non-null model, so the caller attaches null instead of
         * a listener with nothing to call.
         */
        public BackClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Attached to instagramLink; the clicked view is passed on to openInstagram.
         */
        @Override
        public void onClick(View arg0) {
            value.openInstagram(arg0);
        }
    }
    /**
     * Attached to twitterLink; the clicked view is passed on to openTwitter.
     */
    public static class DownloadClickListener implements View.OnClickListener{
        private LinksViewModel value;
        public DownloadClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openTwitter(arg0);
        }
    }

    public static class FavoriteClickListener implements View.OnClickListener{
        private LinksViewModel value;
        public FavoriteClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openPlayStore(arg0);
        }
    }
    /**
     * Attached to donateLink; the clicked view is passed on to openDonate.
     */
    public static class PreviewClickListener implements View.OnClickListener{
        private LinksViewModel value;
        public PreviewClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openDonate(arg0);
        }
    }
    public static class SetClickListener implements View.OnClickListener{
        private LinksViewModel value;
        public SetClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openNetlifySite(arg0);
        }
    }
    /**
     * Attached to steamLink; the clicked view is passed on to openSteam.
     */
    public static class ShareClickListener implements View.OnClickListener{
        private LinksViewModel value;
        public ShareClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openSteam(arg0);
        }
    }
    public static class ReportClickListener implements View.OnClickListener{
        private LinksViewModel value;
        public ReportClickListener setValue(LinksViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openWebsite(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
