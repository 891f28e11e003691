/*
 * Searches photos for a query and shows the results in a two-column staggered grid that pages in
 * more as the user scrolls. The first query comes from the arguments set by newInstance and runs
 * once the view exists. Later queries come through search(), which empties the grid and resets
 * paging. The view model notifies with true for a fresh search result and false for a further
 * page: an empty fresh result shows the error view, and an empty page removes the progress row and
 * stops paging. Tapping a photo opens the detail screen with the photo as JSON.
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
import in.quasadex.stockpixel.databinding.ContentBaseBinding;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.viewmodel.PhotoSearchViewModel;

import java.util.Observable;
import java.util.Observer;

public class SearchPhotosFragment extends Fragment implements Observer {
    private ContentBaseBinding binding;
    private PhotoSearchViewModel viewModel;
    private FastItemAdapter<Photos> adapter;
    private ItemAdapter loadingAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Read in onCreate from the arguments and replaced by each search(); onLoadMore pages with
     * this value.
     */
    private String query;

    public SearchPhotosFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance; a missing query key gives null and no first search.
        query = getArguments().getString("query", null);
        viewModel = new PhotoSearchViewModel(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_photos, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        viewModel.release();
        super.onDestroy();
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        observe(viewModel);
        // A null query leaves the grid empty until search() is called.
        if (query != null)
            search(query);
    }

    @Override
    public void update(Observable o, final Object arg) {
        if (o instanceof PhotoSearchViewModel) {
            PhotoSearchViewModel photoSearchViewModel = (PhotoSearchViewModel) o;
            // The adapter is created lazily on the first non-empty fresh result, so an empty first
            // search never builds the grid.
            if ((boolean) arg) {
                if (!photoSearchViewModel.getPhotos().isEmpty()) {
                    if (adapter == null) setupGrid(binding.recyclerView);
                    // A non-empty result hides the error view that an earlier empty search may
                    // have shown.
                    photoSearchViewModel.errorVisibility.set(View.GONE);
                    adapter.add(photoSearchViewModel.getPhotos());
                } else photoSearchViewModel.errorVisibility.set(View.VISIBLE);
            }
            else {
                // Page results only arrive after setupGrid, since searchPage is called only from
                // its scroll listener, so adapter and loadingAdapter are already set here.
                if (!photoSearchViewModel.getPhotos().isEmpty()) {
                    adapter.add(photoSearchViewModel.getPhotos());
                }
                else {
                    loadingAdapter.clear();
                    scrollListener.disable();
                }
            }
        }
    }

    private void bindViewModel() {
        binding.setViewModel(viewModel);
    }

    private void observe(Observable observable) {
        observable.addObserver(this);
    }

    private void setupGrid(RecyclerView gridList) {
        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        adapter = new FastItemAdapter<>();
        loadingAdapter = new ItemAdapter<>();

        adapter.setHasStableIds(true);
        // The loading adapter at order 1 keeps the progress row after the photo items.
        adapter.addAdapter(1, loadingAdapter);
        adapter.withOnClickListener(new OnClickListener<Photos>() {
            @Override
            public boolean onClick(View v, IAdapter<Photos> itemAdapter, Photos item, int position) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("Photo", new Gson().toJson(item));
                String transitionName = getString(R.string.previewTransition);
                View sharedImage = v.findViewById(R.id.item_image_grid_img);
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedImage, transitionName);
                startActivity(intent, options.toBundle());

                return false;
            }
        });
        gridList.setAdapter(adapter);
        gridList.setLayoutManager(layoutManager);
        scrollListener = new EndlessRecyclerOnScrollListener(loadingAdapter) {
            @Override
            public void onLoadMore(int page) {
                // Reads the query of the last search (or of the arguments).
                Log.wtf("query", query + ":" + page);
                if (query != null) {
                    page++;
                    Log.wtf("page", String.valueOf(page));
                    loadingAdapter.clear();
                    // The progress row is cleared first, so getItemCount counts only photos; with
                    // totalPhotos at 80 and 80 photos shown, no row is added and no page is
                    // requested.
                    if (adapter.getItemCount() < viewModel.totalPhotos) {
                        loadingAdapter.add(new ProgressItem().withEnabled(false));
                        viewModel.searchPage(page, query);
                    }
                }
            }
        };
        gridList.addOnScrollListener(scrollListener);
    }

    public static SearchPhotosFragment newInstance(String query) {
        SearchPhotosFragment fragment = new SearchPhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void search(String searchQuery) {
        if (adapter != null) {
            adapter.clear();
            // Paging starts again at page 2 of the new query. resetPageCount() calls onLoadMore at
            // once, which asks for nothing while query is null.
            query = null;
            scrollListener.enable().resetPageCount();
        }
        // The new query is stored only after the reset, and later pages are then fetched with it.
        query = searchQuery;
        viewModel.search(searchQuery);
    }
}
