/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView 2.3), which no served registry holds: an
 * ImageView that keeps the scale type it is given (a null one changes nothing) and lets the user
 * zoom the drawn image with two fingers (1x to 3x), pan it with one finger while zoomed, and
 * double-tap back to 1x.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_ZOOM = 3f;

    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getZoom();
                float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }

            // A double tap here always returns to 1x, unlike PhotoView, which steps from minimum
            // to medium to maximum scale.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomMatrix.reset();
                invalidate();
                return true;
            }
        });
    }

    private float getZoom() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed view covering its own bounds, so no empty edge is panned into sight. */
    private void keepInside() {
        zoomMatrix.getValues(values);
        float zoom = values[Matrix.MSCALE_X];
        float dx = Math.max(getWidth() * (1f - zoom), Math.min(0f, values[Matrix.MTRANS_X])) - values[Matrix.MTRANS_X];
        float dy = Math.max(getHeight() * (1f - zoom), Math.min(0f, values[Matrix.MTRANS_Y])) - values[Matrix.MTRANS_Y];
        zoomMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != null) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub zooms the whole canvas around the image view's own drawing, unlike PhotoView,
        // which switches the view to matrix scaling and zooms through the image matrix.
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
