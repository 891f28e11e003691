/*
 * Builds the home feed from three horizontal lists: trending search terms in a two-row staggered
 * grid, artists, and collections that page in more as they scroll. The fragment observes its view
 * model after asking it for the home data, and each notification names which list arrived. The
 * trending, artist and collection keys build that list's adapter and then fill it, while paginated
 * appends a further page of collections. Each list item opens its own screen with a shared-element
 * transition and passes the item as JSON or, for trending, its search term.
 */
package in.quasadex.stockpixel.fragments;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import in.quasadex.stockpixel.activities.CollectionDetailsActivity;
import in.quasadex.stockpixel.activities.ProfileActivity;
import in.quasadex.stockpixel.activities.SearchActivity;
import in.quasadex.stockpixel.databinding.FeedScreenBinding;
import in.quasadex.stockpixel.model.Artist;
import in.quasadex.stockpixel.model.PopularCollection;
import in.quasadex.stockpixel.model.Trending;
import in.quasadex.stockpixel.viewmodel.HomeViewModel;
import in.quasadex.stockpixel.utils.GridItemDecoration;

import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends Fragment implements Observer {
    private HomeViewModel viewModel;
    private FeedScreenBinding binding;
    private FastItemAdapter<Trending> trendingAdapter;
    private FastItemAdapter<Artist> artistAdapter;
    private FastItemAdapter<PopularCollection> collectionAdapter;
    private ItemAdapter loadingAdapter;

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new HomeViewModel(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_explore,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The view model is released together with the fragment, not with its view.
        viewModel.release();
        super.onDestroy();
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        // The observer is registered after loadHomeData() has started, so a result delivered
        // synchronously inside that call would not reach update.
        observe(viewModel);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof HomeViewModel) {
            HomeViewModel homeViewModel = (HomeViewModel) o;
            // The argument must be one of the four keys below; any other string is ignored, and a
            // null throws on the switch.
            switch ((String) arg) {
                case "trending":
                    // Each first-load key builds its adapter anew and attaches it before adding
                    // the list, so a repeated key replaces the earlier items.
                    setupTrending(binding.popularList);
                    trendingAdapter.add(homeViewModel.getTrendingList());
                    break;
                case "artist":
                    setupArtists(binding.featuredList);
                    artistAdapter.add(homeViewModel.getArtistList());
                    break;
                case "collection":
                    setupCollections(binding.newList);
                    collectionAdapter.add(homeViewModel.getCollectionList());
                    break;
                case "paginated":
                    // Paginated needs setupCollections to have run, because loadingAdapter and
                    // collectionAdapter are only created there; the progress row is dropped before
                    // the new page is appended.
                    loadingAdapter.clear();
                    collectionAdapter.add(homeViewModel.getCollectionList());
                    break;
            }
        }
    }

    private void bindViewModel() {
        binding.setFeed(viewModel);
        viewModel.loadHomeData();
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void setupCollections(RecyclerView newList) {
        // Collections scroll sideways, and the loading adapter at order 1 puts the progress row
        // after the last collection.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        collectionAdapter = new FastItemAdapter<>();
        loadingAdapter = new ItemAdapter<>();

        collectionAdapter.addAdapter(1, loadingAdapter);
        // Stable ids let the RecyclerView keep item views matched to collections by id across
        // updates.
        collectionAdapter.setHasStableIds(true);
        collectionAdapter.withOnClickListener(new OnClickListener<PopularCollection>() {
            @Override
            public boolean onClick(@Nullable View v, IAdapter<PopularCollection> itemAdapter,
                             PopularCollection item, int position) {
                Intent intent = new Intent(getActivity(), CollectionDetailsActivity.class);
                intent.putExtra("PopularCollection", new Gson().toJson(item));

                // The shared element is the rounded image inside the tapped row, paired with the
                // collection transition name.
                Pair sharedElement = Pair.create(v.findViewById(R.id.roundedImageView), getActivity().getString(R.string.collectionTransition));
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedElement);
                getActivity().startActivity(intent, options.toBundle());
                return false;
            }
        });
        newList.addItemDecoration(new GridItemDecoration(getActivity(), R.dimen.item_offset));
        newList.setLayoutManager(layoutManager);
        newList.addOnScrollListener(new EndlessRecyclerOnScrollListener(loadingAdapter) {
            @Override
            public void onLoadMore(int page) {
                loadingAdapter.clear();
                loadingAdapter.add(new ProgressItem().withEnabled(false));
                // The page requested is one past the listener's count: a count of 1 asks for page
                // 2 of the collections.
                viewModel.loadCollections(page + 1);
            }
        });
        newList.setAdapter(collectionAdapter);
    }

    private void observe(Observable observable) {
        observable.addObserver(this);
    }

    private void setupArtists(RecyclerView artists) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        // The artist list has no loading adapter and no scroll listener, so it shows only what the
        // artist notification delivers.
        artistAdapter = new FastItemAdapter<>();

        artistAdapter.setHasStableIds(true);

        artists.addItemDecoration(new GridItemDecoration(getActivity(), R.dimen.item_offset));
        artists.setLayoutManager(layoutManager);
        artistAdapter.withOnClickListener(new OnClickListener<Artist>() {
            @Override
            public boolean onClick(@Nullable View v, IAdapter<Artist> itemAdapter, Artist item, int position) {
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                // Both the whole artist and its attributes object are sent as separate JSON
                // extras, under the keys Artist and User.
                intent.putExtra("Artist", new Gson().toJson(item));
                intent.putExtra("User", new Gson().toJson(item.attributes));

                // The avatar in the tapped row is the shared element for the profile transition.
                View sharedView = v.findViewById(R.id.avatar_artist);
                String transitionName = getActivity().getString(R.string.profileTransition);

                ActivityOptions activityOptions =
                        ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedView, transitionName);

                getActivity().startActivity(intent, activityOptions.toBundle());
                return false;
            }
        });
        artists.setAdapter(artistAdapter);
    }

    private void setupTrending(RecyclerView popularList) {
        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);

        trendingAdapter = new FastItemAdapter<>();
        trendingAdapter.setHasStableIds(true);

        popularList.addItemDecoration(new GridItemDecoration(getActivity(), R.dimen.item_offset));
        trendingAdapter.withOnClickListener(new OnClickListener<Trending>() {
            @Override
            public boolean onClick(@Nullable View v, IAdapter<Trending> itemAdapter, Trending item, int position) {
                // The shared element is the activity's search view rather than a view in the
                // tapped item; the term itself goes in the term extra.
                View searchView = getActivity().findViewById(R.id.search);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("term", item.query);
                String transitionName = getString(R.string.searchTransition);
                ActivityOptions activityOptions = ActivityOptions.
                        makeSceneTransitionAnimation(getActivity(), searchView, transitionName);
                startActivity(intent, activityOptions.toBundle());
                return false;
            }
        });
        popularList.setAdapter(trendingAdapter);
        popularList.setLayoutManager(layoutManager);
    }
}
