/*
 * Shows one photographer's profile: a blurred avatar cover, social links and a two-column grid of
 * their photos. onCreate reads the User and Artist from JSON intent extras, builds the binding and
 * AuthorViewModel, and registers the activity as the view model's Observer. Fetching starts only
 * once the shared-element enter transition ends. The view model then calls update: a String
 * payload is handled as artist details being ready and refreshes the menu, and a boolean payload
 * brings a page of photos. Scrolling near the end asks for the next page until totalPhotos is
 * reached, and tapping a photo opens DetailActivity.
 */
package in.quasadex.stockpixel.activities;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.quasadex.stockpixel.GridRecyclerView;
import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.databinding.ProfileBinding;
import in.quasadex.stockpixel.model.Artist;
import in.quasadex.stockpixel.model.Photos;
import in.quasadex.stockpixel.model.User;
import in.quasadex.stockpixel.utils.AnimationUtils;
import in.quasadex.stockpixel.utils.BitmapUtils;
import in.quasadex.stockpixel.utils.GridItemDecoration;
import in.quasadex.stockpixel.viewmodel.AuthorViewModel;

import java.util.Observable;
import java.util.Observer;

public class ProfileActivity extends AppCompatActivity implements Observer {

  /**
   * Both are parsed from the launching intent before initBinding, because the view model is built
   * from them; artist is replaced when update receives a String.
   */
  private User user = null;
  private Artist artist = null;
  private ProfileBinding binding;
  private AuthorViewModel viewModel;
  private EndlessRecyclerOnScrollListener scrollListener;
  /**
   * Null until a non-empty first page arrives; setupRecyclerView creates it together with
   * footerAdapter, which only ever holds the loading spinner.
   */
  private FastItemAdapter<Photos> adapter;
  private ItemAdapter footerAdapter;
  // Picasso holds its target weakly, so the avatar's target is kept here.
  private Target avatarTarget;


  /**
   * A String payload reveals the subtitle and caption, and invalidateOptionsMenu makes
   * onPrepareOptionsMenu show the links. Any other payload is cast to boolean: true is handled as
   * the first page, and false appends to the adapter that already exists.
   */
  @Override public void update(Observable observable, Object data) {

    if (observable instanceof AuthorViewModel) {
      AuthorViewModel viewModel = (AuthorViewModel) observable;

      if (data instanceof String) {

        Log.wtf("update", "executed");
        artist = viewModel.getArtist();
        AnimationUtils.revealView(binding.subtitle);
        AnimationUtils.revealView(binding.caption);
        invalidateOptionsMenu();
      } else {
        if ((boolean) data) {

          // On the first page an empty result shows the profile-only layout instead of a grid. The
          // app bar's CHANGING animation, enabled in onCreate, is then turned off.
          if (!viewModel.getPhotos().isEmpty()) {
            setupRecyclerView(binding.recyclerView);
          } else {
            viewModel.profileVisibility.set(View.VISIBLE);
          }
          binding.appBar.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
          // The adapter only exists once a non-empty first page has set up the list
          if (adapter != null) {
            adapter.add(viewModel.getPhotos());
          }
        } else {
          adapter.add(viewModel.getPhotos());
        }
      }
    }
  }

  /**
   * Sets or clears only the given bits in the window flags. For example, flags 0b0110 with bits
   * 0b0100 stays 0b0110 when on and becomes 0b0010 when off.
   */
  public static void setWindowFlag(final Activity activity, final int bits, boolean on) {
    Window win = activity.getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.wtf("oncreate", "called");
    // The User extra must be present because loadAvatar reads user.avatar.medium. initBinding runs
    // before setupTransition and observe, since both use the view model it creates.
    user = new Gson().fromJson(getIntent().getStringExtra("User"), User.class);
    artist = new Gson().fromJson(getIntent().getStringExtra("Artist"), Artist.class);
    initBinding();
    setupTransition();
    observe(viewModel);
    binding.appBar.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    loadAvatar();
    // Content is drawn under the status bar. On Lollipop and later, clearing
    // FLAG_TRANSLUCENT_STATUS and making the bar transparent lets the blurred cover show through.
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    setSupportActionBar(binding.toolbar);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.profile_menu, menu);
    return true;
  }

  /**
   * Each link item builds a profile URL from the artist's handle and starts it only if some app
   * resolves the view intent; otherwise an error toast is shown. With no artist yet, the tap is
   * consumed and nothing happens.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.twitter:
        if (artist != null) {
          Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://twitter.com/" + artist.attributes.twitter));
          if (twitterIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(twitterIntent);
          } else {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
          }
        }
        return true;
      case R.id.instagram:
        if (artist != null) {
          Intent instagramIntent = new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://instagram.com/" + artist.attributes.instagram));
          if (instagramIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(instagramIntent);
          } else {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
          }
        }
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Runs on each invalidateOptionsMenu. A link is shown for a non-empty handle and hidden for an
   * empty one. A null handle or a null artist leaves the item's visibility unchanged.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    Log.wtf("onprepmenu", "called");
    MenuItem twitter = menu.findItem(R.id.twitter);
    MenuItem instagram = menu.findItem(R.id.instagram);
    if (artist != null) {
      AnimationUtils.revealView(binding.subtitle);
      AnimationUtils.revealView(binding.caption);
      if (artist.attributes.twitter != null) {
        twitter.setVisible(!artist.attributes.twitter.equals(""));
      }

      if (artist.attributes.instagram != null) {
        instagram.setVisible(!artist.attributes.instagram.equals(""));
      }
    }
    return super.onPrepareOptionsMenu(menu);
  }

  private void initBinding() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_profile);
    viewModel = new AuthorViewModel(user, artist, this);
    binding.setModel(viewModel);
  }

  /**
   * The target is stored in avatarTarget so it stays reachable while Picasso loads. A loaded
   * bitmap is blurred by BitmapUtils.blur and set on the cover; the prepare and failure callbacks
   * leave the cover untouched.
   */
  private void loadAvatar() {

    avatarTarget = new Target() {
      @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        binding.coverImage.setImageBitmap(BitmapUtils.blur(bitmap, 1.0F, 2));
      }

      @Override public void onPrepareLoad(Drawable errorDrawable) {

      }

      @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {

      }
    };
    Picasso.get()
        .load(user.avatar.medium)
        .into(avatarTarget);
  }

  /**
   * Network loading waits for the end of the shared-element enter animation. The listener removes
   * itself there, so the avatar reload, artist load and first photo page run once.
   */
  private void setupTransition() {
    Transition changeBoundsTransition =
        TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
    getWindow().setSharedElementEnterTransition(changeBoundsTransition);
    changeBoundsTransition.addListener(new Transition.TransitionListener() {
      @Override public void onTransitionStart(Transition transition) {

      }

      @Override public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        loadAvatar();
        viewModel.load();
        viewModel.loadFirstPage();
      }

      @Override public void onTransitionCancel(Transition transition) {

      }

      @Override public void onTransitionPause(Transition transition) {

      }

      @Override public void onTransitionResume(Transition transition) {

      }
    });
  }

  private void setupRecyclerView(GridRecyclerView recyclerView) {

    final StaggeredGridLayoutManager layoutManager =
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

    adapter = new FastItemAdapter<>();
    footerAdapter = new ItemAdapter<>();
    adapter.setHasStableIds(true);
    // Order 1 places footerAdapter after the photo items, so its spinner always renders at the end
    // of the grid.
    adapter.addAdapter(1, footerAdapter);
    // A tap opens DetailActivity with the photo as JSON and animates the tapped item's image as
    // the shared element. The method returns false, so the click is not reported as consumed.
    adapter.withOnClickListener(new OnClickListener<Photos>() {
      @Override public boolean onClick(@Nullable View v, IAdapter<Photos> iAdapter, Photos item,
          int position) {
        Intent intent = new Intent(ProfileActivity.this, DetailActivity.class);
        intent.putExtra("Photo", new Gson().toJson(item));
        String transitionName = getString(R.string.previewTransition);
        View sharedImage = v.findViewById(R.id.item_image_grid_img);
        ActivityOptions options =
            ActivityOptions.makeSceneTransitionAnimation(ProfileActivity.this, sharedImage,
                transitionName);
        startActivity(intent, options.toBundle());

        return false;
      }
    });
    recyclerView.addItemDecoration(new GridItemDecoration(this, R.dimen.profile_item_offset));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addOnScrollListener(
        scrollListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
          // The footer is cleared first so getItemCount counts only photos. With totalPhotos 45
          // and 40 shown, a disabled ProgressItem is added and page + 1 is requested. With 45
          // shown, nothing more loads and the spinner stays removed.
          @Override public void onLoadMore(int page) {
            Log.wtf("tottal pics", ": " + viewModel.totalPhotos);
            footerAdapter.clear();
            if (adapter.getItemCount() < viewModel.totalPhotos) {
              footerAdapter.add(new ProgressItem().withEnabled(false));
              viewModel.refreshPhotos(page + 1);
            }
          }
        });
  }

  /**
   * onCreate calls this once so that update receives the view model's notifications.
   */
  public void observe(Observable observable) {
    observable.addObserver(this);
  }
}
