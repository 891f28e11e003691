package in.quasadex.stockpixel.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Full-screen player for the "video_url" extra that the video lists start; its playback is not
 * written yet.
 */
public class PlayerActivity extends AppCompatActivity {
}
