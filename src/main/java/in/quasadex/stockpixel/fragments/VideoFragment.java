/*
 * Lists videos in a vertical recycler view that plays them inline, pages in more as the user
 * scrolls, and offers download and share buttons on each item. The fragment observes its view
 * model after asking for the first page. A notification of true builds the list, each non-empty
 * batch goes both to the player view and to the adapter, and an empty batch stops paging. The
 * inline player follows the lifecycle: it is created on resume when needed and released on pause,
 * stop and destroy. Tapping an item opens the full player on the medium-quality URL.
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

import in.quasadex.stockpixel.HitViewHolder;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.VideoPlayerRecyclerView;
import in.quasadex.stockpixel.activities.PlayerActivity;
import in.quasadex.stockpixel.databinding.VideoPlayerBinding;
import in.quasadex.stockpixel.model.Hit;
import in.quasadex.stockpixel.viewmodel.VideosViewModel;
import in.quasadex.stockpixel.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class VideoFragment extends Fragment implements Observer {
    private VideoPlayerBinding binding;
    private VideosViewModel viewModel;
    private FastItemAdapter<Hit> adapter;
    private ItemAdapter loadingAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Only the medium rendition's URL is passed to the player screen.
     */
    private OnClickListener<Hit> itemClickListener = new OnClickListener<Hit>() {
        @Override
        public boolean onClick(View v, IAdapter<Hit> itemAdapter, Hit item, int position) {
            Intent intent = new Intent(getContext(), PlayerActivity.class);
            intent.putExtra("video_url", item.videos.medium.url);
            startActivity(intent);
            return false;
        }
    };

    public VideoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new VideosViewModel(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Log.wtf("Fragment_video", "onDestroy");
        // Release is called only while a player exists, because pause, stop and destroy all reach
        // this step.
        if (binding.recyclerView.player != null) {
            binding.recyclerView.release();
        }
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.wtf("Fragment_video", "onPause");
        super.onPause();
        // On pause the player is released at every API level.
        if (binding.recyclerView.player != null) {
            binding.recyclerView.release();
        }
    }

    @Override
    public void onResume() {
        Log.wtf("Fragment_video", "onResume");
        super.onResume();
        // Below API 24 the player is created again on every resume; from API 24 on, it is created
        // only when none exists.
        if (Util.SDK_INT < Build.VERSION_CODES.N || (binding.recyclerView.player == null)) {
            binding.recyclerView.init(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onStart() {
        Log.wtf("Fragment_video", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.wtf("Fragment_video", "onStop");
        // From API 24 on, the player is also released on stop.
        if (Util.SDK_INT >= Build.VERSION_CODES.N) {
            if (binding.recyclerView.player != null) {
                binding.recyclerView.release();
            }
        }
        super.onStop();
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        observe(viewModel);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof VideosViewModel) {
            VideosViewModel viewModel = (VideosViewModel) o;
            // True marks the first batch and builds the adapters, the decoration and the
            // listeners; later batches reuse them.
            if ((Boolean) arg) setupRecycler(binding.recyclerView);
            if (!viewModel.getHits().isEmpty()) {
                // The same batch is handed to the recycler view's media objects and also appended
                // to the adapter.
                binding.recyclerView.setMediaObjects(viewModel.getHits());
                adapter.add(viewModel.getHits());
            }
            else {
                // An empty batch removes the progress row and disables the scroll listener, which
                // ends paging.
                loadingAdapter.clear();
                scrollListener.disable();
            }
        }
    }

    private void bindViewModel() {
        binding.setModel(viewModel);
        // fetchFirstPage starts before onViewCreated adds the observer, so a result delivered
        // synchronously inside it would be missed.
        viewModel.fetchFirstPage();
    }

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    private void observe(Observable observable) {
        observable.addObserver(this);
    }

    private void setupRecycler(VideoPlayerRecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new FastItemAdapter<>();
        loadingAdapter = new ItemAdapter<>();
        adapter.setHasStableIds(true);
        adapter.addAdapter(1, loadingAdapter);

        recyclerView.setLayoutManager(layoutManager);
        // The spacing decoration is added only when the view has none, so rebuilding the list does
        // not stack extra spacing.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new SpacingItemDecoration(60));
        adapter.withOnClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemViewCacheSize(10);
        scrollListener = new EndlessRecyclerOnScrollListener(loadingAdapter) {
            @Override
            public void onLoadMore(int page) {
                // The progress row is replaced, not appended, and the page requested is one past
                // the listener's count: a count of 3 asks for page 4.
                page++;
                Log.wtf("page", String.valueOf(page));
                loadingAdapter.clear();
                loadingAdapter.add(new ProgressItem().withEnabled(false));
                viewModel.loadPage(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        adapter.withEventHook(new ClickEventHook<Hit>() {
            @Nullable
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // Only hit rows get this hook; other holders, such as the progress row, return
                // null and get no click handling.
                if (viewHolder instanceof HitViewHolder) {
                    return ((HitViewHolder) viewHolder).downloadButton;
                }
                return null;
            }

            @Override
            public void onClick(View v, int position, FastAdapter<Hit> fastAdapter, Hit model) {
                // The options and the links are built in the same order, so the index the user
                // picks in the dialog selects the matching link.
                List<String> downloadOptions = new ArrayList<>();
                List<Hit.Links> downloadLinks = new ArrayList<>();

                // Renditions are offered in the order large, medium, small, tiny, and any whose
                // size is 0 is skipped.
                Hit.Links large = model.videos.large;
                if (large.size != 0) downloadLinks.add(large);

                Hit.Links medium = model.videos.medium;
                if (medium.size != 0) downloadLinks.add(medium);

                Hit.Links small = model.videos.small;
                if (small.size != 0) downloadLinks.add(small);

                Hit.Links tiny = model.videos.tiny;
                if (tiny.size != 0) downloadLinks.add(tiny);

                for (int i = 0; i < downloadLinks.size(); i++) {
                    // Widths under 1280 are labelled SD and all others HD: 960x540 gives SD -
                    // 960x540, and 1920x1080 gives HD - 1920x1080.
                    if (downloadLinks.get(i).width < 1280) {
                        downloadOptions.add("SD - " + downloadLinks.get(i).width + "x" + downloadLinks.get(i).height);
                    }
                    else
                        downloadOptions.add("HD - " + downloadLinks.get(i).width + "x" + downloadLinks.get(i).height);

                }

                new MaterialAlertDialogBuilder(getActivity())
                        .setTitle("Download Quality")
                        .setItems(downloadOptions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The chosen link's URL gets &download=1 appended and is passed
                                // with the video id and a width-by-height label such as 1280x720.
                                viewModel.downloadVideo(downloadLinks.get(i).url + "&download=1",
                                        model.id, downloadLinks.get(i).width + "x" + downloadLinks.get(i).height);
                            }
                        }).show();
            }
        });

        adapter.withEventHook(new ClickEventHook<Hit>() {
            @Nullable
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof HitViewHolder) {
                    // This hook follows the same pattern as the download hook but binds to the
                    // share button.
                    return ((HitViewHolder) viewHolder).shareButton;
                }
                return null;
            }

            @Override
            public void onClick(View view, int position, FastAdapter<Hit> fastAdapter, Hit element) {
                // The video's page URL is shared, not a file link.
                viewModel.shareVideo(element.pageURL);
            }
        });
    }
}
