/*
 * A RecyclerView that plays one list item's video at a time through a single ExoPlayer and one
 * PlayerView, which it moves between item containers. When scrolling stops, playVideo picks the
 * item whose surface is most visible, or the last item at the end of the list. It reads that
 * item's HitViewHolder from the view tag and prepares the video URL through the caching proxy. The
 * player listener puts the PlayerView into the item's container only on READY, and resetVideoView
 * takes it out when that item is detached. Both constructors call init; release frees the player
 * and listeners.
 */
package in.quasadex.stockpixel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import in.quasadex.stockpixel.m.ExtractorProvider;
import in.quasadex.stockpixel.model.Hit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerRecyclerView extends RecyclerView {

    private static final String TAG = "VideoPlayerRecyclerView";
    /**
     * Hit entries in adapter order; playVideo indexes it with the adapter position it picks.
     */
    private List<Hit> mediaObjects = new ArrayList<>();
    private WeakReference<Context> contextRef;
    /**
     * Display size in pixels, read once in init and used to estimate how much of an item is on
     * screen.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    Player.EventListener playerListener;
    private OnScrollListener scrollListener;
    private OnChildAttachStateChangeListener childAttachListener;
    public SimpleExoPlayer player;
    private PlayerView playerView;
    /**
     * Together with the container, progress bar and thumbnail fields, these come from the chosen
     * item's HitViewHolder in playVideo.
     */
    private View currentItemView;
    private FrameLayout playerContainer;
    /**
     * True only while playerView sits inside an item container; set in showPlayerView and cleared
     * when removeVideoView actually detaches it.
     */
    private boolean playerAttached;
    private ProgressBar progressBar;
    /**
     * Adapter position of the item chosen to play, or -1 when none; a pick equal to it is ignored.
     */
    private int playingPosition = -1;
    private ImageView thumbnailView;
    private HttpProxyCacheServer videoProxy;

    public VideoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Appends a page; the list starts over with each adapter set. Indices must match
     * adapter positions because playVideo reads mediaObjects by position.
     */
    public void setMediaObjects(List<Hit> mediaObjects) {
        this.mediaObjects.addAll(mediaObjects);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mediaObjects.clear();
        super.setAdapter(adapter);
    }

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Acts only while the player view is attached: it detaches the view and clears playingPosition
     * so the same item can be picked again. It also shows the thumbnail in place of the progress
     * bar.
     */
    private void resetVideoView() {
        Log.wtf("Fragment_video", "resetvideoview");
        if (playerAttached) {
            removeVideoView(playerView);
            playingPosition = -1;
            thumbnailView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void init(Context context) {

        playerAttached = false;
        this.contextRef = new WeakReference<>(context);

        // Screen size comes from the window manager's default display, not from this view's own
        // bounds.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        playerView = new PlayerView(contextRef.get());
        playerView.setVisibility(View.VISIBLE);
        // ZOOM fills the container and crops the video instead of letterboxing it.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // One player serves every item; playVideo prepares a new source on it for each item it
        // picks.
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        // Proxy from the application class; playVideo routes each video URL through it.
        videoProxy = Stockpixel.getProxyCache(contextRef.get());
        playerView.setUseController(false);
        playerView.setPlayer(player);
        playerListener = new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
            @Override
            public void onSeekProcessed() {

            }
            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // BUFFERING shows the chosen item's progress bar. ENDED seeks back to the start,
                // so the clip repeats while playWhenReady stays set. READY hides the progress bar
                // and attaches the player view.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        Log.e(TAG, "onPlayerStateChanged: Buffering video.");
                        if (progressBar != null) {
                            progressBar.setVisibility(VISIBLE);
                        }

                        break;

                    case Player.STATE_ENDED:
                        Log.d(TAG, "onPlayerStateChanged: Video ended.");
                        player.seekTo(0L);

                        break;

                    case Player.STATE_READY:
                        Log.e(TAG, "onPlayerStateChanged: Ready to play.");
                        if (progressBar != null) {
                            progressBar.setVisibility(GONE);
                        }
                        // The view is attached on the first READY after prepare; later READY
                        // states after seeks or rebuffering skip this.
                        if (!playerAttached) {
                            showPlayerView();
                        }

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }
        };
        addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled list triggers a pick, so flinging through items does not start
                // and stop a video for each one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(TAG, "onScrollStateChanged: called.");

                    if (thumbnailView != null) {
                        thumbnailView.setVisibility(VISIBLE);

                    }

                    // at the end of the list the last item is played
                    if (!recyclerView.canScrollVertically(1)) {
                        playVideo(true);
                    } else {
                        playVideo(false);
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        // When the playing item scrolls off or is recycled, the shared player view is taken back
        // out of its container before the holder is reused.
        addOnChildAttachStateChangeListener(childAttachListener = new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (currentItemView != null && currentItemView.equals(view)) {
                    resetVideoView();
                }

            }
        });

        player.addListener(playerListener);
    }

    /**
     * Trace: with items 4 to 6 visible, only 4 and 5 are compared; if 4 shows 300 px of surface
     * and 5 shows 900 px, item 5 is played. A single visible item is played directly.
     */
    public void playVideo(boolean isEndOfList) {

        int targetPosition;

        if (!isEndOfList) {
            int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int endPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

            // if more than two list items are on the screen, only the first two are considered
            if (endPosition - startPosition > 1) {
                endPosition = startPosition + 1;
            }

            // something is wrong. return.
            if (startPosition < 0 || endPosition < 0) {
                return;
            }

            // pick the item whose video surface shows more on the screen
            if (startPosition != endPosition) {
                int startPositionVideoHeight = getVisibleVideoSurfaceHeight(startPosition);
                int endPositionVideoHeight = getVisibleVideoSurfaceHeight(endPosition);

                targetPosition =
                        startPositionVideoHeight > endPositionVideoHeight ? startPosition : endPosition;
            } else {
                targetPosition = startPosition;
            }
        } else {
            // For an empty list this gives -1, which matches the idle playingPosition and so
            // returns at once.
            targetPosition = mediaObjects.size() - 1;
        }
        Log.d(TAG, "playVideo: target position: " + targetPosition);

        if (targetPosition == playingPosition) {
            return;
        }

        // Recorded before the view lookups below; only a child without a holder puts it back to
        // -1.
        playingPosition = targetPosition;

        if (playerView == null) {
            return;
        }


        // The player view is hidden and taken out of the previous item's container before it
        // moves; the listener adds it again when the new source reaches READY.
        playerView.setVisibility(INVISIBLE);
        removeVideoView(playerView);

        // getChildAt counts only attached children, so the adapter position is made relative to
        // the first visible one: target 7 with first visible 6 gives child 1. An index outside the
        // children gives null.
        int currentPosition =
                targetPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        View child = getChildAt(currentPosition);
        if (child == null) {
            return;
        }

        // Item views must carry their HitViewHolder as the view tag for playback to start.
        HitViewHolder holder = (HitViewHolder) child.getTag();
        if (holder == null) {
            playingPosition = -1;
            return;
        }
        thumbnailView = holder.thumbnail;
        progressBar = holder.progressBar;
        currentItemView = holder.itemView;
        playerContainer = holder.mediaContainer;

        playerView.setPlayer(player);


        // The second argument is the user agent sent with HTTP requests.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(contextRef.get(), "stockpixels");

        // Uses the tiny rendition of the Hit's videos; mediaObjects must hold an entry at this
        // adapter position.
        String videoURL = mediaObjects.get(targetPosition).videos.tiny.url;
        if (videoURL != null && player != null) {
            // The URL points at the local caching server, so a replayed video can be served from
            // its cache.
            String proxyUrl = videoProxy.getProxyUrl(videoURL);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new ExtractorProvider()).createMediaSource(Uri.parse(proxyUrl));
            player.prepare(mediaSource);
            // Playback starts once enough is buffered, and that READY state is what attaches the
            // player view.
            player.setPlayWhenReady(true);
        }

    }


    /**
     * Estimates how many pixels of the item are on screen from the top of its view in window
     * coordinates. A top at 400 on a 1920-pixel-high screen gives 1520, while a negative top is
     * added to screenWidth. A missing child counts as 0.
     */
    private int getVisibleVideoSurfaceHeight(int playPosition) {

        int at = playPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Log.d(TAG, "getVisibleVideoSurfaceHeight: at: " + at);

        View child = getChildAt(at);
        if (child == null) {
            return 0;
        }

        int[] location = new int[2];
        child.getLocationInWindow(location);

        if (location[1] < 0) {
            return location[1] + screenWidth;
        } else {
            return screenHeight - location[1];
        }
    }

    /**
     * A view without a parent is left alone, and playerAttached keeps its value.
     */
    private void removeVideoView(PlayerView videoView) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent == null) {
            return;
        }

        int index = parent.indexOfChild(videoView);
        if (index >= 0) {
            parent.removeViewAt(index);
            playerAttached = false;
        }
    }

    private void showPlayerView() {
        // Index 2 places it above the container's first two children; the container needs at least
        // two children, or ViewGroup.addView throws IndexOutOfBoundsException.
        playerContainer.addView(playerView, 2);
        playerAttached = true;
        // Fades in from transparent over 100 ms and only then hides the thumbnail, so the item
        // does not show a blank frame.
        playerView.setAlpha(0.0f);
        playerView.setVisibility(View.VISIBLE);
        playerView.animate().alpha(1).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                thumbnailView.setVisibility(INVISIBLE);

            }
        });
    }

    /**
     * Detaches the player view first, while the view fields are still set, and drops the listener
     * before releasing the player. Afterwards playerView is null, so playVideo returns early.
     */
    public void release() {

        resetVideoView();
        if (player != null) {
            player.removeListener(playerListener);
            playerListener = null;
            player.release();
            player = null;
        }
        // init adds these again.
        removeOnScrollListener(scrollListener);
        removeOnChildAttachStateChangeListener(childAttachListener);
        this.playerView = null;
        currentItemView = null;
        contextRef = null;
    }
}
