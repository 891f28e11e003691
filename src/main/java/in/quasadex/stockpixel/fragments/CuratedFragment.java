/*
 * Shows curated photos in a two-column staggered grid that loads more pages as the user scrolls.
 * The fragment registers as an observer of its view model after asking it to load. Each
 * notification carries a boolean, and true marks the first batch, which builds the grid before
 * items are added. Scrolling near the end puts a progress row into a secondary adapter and asks
 * the view model for the next page; an empty batch removes that row and stops further paging.
 * Tapping a photo opens the detail screen with the photo as JSON and a shared-element transition
 * on its image.
 */
package in.quasadex.stockpixel.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.activities.DetailActivity;
import in.quasadex.stockpixel.databinding.GridScreenBinding;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.viewmodel.CuratedPhotosViewModel;

import java.util.Observable;
import java.util.Observer;

public class CuratedFragment extends Fragment implements Observer {
    private GridScreenBinding binding;
    private CuratedPhotosViewModel viewModel;
    private FastItemAdapter<Photos> adapter;
    private ItemAdapter loadingAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Every grid built in setupGrid uses this listener; returning false leaves the click
     * unconsumed for the adapter.
     */
    private OnClickListener<Photos> itemClickListener = new OnClickListener<Photos>() {
        @Override
        public boolean onClick(View v, IAdapter<Photos> itemAdapter, Photos item, int position) {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            // The photo travels as a JSON string under the Photo key, so the receiving screen has
            // to parse it back.
            intent.putExtra("Photo", new Gson().toJson(item));
            String transitionName = getString(R.string.previewTransition);
            View sharedImage = v.findViewById(R.id.item_image_grid_img);
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedImage, transitionName);
            startActivity(intent, options.toBundle());

            return false;
        }
    };

    public CuratedFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new CuratedPhotosViewModel(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_curated, container, false);
        binding.container.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The view model's work is released when the fragment itself is destroyed, not when only
        // its view goes away.
        viewModel.dispose();
        super.onDestroy();
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        // The observer is added only after load() has started, so a result delivered synchronously
        // inside load() would not reach update.
        observe(viewModel);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The binding is null until onCreateView runs, and this hint can arrive before that.
        if (binding != null) {
            if (visible) {
                binding.coordinator.setVisibility(View.VISIBLE);
            } else {
                binding.coordinator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof CuratedPhotosViewModel) {
            CuratedPhotosViewModel curatedPhotos = (CuratedPhotosViewModel) o;
            // True marks the first batch: the grid, its adapters and the scroll listener are
            // created only then, and later batches reuse them.
            if ((boolean) arg) {
                setupGrid(binding.gridList);
                binding.gridList.scheduleLayoutAnimation();
            }

            // An empty batch means there is nothing more to load: the progress row is removed and
            // the scroll listener stops asking for pages.
            if (!curatedPhotos.getPhotos().isEmpty())
                adapter.add(curatedPhotos.getPhotos());
            else {
                loadingAdapter.clear();
                scrollListener.disable();
            }
        }
    }

    private void bindViewModel() {
        binding.setItem(viewModel);
        viewModel.load();
    }

    public static CuratedFragment newInstance() {
        return new CuratedFragment();
    }

    public void observe(Observable observable) {
        observable.addObserver(this);
    }

    private void setupGrid(RecyclerView gridList) {
        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        adapter = new FastItemAdapter<>();
        loadingAdapter = new ItemAdapter<>();

        adapter.setHasStableIds(true);
        // The loading adapter sits at order 1, after the photo items, so its progress row shows at
        // the end of the grid.
        adapter.addAdapter(1, loadingAdapter);
        adapter.withOnClickListener(itemClickListener);
        gridList.setAdapter(adapter);
        gridList.setLayoutManager(layoutManager);

        // Keeps up to 100 off-screen item views bound, so scrolling back does not have to rebind
        // them.
        gridList.setItemViewCacheSize(100);
        scrollListener = new EndlessRecyclerOnScrollListener(loadingAdapter) {
            @Override
            public void onLoadMore(int page) {
                // The progress row is replaced rather than appended, so at most one shows while a
                // page loads; the page passed on is one more than the listener's count.
                page++;
                Log.wtf("page", String.valueOf(page));
                loadingAdapter.clear();
                loadingAdapter.add(new ProgressItem().withEnabled(false));
                viewModel.loadPage(page);
            }
        };
        gridList.addOnScrollListener(scrollListener);
    }
}
