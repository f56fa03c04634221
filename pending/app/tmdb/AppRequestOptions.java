/*
 * Subclasses Glide's RequestOptions so that every option method returns AppRequestOptions, keeping
 * fluent chains on the app's type. AppRequestManager stores its options in this form. Each
 * override calls the superclass and casts the result, which holds because Glide returns this
 * object or a clone, and clone is overridden so the runtime class is kept.
 */
package app.tmdb;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public final class AppRequestOptions extends RequestOptions {
    @Override public @androidx.annotation.NonNull AppRequestOptions clone() { return (AppRequestOptions) super.clone(); }
    /**
     * Merges the given options into this instance through the superclass apply. new
     * AppRequestOptions().applyOptions(plain) is how AppRequestManager converts a plain
     * RequestOptions into this class.
     */
    public @androidx.annotation.NonNull AppRequestOptions applyOptions(@androidx.annotation.NonNull RequestOptions options) { return (AppRequestOptions) super.apply(options); }
    @Override public @androidx.annotation.NonNull AppRequestOptions useAnimationPool() { return (AppRequestOptions) super.useAnimationPool(); }
    /**
     * With auto-clone on, changes made after locking go to a clone instead of this instance, so
     * callers must keep using the returned object.
     */
    @Override public @androidx.annotation.NonNull AppRequestOptions autoClone() { return (AppRequestOptions) super.autoClone(); }
    @Override public @androidx.annotation.NonNull AppRequestOptions decode(@androidx.annotation.NonNull Class<?> resourceClass) { return (AppRequestOptions) super.decode(resourceClass); }
    @Override public @androidx.annotation.NonNull AppRequestOptions diskCacheStrategy(@androidx.annotation.NonNull DiskCacheStrategy strategy) { return (AppRequestOptions) super.diskCacheStrategy(strategy); }
    /**
     * Stores the strategy under DownsampleStrategy.OPTION through the set override below, so the
     * result is already an AppRequestOptions.
     */
    @Override public @androidx.annotation.NonNull AppRequestOptions downsample(@androidx.annotation.NonNull DownsampleStrategy downsampleStrategy) { return (AppRequestOptions) set(DownsampleStrategy.OPTION, downsampleStrategy); }
    @Override public @androidx.annotation.NonNull AppRequestOptions error(int errorId) { return (AppRequestOptions) super.error(errorId); }
    @Override public @androidx.annotation.NonNull AppRequestOptions error(@androidx.annotation.Nullable Drawable errorDrawable) { return (AppRequestOptions) super.error(errorDrawable); }
    /**
     * Locking freezes this instance; without auto-clone, later option calls on it are rejected by
     * Glide.
     */
    @Override public @androidx.annotation.NonNull AppRequestOptions lock() { super.lock(); return this; }
    @Override public @androidx.annotation.NonNull AppRequestOptions optionalCenterCrop() { return (AppRequestOptions) super.optionalCenterCrop(); }
    @Override public @androidx.annotation.NonNull AppRequestOptions optionalCenterInside() { return (AppRequestOptions) super.optionalCenterInside(); }
    @Override public @androidx.annotation.NonNull AppRequestOptions optionalFitCenter() { return (AppRequestOptions) super.optionalFitCenter(); }
    @Override public @androidx.annotation.NonNull AppRequestOptions override(int width, int height) { return (AppRequestOptions) super.override(width, height); }
    @Override public @androidx.annotation.NonNull AppRequestOptions placeholder(@androidx.annotation.Nullable Drawable placeholderDrawable) { return (AppRequestOptions) super.placeholder(placeholderDrawable); }
    @Override public @androidx.annotation.NonNull AppRequestOptions placeholder(int placeholderId) { return (AppRequestOptions) super.placeholder(placeholderId); }
    @Override public @androidx.annotation.NonNull AppRequestOptions priority() { return (AppRequestOptions) super.priority(); }
    @Override public @androidx.annotation.NonNull <Y> AppRequestOptions set(@androidx.annotation.NonNull com.bumptech.glide.load.Option<Y> option, @androidx.annotation.NonNull Y value) { return (AppRequestOptions) super.set(option, value); }
    @Override public @androidx.annotation.NonNull AppRequestOptions signature(@androidx.annotation.NonNull ObjectKey signature) { return (AppRequestOptions) super.signature(signature); }
    @Override public @androidx.annotation.NonNull AppRequestOptions skipMemoryCache() { return (AppRequestOptions) super.skipMemoryCache(); }
    /**
     * Accepts any BaseRequestOptions, whereas applyOptions takes only RequestOptions; both lead to
     * the same superclass merge.
     */
    @androidx.annotation.NonNull
    @Override
    public AppRequestOptions apply(@androidx.annotation.NonNull BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    /**
     * The true flag registers the transformation as required, unlike the optional* methods above.
     */
    @SuppressWarnings("unchecked")
    @Override
    public @androidx.annotation.NonNull AppRequestOptions transform(@androidx.annotation.NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) transform(transformation, true);
    }
}
