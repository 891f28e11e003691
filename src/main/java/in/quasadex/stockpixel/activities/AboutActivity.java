/*
 * Shows the About screen, which is a data-bound layout backed by a LinksViewModel. It opens with a
 * 300 ms explode transition and has an up button that acts as back.
 */
package in.quasadex.stockpixel.activities;

import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.databinding.AboutBinding;
import in.quasadex.stockpixel.viewmodel.LinksViewModel;

public class AboutActivity extends AppCompatActivity {

    private LinksViewModel viewModel;
    private AboutBinding binding;

    private void setupBinding() {
        // Inflates the layout and makes it the content view; binding.toolbar exists only after
        // this call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        viewModel = new LinksViewModel(this);
        binding.setDetail(viewModel);
    }

    private void setupTransition() {
        Explode explode = new Explode();
        explode.setDuration(300);
        // transition animations for enter activity
        getWindow().setEnterTransition(explode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBinding();
        setupTransition();
        // Must follow setupBinding, because binding is null before it runs.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("About");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the view model before the activity is torn down.
        viewModel.clear();
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }
}
