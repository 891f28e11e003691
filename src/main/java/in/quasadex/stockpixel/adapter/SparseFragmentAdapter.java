/*
 * Base pager adapter that records which fragment is live at each position. instantiateItem adds
 * the fragment the pager shows there, and destroyItem removes that entry before the pager tears
 * the page down.
 */
package in.quasadex.stockpixel.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class SparseFragmentAdapter extends FragmentStatePagerAdapter {

    // Fragments currently instantiated, keyed by position
    private SparseArray<Fragment> fragmentCache;

    public SparseFragmentAdapter(FragmentManager fm) {
        // With this behaviour only the current page's fragment is resumed, and off-screen pages
        // stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentCache = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = ((Fragment) super.instantiateItem(container, position));
        fragmentCache.put(position, f);
        return f;
    }
}
