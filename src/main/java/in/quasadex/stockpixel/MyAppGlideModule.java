/*
 * An AppGlideModule subclass with an empty body, so Glide runs with its default options.
 */
package in.quasadex.stockpixel;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {}
