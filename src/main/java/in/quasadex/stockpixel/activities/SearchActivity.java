/*
 * Runs one search across three result tabs (photos, users and videos) held in a ViewPager driven
 * by a bubble tab bar. A term can arrive in three ways: as a SearchManager query in the launching
 * or a new intent, as a term extra applied once the shared-element enter transition ends, or when
 * the user submits the SearchView. Each path ends in performSearch, which hands the term to every
 * tab's fragment.
 */
package in.quasadex.stockpixel.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.inputmethod.EditorInfo;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.fxn.OnBubbleClickListener;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.adapter.TitledFragmentAdapter;
import in.quasadex.stockpixel.databinding.MainBinding;
import in.quasadex.stockpixel.fragments.SearchPhotosFragment;
import in.quasadex.stockpixel.fragments.SearchUserFragment;
import in.quasadex.stockpixel.fragments.SearchVideoFragment;
import in.quasadex.stockpixel.utils.BottomNavigationBehavior;
import in.quasadex.stockpixel.utils.KeyboardUtils;
import in.quasadex.stockpixel.viewmodel.SearchToolbarViewModel;

public class SearchActivity extends AppCompatActivity {

  private MainBinding binding;
  private SearchToolbarViewModel viewModel;
  private TitledFragmentAdapter pagerAdapter;

  /**
   * Kept in a field so onTransitionEnd can remove this same listener; focusing and applying the
   * term then run once, after the animation.
   */
  private Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
    @Override public void onTransitionStart(Transition transition) {

    }

    @Override public void onTransitionEnd(Transition transition) {
      binding.searchView.requestFocus();
      applyTermFromIntent(getIntent());
      getWindow().getSharedElementEnterTransition().removeListener(transitionListener);
    }

    @Override public void onTransitionCancel(Transition transition) {

    }

    @Override public void onTransitionPause(Transition transition) {

    }

    @Override public void onTransitionResume(Transition transition) {

    }
  };

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initBinding();
    getWindow().getSharedElementEnterTransition().addListener(transitionListener);
    // This must run before onNewIntent, because a query in the launching intent goes straight to
    // performSearch, which reads the pager's fragments.
    setupViewPager(binding.viewPager);
    setupNavigation();
    setupSearchView();
    onNewIntent(getIntent());
  }

  @Override protected void onDestroy() {
    viewModel.release();
    super.onDestroy();
  }

  /**
   * setQuery(query, false) shows the text without submitting, and the term is searched directly,
   * so it is searched once and not again through onQueryTextSubmit. A null or empty query is
   * ignored.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.hasExtra(SearchManager.QUERY)) {
      final String query = intent.getStringExtra(SearchManager.QUERY);
      if (!TextUtils.isEmpty(query)) {
        binding.searchView.setQuery(query, false);
        performSearch(query);
      }
    }
  }

  private void initBinding() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
    viewModel = new SearchToolbarViewModel(this);
    binding.setViewModel(viewModel);
  }

  /**
   * A non-empty term is submitted with the keyboard hidden. With no term extra, the keyboard is
   * shown for typing. An empty term does neither.
   */
  private void applyTermFromIntent(Intent i) {
    if (i.hasExtra("term")) {
      String term = i.getStringExtra("term");
      if (!TextUtils.isEmpty(term)) {
        KeyboardUtils.hideKeyboard(binding.searchView);
        // Submitting the query runs performSearch through onQueryTextSubmit.
        binding.searchView.setQuery(term, true);
      }
    } else {
      KeyboardUtils.showKeyboard(binding.searchView);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Keeps the keyboard down and the search box unfocused each time the screen returns to the
    // foreground.
    KeyboardUtils.hideKeyboard(binding.searchView);
    binding.searchView.clearFocus();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void setupViewPager(ViewPager viewPager) {

    // Behaviour for Bottom Navigation
    ((CoordinatorLayout.LayoutParams) binding.tabBar.getLayoutParams()).setBehavior(
        new BottomNavigationBehavior<>());

    // The page order 0 photos, 1 users, 2 videos is relied on by setupNavigation and
    // performSearch. An offscreen limit of 2 keeps all three pages alive whichever page is
    // showing.
    pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(SearchPhotosFragment.newInstance(null), "photos");
    pagerAdapter.addFragment(SearchUserFragment.newInstance(null), "users");
    pagerAdapter.addFragment(SearchVideoFragment.newInstance(null), "videos");

    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(pagerAdapter);

    binding.tabBar.setupBubbleTabBar(viewPager);
  }

  private void setupSearchView() {
    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    binding.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    binding.searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    // Sets the keyboard action to search and keeps the keyboard out of fullscreen and extract
    // modes.
    binding.searchView.setImeOptions(
        EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI
            | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // Empty submissions are ignored. Returning true marks the query as handled, so the
      // SearchView does not launch its own search intent.
      @Override public boolean onQueryTextSubmit(String s) {
        if (!TextUtils.isEmpty(s)) {
          KeyboardUtils.hideKeyboard(binding.searchView);
          binding.searchView.clearFocus();
          performSearch(s);
        }
        return true;
      }

      @Override public boolean onQueryTextChange(String s) {

        return false;
      }
    });
  }

  /**
   * Maps bubble ids to pager positions in setupViewPager's order: users is page 1 and videos is
   * page 2. Other ids are ignored.
   */
  private void setupNavigation() {
    binding.tabBar.addBubbleListener(new OnBubbleClickListener() {
      @Override public void onBubbleClick(int i) {
        switch (i) {
          case R.id.photo_result:
            binding.viewPager.setCurrentItem(0, false);
            break;
          case R.id.video_result:
            binding.viewPager.setCurrentItem(2, false);
            break;
          case R.id.user_result:
            binding.viewPager.setCurrentItem(1, false);
            break;
        }
      }
    });
  }

  /**
   * Casts each page by position, so the fragment types must match the order in which they were
   * added in setupViewPager.
   */
  private void performSearch(String term) {
    ((SearchPhotosFragment) pagerAdapter.getItem(0)).search(term);
    ((SearchUserFragment) pagerAdapter.getItem(1)).search(term);
    ((SearchVideoFragment) pagerAdapter.getItem(2)).search(term);
  }

  /**
   * Replaces the default back handling: the keyboard is hidden, then finishAfterTransition plays
   * the shared-element return animation before the activity closes.
   */
  @Override public void onBackPressed() {
    KeyboardUtils.hideKeyboard(binding.searchView);
    finishAfterTransition();
  }
}
