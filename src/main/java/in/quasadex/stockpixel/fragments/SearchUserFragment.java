/*
 * Shows user search results in a list that loads more as it scrolls, and opens a profile with a
 * shared-element transition when a row is tapped. A UserSearchViewModel created in onCreate does
 * the fetching and notifies this fragment as a java.util.Observer. update() builds the recycler
 * only when the first non-empty result arrives, then appends each later page. search() restarts
 * the list, and onLoadMore asks the view model for the next page while fewer users are shown than
 * viewModel.totalUsers. The view model is released in onDestroy.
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
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.Gson;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.activities.ProfileActivity;
import in.quasadex.stockpixel.databinding.ListBinding;
import in.quasadex.stockpixel.model.SearchedArtists;
import in.quasadex.stockpixel.viewmodel.UserSearchViewModel;

import java.util.Observable;
import java.util.Observer;

public class SearchUserFragment extends Fragment implements Observer {

    /**
     * Current search text; onLoadMore does nothing while it is null, which search() relies on
     * while it resets paging.
     */
    private String query;
    /**
     * Null until the first non-empty result arrives; update() uses that to decide whether
     * setupRecycler still has to run.
     */
    private FastItemAdapter<SearchedArtists> adapter;
    /**
     * Sub-adapter that holds at most one disabled ProgressItem as the list footer; it is cleared
     * before each page request and when paging ends.
     */
    private ItemAdapter loadingAdapter;
    private ListBinding binding;
    private UserSearchViewModel viewModel;
    /**
     * Created in setupRecycler, so like adapter it stays null until the first result list is
     * shown.
     */
    private EndlessRecyclerOnScrollListener scrollListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null query means no search runs when the view is created; search(String) sets it.
        query = getArguments().getString("query", null);
        viewModel = new UserSearchViewModel(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_user, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The view model was created in onCreate, so it lives as long as the fragment rather than
        // its view.
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        // Registering again after the view is recreated adds no duplicate, because
        // Observable.addObserver skips an observer that is already present.
        observe(viewModel);

        if (query != null) {
            search(query);
        }
    }

    /**
     * A true argument is handled as the first page of a search: an empty list shows the error
     * view, otherwise the recycler is built if needed, the error hidden and the users appended. A
     * false argument is handled as a later page: users are appended, or an empty page ends paging.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof UserSearchViewModel) {
            UserSearchViewModel userSearchViewModel = (UserSearchViewModel) observable;
            if ((Boolean) o) {
                if (!userSearchViewModel.getArtists().isEmpty()) {
                    if (adapter == null) {
                        setupRecycler(binding.recyclerView);
                    }
                    userSearchViewModel.errorVisibility.set(View.GONE);
                    adapter.add(userSearchViewModel.getArtists());

                } else {
                    userSearchViewModel.errorVisibility.set(View.VISIBLE);
                }
            } else {
                if (!userSearchViewModel.getArtists().isEmpty()) {
                    adapter.add(userSearchViewModel.getArtists());
                } else {
                    // no more results: reset paging and drop the loading footer
                    scrollListener.disable();
                    loadingAdapter.clear();
                }
            }
        }
    }

    private void bindViewModel() {
        binding.setViewModel(viewModel);
    }

    /**
     * Stores the query in the arguments bundle that onCreate reads back, so a null query gives a
     * fragment that waits for search().
     */
    public static SearchUserFragment newInstance(String query) {
        SearchUserFragment searchUserFragment = new SearchUserFragment();

        Bundle bundle = new Bundle();
        bundle.putString("query", query);

        searchUserFragment.setArguments(bundle);

        return searchUserFragment;
    }

    /**
     * When results are already shown, the list is emptied and paging re-enabled before the view
     * model starts the new query; on the first call adapter is null, so the query is only stored
     * and sent.
     */
    public void search(String query) {

        if (adapter != null) {
            adapter.clear();
            // Paging starts again at page 2 of the new query. resetPageCount() calls onLoadMore at
            // once, which asks for nothing while query is null.
            this.query = null;
            scrollListener.enable().resetPageCount();
        }
        this.query = query;
        viewModel.search(query);
    }

    private void observe(Observable observable) {
        observable.addObserver(this);
    }

    private void setupRecycler(RecyclerView recyclerView) {
        adapter = new FastItemAdapter<>();
        loadingAdapter = new ItemAdapter<>();

        // Stable ids let RecyclerView keep each view matched to its item as pages are appended.
        adapter.setHasStableIds(true);

        // Attaching loadingAdapter at order 1 puts its progress item after all user rows, at the
        // end of the list.
        adapter.addAdapter(1, loadingAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.withOnClickListener(new OnClickListener<SearchedArtists>() {
            @Override
            public boolean onClick(View v, IAdapter<SearchedArtists> itemAdapter, SearchedArtists artist, int position) {

                Intent profileIntent = new Intent(getActivity(), ProfileActivity.class);

                // The tapped artist and its attributes are passed as two separate JSON strings.
                profileIntent.putExtra("Artist", new Gson().toJson(artist));
                profileIntent.putExtra("User", new Gson().toJson(artist.attributes));

                // The row's profile picture is the shared element, and the transition name comes
                // from a string resource.
                View sharedView = v.findViewById(R.id.item_user_profile_picture);
                String transitionName = getActivity().getString(R.string.profileTransition);
                ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity(), sharedView, transitionName);
                getActivity().startActivity(profileIntent, transitionActivityOptions.toBundle());
                return false;
            }
        });

        // loads the next page when the end of the list is reached
        recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(loadingAdapter) {
            @Override
            public void onLoadMore(int page) {
                // A null query means search() is in the middle of a reset; skipping here keeps
                // that reset from fetching a page.
                if (query != null) {

                    // Pages are shifted by one because viewModel.search loads the first page; for
                    // example, page 1 from the listener requests page 2.
                    int next = page + 1;
                    Log.wtf("page", String.valueOf(next));

                    // The footer is removed before counting, so getItemCount covers only users.
                    // With 30 of 45 users shown, the spinner is added and the next page requested;
                    // at 45, neither happens.
                    loadingAdapter.clear();

                    if (adapter.getItemCount() < viewModel.totalUsers) {
                        loadingAdapter.add(new ProgressItem().withEnabled(false));
                        viewModel.fetchUsers(next, query);

                    }

                }
            }
        });


    }
}
