/*
 * Runs a two-page onboarding pager whose bottom button reads next or done depending on the page.
 * Both the button and a close button route through one click handler by view id, and
 * page-selection events relabel the button. The page indicator follows the same ViewPager.
 */
package in.quasadex.stockpixel.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.databinding.IntroBinding;

public class IntroActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private IntroPagerAdapter pagerAdapter;
    private IntroBinding binding;


    private void updateButton(int position) {
        // With two pages the last index is 1, so page 1 gets the done label. Page 0 keeps the
        // label from the layout, because onPageSelected is not called for the initial page.
        if (position == pagerAdapter.getCount() - 1) {
            binding.button.setText(getString(R.string.intro_done));
        } else {
            binding.button.setText(getString(R.string.intro_next));
        }
    }

    private void bindViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_intro_button:
                // On the last page the button closes the intro; otherwise it advances by one page.
                if (binding.viewPager.getCurrentItem() == pagerAdapter.getCount() - 1)
                    finish();
                else
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                break;

            case R.id.activity_intro_btnClose:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        binding.closeButton.setOnClickListener(this);
        binding.button.setOnClickListener(this);

        pagerAdapter = new IntroPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        // The indicator is given the pager after the adapter is set, so it can read the page
        // count.
        binding.indicator.setViewPager(binding.viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class IntroPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public IntroPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two cases in instantiateItem and the last-page checks
            // above.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without attaching so that layout params come from the container; the view
            // is then added explicitly before it is returned.
            View view = inflater.inflate(R.layout.item_intro_slide, container, false);
            ImageView image = view.findViewById(R.id.intro_image);
            ImageView background = view.findViewById(R.id.background_intro);
            TextView title = view.findViewById(R.id.intro_title);
            TextView description = view.findViewById(R.id.intro_description);

            // Any position other than 0 or 1 would keep the layout's default image and text.
            switch (position) {
                case 0:
                    image.setImageResource(R.mipmap.ic_launcher);
                    title.setText(getString(R.string.app_name));
                    description.setText(getString(R.string.intro_welcome_description));
                    break;
                case 1:
                    image.setImageResource(R.mipmap.ic_launcher);
                    title.setText(getString(R.string.intro_download_title));
                    description.setText(getString(R.string.intro_download_description));
                    break;
            }

            // PagerAdapter expects instantiateItem to add the page view to the container itself.
            container.addView(view);

            return view;
        }
    }
}
