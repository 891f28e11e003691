package in.quasadex.stockpixel.utils;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.util.Property;

/**
 * Animation helpers. For now what PhotoImageLoader's grey-to-colour fade uses.
 */
public class AnimationUtils {

    public static TimeInterpolator getInterpolator(Context context) {
        return android.view.animation.AnimationUtils.loadInterpolator(context,
                android.R.interpolator.fast_out_slow_in);
    }

    /**
     * A ColorMatrix that remembers its saturation, so that an ObjectAnimator can drive it.
     */
    public static class SaturationMatrix extends ColorMatrix {

        public static final Property<SaturationMatrix, Float> saturation =
                new Property<SaturationMatrix, Float>(Float.class, "saturation") {
                    @Override
                    public Float get(SaturationMatrix matrix) {
                        return matrix.value;
                    }

                    @Override
                    public void set(SaturationMatrix matrix, Float value) {
                        matrix.setSaturation(value);
                    }
                };

        private float value = 1f;

        @Override
        public void setSaturation(float sat) {
            value = sat;
            super.setSaturation(sat);
        }
    }
}
