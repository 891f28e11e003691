/*
 * A RecyclerView that plays one video at a time, using a single shared ExoPlayer and PlayerView.
 * initialize creates the player and registers the scroll, child-detach and player listeners;
 * release removes them and drops the player. When scrolling stops, playVideo picks the row whose
 * video area shows most, or the last row at the bottom of the list. It then moves the player view
 * out of its old container and streams that row's video through the app's caching proxy. The view
 * goes back into the new row's container only when the player reports STATE_READY. Until its
 * fade-in finishes, the row's thumbnail stays visible.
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
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import in.quasadex.stockpixel.m.ExtractorProvider;
import in.quasadex.stockpixel.model.VideoAsk;

import java.util.ArrayList;
import java.util.List;

public class VideoAskPlayerRecyclerView extends RecyclerView {
    private Context appContext;
    public SimpleExoPlayer player;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private PlayerView playerView;
    private FrameLayout playerContainer;
    private ImageView thumbnail;
    private ProgressBar progressBar;
    /**
     * The row view that currently hosts the player. The detach listener compares against it to
     * notice when that row scrolls away.
     */
    private View currentItemView;
    /**
     * True only while playerView is a child of a container. detachPlayerView clears it and
     * attachPlayerView sets it.
     */
    private boolean playerAttached;
    private HttpProxyCacheServer proxyCache;
    /**
     * Adapter position of the row being played; -1 means no row. playVideo loads new media only
     * when its target differs from this value.
     */
    private int playingPosition = -1;
    private List<VideoAsk> mediaObjects = new ArrayList<VideoAsk>();
    Player.EventListener playerListener;
    OnChildAttachStateChangeListener childAttachListener;
    OnScrollListener scrollListener;

    /**
     * Inserts the view at child index 2, so the container must already hold at least two children
     * or addView throws. The view fades in from transparent over 100 ms, and the thumbnail is
     * hidden only when the fade ends, so the still image covers the switch.
     */
    private void attachPlayerView() {
        playerContainer.addView(playerView, 2);
        playerAttached = true;
        playerView.setAlpha(0);
        playerView.setVisibility(VISIBLE);
        playerView.animate().alpha(1).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                thumbnail.setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Does nothing unless the player view is attached. Otherwise it removes the view and clears
     * playingPosition, so the next playVideo reloads even the same row. It then brings back the
     * thumbnail and hides the spinner.
     */
    private void resetVideoView() {
        Log.wtf("exoplayer" ,"resetvideoview");
        if (playerAttached) {

            detachPlayerView(playerView);
            playingPosition = -1;
            thumbnail.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Must run before playVideo, because it creates the player, the player view and the listeners
     * that drive playback.
     */
    public void initialize(Context context) {

        Log.wtf("exoplayer" ,"init");
        playerAttached = false;
        appContext = context.getApplicationContext();
        // The screen size is read only here.
        Display defaultDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        playerView = new PlayerView(appContext);
        playerView.setVisibility(VISIBLE);
        // ZOOM fills the container and crops whatever does not fit the video's aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        proxyCache = Stockpixel.getProxyCache(appContext);
        player = new SimpleExoPlayer.Builder(appContext).build();
        // No on-screen playback controls are shown.
        playerView.setUseController(false);
        playerView.setPlayer(player);
        playerListener = new Player.EventListener() {

            @Override
            @SuppressLint("LongLogTag")
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_BUFFERING shows the progress bar. STATE_READY hides it and attaches the
                // player view if it is not already attached. STATE_ENDED calls player.seekTo(0L).
                if (playbackState != Player.STATE_BUFFERING) {
                    if (playbackState != Player.STATE_READY) {
                        if (playbackState == Player.STATE_ENDED) {
                            Log.d("VideoAskPlayerRecyclerView", "onPlayerStateChanged: Video ended.");
                            player.seekTo(0L);
                        }
                    } else {
                        Log.e("VideoAskPlayerRecyclerView", "onPlayerStateChanged: Ready to play.");
                        if (progressBar != null) {
                            progressBar.setVisibility(GONE);
                        }
                        // After playVideo has detached the view, the next STATE_READY is what
                        // inserts it into the newly chosen row's container.
                        if (!playerAttached) {
                            attachPlayerView();
                        }
                    }
                } else {
                    Log.e("VideoAskPlayerRecyclerView", "onPlayerStateChanged: Buffering video.");
                    if (progressBar != null) {
                        progressBar.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
            }
        };

        scrollListener = new OnScrollListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // At the bottom of the list, where scrolling down is no longer possible, the last
                // item is played.
                if (newState == SCROLL_STATE_IDLE) {
                    Log.d("VideoAskPlayerRecyclerView", "onScrollStateChanged: called.");
                    if (thumbnail != null) {
                        // The current row's thumbnail is shown again before a new row is chosen.
                        thumbnail.setVisibility(VISIBLE);
                    }

                    if (!recyclerView.canScrollVertically(1)) {
                        playVideo(true);
                    } else {
                        playVideo(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        childAttachListener = new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only the row that holds the player triggers a reset; other rows that scroll away
                // are ignored.
                if (currentItemView != null && currentItemView.equals(view)) {
                    resetVideoView();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
        };
        addOnScrollListener(scrollListener);
        addOnChildAttachStateChangeListener(childAttachListener);
        player.addListener(playerListener);
    }

    public void setMediaObjects(List<VideoAsk> list) {
        // Replaces the list with the adapter's rows. playVideo indexes this list by adapter
        // position, so the two must stay aligned.
        mediaObjects = new ArrayList<>(list);
    }

    /**
     * The view is reset first, while playerView still exists, and the listener is removed before
     * the player is released. After this, playerView is null, so playVideo only updates
     * playingPosition, and initialize must run again before anything plays.
     */
    public void release() {
        Log.wtf("exoplayer" ,"release");
        resetVideoView();
        if (player != null) {
            Log.wtf("exoplayer" ,"released");
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        removeOnScrollListener(scrollListener);
        removeOnChildAttachStateChangeListener(childAttachListener);
        scrollListener = null;
        playerListener = null;
        childAttachListener = null;
        playerView = null;
        currentItemView = null;
        appContext = null;
    }

    public VideoAskPlayerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VideoAskPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("LongLogTag")
    public void playVideo(boolean isEndOfList) {
        int targetPosition;
        if (!isEndOfList) {
            // Requires a LinearLayoutManager; positions are adapter positions.
            targetPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            // Only compare the first visible item with the one right after it
            if (lastPosition - targetPosition > 1) {
                lastPosition = targetPosition + 1;
            }
            // -1 (no position) is returned when no row is laid out, so there is nothing to play.
            if (targetPosition < 0 || lastPosition < 0) {
                return;
            }
            if (targetPosition != lastPosition) {
                int firstHeight = getVisibleVideoSurfaceHeight(targetPosition);
                int lastHeight = getVisibleVideoSurfaceHeight(lastPosition);
                // The more visible row wins, and a tie goes to the later row. For example, 300 px
                // visible for the first row against 500 px for the next selects the next row.
                targetPosition = firstHeight <= lastHeight ? lastPosition : targetPosition;
            }
        } else {
            // Relies on mediaObjects matching the adapter. With an empty list this gives -1.
            targetPosition = mediaObjects.size() - 1;
        }
        Log.d("VideoAskPlayerRecyclerView", "playVideo: target position: " + targetPosition);
        // When the target is the row already playing, nothing happens, so the video keeps running
        // across repeated idle events.
        if (targetPosition != playingPosition) {
            playingPosition = targetPosition;
            if (playerView != null) {
                playerView.setVisibility(INVISIBLE);
                // Removing the view clears playerAttached, which lets the STATE_READY callback
                // re-attach it in the new row.
                detachPlayerView(playerView);
                // Converts an adapter position to a child index. For example, target 7 with first
                // visible 5 gives child 2.
                int childIndex = targetPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                // getChildAt returns null when the index lies outside the laid-out children. The
                // player view then stays detached and nothing new is loaded.
                View child = getChildAt(childIndex);
                if (child != null) {
                    // The item view's tag must hold its VideoViewHolder. Without one,
                    // playingPosition goes back to -1, so a later call can retry.
                    VideoViewHolder holder = (VideoViewHolder) child.getTag();
                    if (holder == null) {
                        playingPosition = -1;
                        return;
                    }
                    // These become the current row's views, which the player listener and
                    // attachPlayerView work on.
                    thumbnail = holder.thumbnail;
                    progressBar = holder.progressBar;
                    currentItemView = holder.itemView;
                    playerContainer = holder.mediaContainer;
                    playerView.setPlayer(player);
                    // The string is the user agent sent with HTTP requests.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, "stockpixels");


                    String proxyUrl = "";
                    // With a null videoUrl, nothing is loaded even though playingPosition has
                    // already moved. The player view is not re-added here: the STATE_READY callback
                    // attaches it once the player is ready.
                    if(mediaObjects.get(targetPosition).videoUrl != null && player != null) {
                            // The video is fetched through the local caching proxy server from
                            // Stockpixel, whose disk cache is capped at 1 GiB.
                            proxyUrl = proxyCache.getProxyUrl(mediaObjects.get(targetPosition).videoUrl);
                        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new ExtractorProvider()).createMediaSource(Uri.parse(proxyUrl));
                        // Preparing starts loading. STATE_BUFFERING then shows the spinner, and
                        // STATE_READY hides it and inserts the player view.
                        player.prepare(mediaSource);
                        player.setPlayWhenReady(true);

                    }
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    private int getVisibleVideoSurfaceHeight(int playPosition) {
        int childIndex = playPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Log.d("VideoAskPlayerRecyclerView", "getVisibleVideoSurfaceHeight: at: " + childIndex);
        View child = getChildAt(childIndex);
        if (child == null) {
            return 0;
        }
        int[] location = new int[2];
        child.getLocationInWindow(location);
        return location[1] < 0 ? location[1] + screenWidth : screenHeight - location[1];
    }

    /**
     * Does nothing when the view has no parent. playerAttached is cleared only when the view is
     * actually removed.
     */
    private void detachPlayerView(PlayerView videoView) {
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
}
