/*
 * One NavHeaderViewModel is shared by the main binding and the drawer header's own binding, and
 * onDestroy releases it. onCreate builds the pager before the navigation listeners, then wires
 * search and the first-start check. The page numbers the bottom navigation selects depend on the
 * order in which setupPager adds the fragments.
 */
package in.quasadex.stockpixel.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.adapter.FragmentListAdapter;
import in.quasadex.stockpixel.databinding.ItemBinding;
import in.quasadex.stockpixel.databinding.MainActivityBinding;
import in.quasadex.stockpixel.fragments.CuratedFragment;
import in.quasadex.stockpixel.fragments.HomeFragment;
import in.quasadex.stockpixel.fragments.VideoFragment;
import in.quasadex.stockpixel.viewmodel.NavHeaderViewModel;

/**
 * The launcher screen: the home, curated and videos tabs in a pager that the bottom navigation
 * switches, a drawer with the header and the way to About, and the search view that opens
 * SearchActivity. The intro opens over it on the first start.
 */
public class MainActivity extends AppCompatActivity {

    private MainActivityBinding binding;
    /**
     * This is kept so that onDestroy can release the same instance that both bindings were given.
     */
    private NavHeaderViewModel navHeaderViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        navHeaderViewModel = new NavHeaderViewModel(this);
        binding.setModel(navHeaderViewModel);
        // The header view is inflated by the NavigationView, outside the activity's binding, so it
        // is bound separately; index 0 is its first header.
        ItemBinding headerBinding = DataBindingUtil.bind(binding.navigation.getHeaderView(0));
        headerBinding.setViewModel(navHeaderViewModel);

        // The toggle ties the toolbar's drawer icon to the drawer. syncState, called after the
        // listener is added, sets the icon to match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawer, binding.toolbar,
                R.string.drawer_open, R.string.drawer_close);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();

        setupPager();
        setupNavigation();
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene transition runs only if SearchActivity has a view with the same
                // transition name as searchTransition.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this,
                        v, getString(R.string.searchTransition));
                startActivity(new Intent(MainActivity.this, SearchActivity.class), options.toBundle());
            }
        });

        // The intro only finishes, so it is started over this screen, once.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("firstStart", true)) {
            // The flag is saved before the intro starts, so a later launch skips the intro even if
            // the intro was left early.
            prefs.edit().putBoolean("firstStart", false).apply();
            startActivity(new Intent(this, IntroActivity.class));
        }
    }

    private void setupPager() {
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.addFragment(HomeFragment.newInstance());
        adapter.addFragment(CuratedFragment.newInstance());
        adapter.addFragment(VideoFragment.newInstance());
        // Swiping is switched off, so pages change only through setCurrentItem calls.
        binding.pager.setPagingEnabled(false);
        binding.pager.setAdapter(adapter);
    }

    private void setupNavigation() {
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Home is 0, curated 1 and videos 2, the add order in setupPager. The false
                // argument jumps without a scroll animation. An unknown id returns false, which
                // leaves the selection unchanged.
                switch (item.getItemId()) {
                    case R.id.home:
                        binding.pager.setCurrentItem(0, false);
                        return true;
                    case R.id.curated:
                        binding.pager.setCurrentItem(1, false);
                        return true;
                    case R.id.videos:
                        binding.pager.setCurrentItem(2, false);
                        return true;
                }
                return false;
            }
        });
        binding.navigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer closes for every tapped item, even ones that return false.
                binding.drawer.closeDrawers();
                if (item.getItemId() == R.id.about) {
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This frees the model made in onCreate, once for each activity instance.
        navHeaderViewModel.release();
        super.onDestroy();
    }
}
