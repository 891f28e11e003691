/*
 * Data-binding click handlers that open fixed external pages in whatever app handles them, or the
 * in-app DonateActivity, all through the context passed to the constructor.
 */
package in.quasadex.stockpixel.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import in.quasadex.stockpixel.R;
import in.quasadex.stockpixel.activities.DonateActivity;

public class LinksViewModel extends BaseObservable {
    private Context context;

    public LinksViewModel(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Drops the context, which every handler dereferences, so no handler may run after clear.
     */
    public void clear() {
        context = null;
    }

    /**
     * The View parameter fits the data-binding click listener signature and is not used.
     * resolveActivity is checked first because startActivity throws ActivityNotFoundException when
     * no installed app handles the URL, and in that case a short error toast is shown instead.
     */
    public void openPlayStore(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.stockpixel"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This handler and the other URL handlers below repeat the openPlayStore pattern, each with
     * its own fixed address.
     */
    public void openWebsite(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pixeldev.example/StockPixels/"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    public void openNetlifySite(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portfolio.pixeldev.example/"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    public void openSteam(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://steamcommunity.com/id/pixeldev/"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    public void openTwitter(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/pixeldev"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No resolve check is made here, since the explicit intent names an activity class inside this
     * app.
     */
    public void openDonate(View view) {
        Intent intent = new Intent(context, DonateActivity.class);
        context.startActivity(intent);
    }

    public void openInstagram(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/pixeldev/"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
