package in.quasadex.stockpixel.utils;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.util.Property;
import android.view.View;

public class AnimationUtils {

    /**
     * Shows a hidden view by fading it in. A view that is already visible is left as it is.
     */
    public static void revealView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(view.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(getInterpolator(view.getContext()));
    }

    public static TimeInterpolator getInterpolator(Context context) {
        return android.view.animation.AnimationUtils.loadInterpolator(context,
                android.R.interpolator.fast_out_slow_in);
    }

    /**
     * A ColorMatrix that remembers its saturation, so an animator can drive it through the
     * saturation property (0 is grey, 1 is the original colours).
     */
    public static class SaturationMatrix extends ColorMatrix {

        public static final Property<SaturationMatrix, Float> saturation =
                new Property<SaturationMatrix, Float>(Float.class, "saturation") {
                    @Override
                    public Float get(SaturationMatrix matrix) {
                        return matrix.currentSaturation;
                    }

                    @Override
                    public void set(SaturationMatrix matrix, Float value) {
                        matrix.setSaturation(value);
                    }
                };

        private float currentSaturation = 1f;

        @Override
        public void setSaturation(float sat) {
            currentSaturation = sat;
            super.setSaturation(sat);
        }
    }
}
