/*
 * Shows video search results in an auto-playing video list, loads more while scrolling, and offers
 * play, download and share actions for each item. A VideoSearchViewModel created in onCreate
 * notifies this fragment as an Observer. Boolean notifications carry result pages, and String
 * notifications report whether download links for a chosen video are ready. The player inside
 * VideoAskPlayerRecyclerView is started in onResume and released in onPause, in onDestroy, and in
 * onStop on Android N and later. The recycler is built on the first non-empty result, and the
 * player's media list is refreshed from the adapter after each page is appended.
 */
package in.quasadex.stockpixel.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.exoplayer2.util.Util;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.VideoAskPlayerRecyclerView;
import in.quasadex.stockpixel.VideoViewHolder;
import in.quasadex.stockpixel.activities.PlayerActivity;
import in.quasadex.stockpixel.databinding.VideoAskBinding;
import in.quasadex.stockpixel.model.Video;
import in.quasadex.stockpixel.model.VideoAsk;
import in.quasadex.stockpixel.utils.GridItemDecoration;
import in.quasadex.stockpixel.viewmodel.VideoSearchViewModel;

import java.util.Observable;
import java.util.Observer;

public class SearchVideoFragment extends Fragment implements Observer {


    /**
     * Search text; onLoadMore does nothing while it is null, which search() relies on during a
     * reset.
     */
    private String query;
    private VideoAskBinding binding;
    /**
     * Null until the first non-empty result; update() checks this to decide whether setupRecycler
     * must run.
     */
    private FastItemAdapter<VideoAsk> adapter;
    private VideoSearchViewModel viewModel;
    /**
     * Holds at most one disabled ProgressItem, shown after the video rows while a page loads.
     */
    private ItemAdapter loadingAdapter;
    /**
     * Item whose download button was tapped last, kept so the LINKS_NOT_READY branch can still
     * download it.
     */
    private VideoAsk selectedVideo;
    private EndlessRecyclerOnScrollListener scrollListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = getArguments().getString("query", null);
        viewModel = new VideoSearchViewModel(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_videos, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Log.wtf("search_video", "onDestroy");
        // The recycler teardown runs only while a player exists; the view model is released either
        // way.
        if (binding.videoRecyclerView.player != null) {
            binding.videoRecyclerView.removeOnScrollListener(scrollListener);
            binding.videoRecyclerView.release();
            binding.videoRecyclerView.setAdapter(null);

        }
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.wtf("search_video", "onPause");
        super.onPause();
        // The player is released whenever the fragment leaves the foreground and is recreated in
        // onResume; each call is guarded by a null check on player.
        if (binding.videoRecyclerView.player != null) {
            binding.videoRecyclerView.release();
        }
    }


    @Override
    public void onResume() {
        Log.wtf("search_video", "onResume");
        super.onResume();
        if (binding.videoRecyclerView.player == null) {
            binding.videoRecyclerView.initialize(getActivity().getApplicationContext());

        }
    }

    @Override
    public void onStart() {
        Log.wtf("search_video", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.wtf("search_video", "onStop");
        // On API level N and later the player is also released here; below that, only onPause and
        // onDestroy release it.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            if (binding.videoRecyclerView.player != null) {
                binding.videoRecyclerView.release();
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        observe(viewModel);
        if (query != null) {
            search(query);
        }
    }


    /**
     * String arguments report link loading; any other argument is cast to Boolean and handled as a
     * result page, true for the first page of a search and false for a later one.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof VideoSearchViewModel) {
            VideoSearchViewModel videoSearchViewModel = (VideoSearchViewModel) o;
            if (arg instanceof String) {
                String message = (String) arg;
                switch (message) {
                    case "LINKS_READY":
                        // The dialog lists the file variants of the video that the view model
                        // holds as selected.
                        showQualityDialog(videoSearchViewModel.getSelectedVideo());
                        break;
                    case "LINKS_NOT_READY":
                        // Without links, the download uses the item's own videoUrl, passing the
                        // id, the id plus an underscore, and "default" as the remaining arguments.
                        if (selectedVideo != null) {
                            viewModel.downloadVideo(selectedVideo.videoUrl, selectedVideo.id, selectedVideo.id + "_", "default");
                        }
                        break;
                }
            } else {
                if ((Boolean) arg) {
                    if (!videoSearchViewModel.getVideos().isEmpty()) {
                        if (adapter == null) {
                            setupRecycler(binding.videoRecyclerView);
                        }
                        videoSearchViewModel.errorVisibility.set(View.GONE);
                        adapter.add(videoSearchViewModel.getVideos());
                        // The player's list is reset to every adapter item after each append, so
                        // playback covers all loaded videos and not only the newest page.
                        binding.videoRecyclerView.setMediaObjects(adapter.getAdapterItems());
                    } else {
                        videoSearchViewModel.errorVisibility.set(View.VISIBLE);
                    }
                } else {
                    if (!videoSearchViewModel.getVideos().isEmpty()) {
                        adapter.add(videoSearchViewModel.getVideos());
                        binding.videoRecyclerView.setMediaObjects(adapter.getAdapterItems());
                    } else {
                        // no more results: drop the loading footer and reset paging
                        loadingAdapter.clear();
                        scrollListener.disable();
                    }
                }
            }
        }
    }

    /**
     * Puts the query in the arguments bundle that onCreate reads; a null query leaves the fragment
     * idle until search() is called.
     */
    public static SearchVideoFragment newInstance(String query) {
        SearchVideoFragment searchVideoFragment = new SearchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        searchVideoFragment.setArguments(bundle);
        return searchVideoFragment;
    }

    /**
     * On a repeat search the list is emptied and paging re-enabled first; on the first call
     * adapter is null, so the query is only stored and passed to the view model.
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

    /**
     * Each dialog entry reads QUALITY - WIDTHxHEIGHT; for example, a file with quality "hd", width
     * 1280 and height 720 shows as "HD - 1280x720". With no files, a toast is shown instead.
     */
    private void showQualityDialog(Video video) {
        if (video.videoFiles.size() != 0) {
            String[] qualityItems = new String[video.videoFiles.size() - 1];
            for (int i = 0; i < video.videoFiles.size() - 1; i++) {
                qualityItems[i] = video.videoFiles.get(i).quality.toUpperCase() + " - " + video.videoFiles.get(i).width + "x" + video.videoFiles.get(i).height;
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                    .setTitle("Download Quality")
                    .setItems(qualityItems, new DialogInterface.OnClickListener() {
                        // Tapping entry which downloads file which. The name argument is built
                        // from the page URL: the video path prefix is cut off and each run of
                        // non-letters becomes one space, so "my-video-123/" gives "my video ".
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //The 'which' argument contains the index position of the selected item
                            viewModel.downloadVideo(video.videoFiles.get(which).link,
                                    video.id,
                                    video.url.replace("https://www.pexels.com/video/", "").replaceAll("[^a-zA-Z]+", " "),
                                    video.videoFiles.get(which).width + "x" + video.videoFiles.get(which).height);
                        }
                    });
            builder.show();
        } else {
            Toast.makeText(getActivity(), "Download options unavailable. Try again later ", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupRecycler(VideoAskPlayerRecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new FastItemAdapter<>();
        loadingAdapter = new ItemAdapter<>();

        // Stable ids keep views matched to items while pages are appended.
        adapter.setHasStableIds(true);

        // Order 1 places the loading footer after all video rows.
        adapter.addAdapter(1, loadingAdapter);

        adapter.withOnClickListener(new OnClickListener<VideoAsk>() {
            @Override
            public boolean onClick(View v, IAdapter<VideoAsk> itemAdapter, VideoAsk ask, int position) {

                // Tapping an item opens PlayerActivity with its videoUrl; returning false leaves
                // the click unconsumed.
                Intent videoPlayerIntent = new Intent(getContext(), PlayerActivity.class);
                videoPlayerIntent.putExtra("video_url", ask.videoUrl);
                startActivity(videoPlayerIntent);

                return false;
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridItemDecoration(getActivity(), R.dimen.video_item_offset));
        recyclerView.setAdapter(adapter);
        // loads the next page when the end of the list is reached
        recyclerView.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(loadingAdapter) {
            // No total is checked here: each call shows the footer and requests the next page.
            // Paging stops only when update() gets an empty later page and disables this listener.
            // Page 1 requests page 2, since viewModel.search loads the first page.
            @Override
            public void onLoadMore(int page) {
                Log.wtf("query", query + ":" + page);
                if (query != null) {

                    int next = page + 1;

                    Log.wtf("page", String.valueOf(next));

                    loadingAdapter.clear();

                    loadingAdapter.add(new ProgressItem().withEnabled(false));
                    viewModel.searchPage(next, query);
                }
            }
        });

        // download button of a video item
        adapter.withEventHook(new ClickEventHook<VideoAsk>() {
            // Binds only to VideoViewHolder rows; returning null for other holders, such as the
            // progress footer, attaches no listener.
            @Nullable
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof VideoViewHolder) {
                    return ((VideoViewHolder) viewHolder).downloadButton;
                }
                return null;
            }

            @Override
            public void onClick(View view, int position, FastAdapter<VideoAsk> fastAdapter, VideoAsk ask) {
                // selectedVideo is set before the link request, so a LINKS_NOT_READY reply can
                // find it.
                selectedVideo = ask;
                viewModel.loadVideoLinks(ask.id);
            }
        });

        // share button of a video item
        adapter.withEventHook(new ClickEventHook<VideoAsk>() {
            // Same binding rule as the download hook, but for the share button.
            @Nullable
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof VideoViewHolder) {
                    return ((VideoViewHolder) viewHolder).shareButton;
                }
                return null;
            }

            @Override
            public void onClick(View view, int position, FastAdapter<VideoAsk> fastAdapter, VideoAsk ask) {
                viewModel.share(ask.videoUrl);
            }
        });


    }

    /**
     * Observable.addObserver ignores an observer that is already registered, so repeat calls after
     * the view is recreated add no duplicate.
     */
    private void observe(Observable observable) {
        observable.addObserver(this);
    }

    private void bindViewModel() {
        binding.setViewModel(viewModel);
    }



}
