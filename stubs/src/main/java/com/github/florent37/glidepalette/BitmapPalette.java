/*
 * Stand-in for GlidePalette's BitmapPalette (com.github.florent37:glidepalette 2.1.2), which no
 * served registry holds. Only what the app calls: the palette callback and the profile constant.
 * The palette itself is built by the served androidx Palette from the loaded bitmap; palettes are
 * kept per image URL, so the same image is not analysed twice.
 */
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

public abstract class BitmapPalette {

    /** Which swatch the palette is used for; VIBRANT is the one the app asks for. */
    public @interface Profile {
        int VIBRANT = 0;
    }

    public interface CallBack {
        /** Gets the palette of the loaded image, or null when the image gave none. */
        void onPaletteLoaded(@Nullable Palette palette);
    }

    private static final LruCache<String, Palette> CACHE = new LruCache<>(40);

    protected String url;
    protected int profile = Profile.VIBRANT;
    private final List<CallBack> callbacks = new ArrayList<>();

    protected void addCallBack(CallBack callBack) {
        callbacks.add(callBack);
    }

    /** Builds (or takes from the cache) the bitmap's palette and hands it to every callback. */
    protected void start(@Nullable Bitmap bitmap) {
        Palette palette = url != null ? CACHE.get(url) : null;
        if (palette == null && bitmap != null) {
            palette = Palette.from(bitmap).generate();
            if (url != null) {
                CACHE.put(url, palette);
            }
        }
        for (CallBack callBack : callbacks) {
            callBack.onPaletteLoaded(palette);
        }
    }
}
