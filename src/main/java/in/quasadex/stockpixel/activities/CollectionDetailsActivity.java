/*
 * Shows one popular collection, which arrives as JSON in the "PopularCollection" extra, and pages
 * its photos into a two-column staggered grid. The view model is an Observable, and this activity
 * is its Observer. A true notification builds the grid, each later batch of photos is appended,
 * and an empty batch stops paging. Scrolling near the end shows a progress footer and asks for the
 * next page. Tapping a photo opens DetailActivity with the photo as JSON and a shared-element
 * transition.
 */
package in.quasadex.stockpixel.activities;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;


import com.google.gson.Gson;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import in.quasadex.stockpixel.GridRecyclerView;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.databinding.HeaderBinding;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.PopularCollection;
import in.quasadex.stockpixel.viewmodel.PopularCollectionViewModel;

import java.util.Observable;
import java.util.Observer;

public class CollectionDetailsActivity extends AppCompatActivity implements Observer {

    private FastItemAdapter<Photos> adapter;
    private PopularCollectionViewModel viewModel;
    private HeaderBinding binding;
    private PopularCollection collection;
    private ItemAdapter footerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, Gson returns null and the title lookup further down fails.
        collection = new Gson().fromJson(getIntent().getStringExtra("PopularCollection"), PopularCollection.class);
        bindCollection(collection);
        // The view model is created in bindCollection, so this call must follow it; refresh has
        // already been started before the observer is registered.
        observe(viewModel);
        // Lets the layout draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(collection.attributes.title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs Lollipop, so the flag is cleared and the colour set only at
            // that level or above.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // For example, a photosCount of 42 shows "42 photos".
        getSupportActionBar().setSubtitle(collection.attributes.photosCount + " photos");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        viewModel.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof PopularCollectionViewModel) {
            PopularCollectionViewModel viewModel = (PopularCollectionViewModel) o;
            // arg must be a Boolean; true builds the grid. adapter, footerAdapter and
            // scrollListener stay null until setupGrid runs, so the first notification needs true.
            if ((Boolean) arg) setupGrid(binding.gridList);
            // A non-empty batch is appended. An empty one means there is nothing more to load, so
            // paging stops and the progress footer is removed.
            if (!viewModel.getPhotos().isEmpty()) adapter.add(viewModel.getPhotos());
            else {
                scrollListener.disable();
                footerAdapter.clear();
            }
        }
    }

    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clears only the given bits: flags 0b1100 with bits 0b0100 leaves 0b1000.
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void bindCollection(PopularCollection collection) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collectiondetails);
        viewModel = new PopularCollectionViewModel(this, collection);
        binding.setHeader(viewModel);
        viewModel.refresh();
    }

    private void setupGrid(GridRecyclerView recyclerView) {
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new FastItemAdapter<>();
        footerAdapter = new ItemAdapter<>();
        adapter.setHasStableIds(true);
        // Placed at index 1, after the item list at index 0, so the progress item shows below the
        // photos.
        adapter.addAdapter(1, footerAdapter);
        adapter.withOnClickListener(new OnClickListener<Photos>() {
            @Override
            public boolean onClick(@Nullable View v, IAdapter<Photos> itemAdapter, Photos item, int position) {
                Intent intent = new Intent(CollectionDetailsActivity.this, DetailActivity.class);
                intent.putExtra("Photo", new Gson().toJson(item));
                String transitionName = getString(R.string.previewTransition);
                // The tapped image is the shared element, and the string resource gives the
                // transition name both screens use.
                View viewStart = v.findViewById(R.id.item_image_grid_img);
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(CollectionDetailsActivity.this,
                        viewStart,
                        transitionName);
                startActivity(intent, options.toBundle());
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 30 off-screen item views ready so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(30);
        // Stored in a field so that update can disable it once an empty batch arrives.
        recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                // The footer is cleared first so that getItemCount counts only photos. For
                // example, with photosCount 50 and 30 loaded, a progress item is added and the
                // page after currentPage is requested; at 50 loaded nothing is requested.
                footerAdapter.clear();
                if (adapter.getItemCount() < collection.attributes.photosCount) {
                    footerAdapter.add(new ProgressItem().withEnabled(false));
                    viewModel.loadPage(currentPage + 1);
                }
            }
        });
    }

    /**
     * Registers this activity to receive update calls from the given Observable.
     */
    public void observe(Observable observable) {
        observable.addObserver(this);
    }
}
