package in.quasadex.stockpixel.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The donate screen that About's donate link opens; its products and purchase flow are not
 * written yet.
 */
public class DonateActivity extends AppCompatActivity {
}
