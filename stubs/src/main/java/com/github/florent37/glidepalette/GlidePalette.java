/*
 * Stand-in for GlidePalette (com.github.florent37:glidepalette 2.1.2), which no served registry
 * holds: a Glide 4 RequestListener that, when the image is ready, builds an androidx Palette from
 * its bitmap and hands it to the callbacks given with intoCallBack. A failed load hands them null.
 * The listener never consumes the event, so Glide still sets the image as usual.
 */
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlidePalette<TranscodeType> extends BitmapPalette implements RequestListener<TranscodeType> {

    protected GlidePalette() {
    }

    /** The url keys the palette cache: pass the URL the request loads. */
    public static GlidePalette<Drawable> with(String url) {
        GlidePalette<Drawable> glidePalette = new GlidePalette<>();
        glidePalette.url = url;
        return glidePalette;
    }

    public GlidePalette<TranscodeType> use(@Profile int profile) {
        this.profile = profile;
        return this;
    }

    public GlidePalette<TranscodeType> intoCallBack(BitmapPalette.CallBack callBack) {
        addCallBack(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<TranscodeType> target,
                                boolean isFirstResource) {
        start(null);
        return false;
    }

    @Override
    public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target,
                                   DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = null;
        if (resource instanceof Bitmap) {
            bitmap = (Bitmap) resource;
        } else if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else if (resource instanceof GifDrawable) {
            bitmap = ((GifDrawable) resource).getFirstFrame();
        }
        start(bitmap);
        return false;
    }
}
