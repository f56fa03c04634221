/*
 * Narrows Glide's RequestBuilder so that chained option calls return AppRequestBuilder instead of
 * the base type, which keeps the listener(ImageLoadStateListener) overload reachable in the middle
 * of a chain. Each override calls the superclass and casts the result. The cast relies on Glide
 * returning either this builder or a clone of it, and a clone keeps AppRequestBuilder as its
 * runtime class. AppRequestManager.as is where these builders are constructed, so builders
 * obtained from that manager already have this type.
 */
package app.tmdb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;

import app.home.ImageLoadStateListener;

public final class AppRequestBuilder<T> extends RequestBuilder<T> {
    /**
     * Takes the same four arguments as Glide's builder; transcodeClass fixes the resource type
     * that the load produces, for example Drawable or Bitmap.
     */
    public AppRequestBuilder(
            @androidx.annotation.NonNull Glide glide,
            @androidx.annotation.NonNull RequestManager requestManager,
            @androidx.annotation.NonNull Class<T> transcodeClass,
            @androidx.annotation.NonNull Context context
    ) { super(glide, requestManager, transcodeClass, context); }

    /**
     * Object cloning keeps the runtime class, so the cast always holds; the other overrides depend
     * on this when Glide applies an option to a clone instead of to this builder.
     */
    @Override public @androidx.annotation.NonNull AppRequestBuilder clone() { return (AppRequestBuilder) super.clone(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder apply(@androidx.annotation.NonNull BaseRequestOptions<?> requestOptions) { return (AppRequestBuilder) super.apply(requestOptions); }
    /**
     * Adds to the listeners already registered and keeps them, unlike listener below.
     */
    @Override public @androidx.annotation.NonNull AppRequestBuilder addListener(@androidx.annotation.Nullable RequestListener<T> requestListener) { return (AppRequestBuilder) super.addListener(requestListener); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder dontAnimate() { return (AppRequestBuilder) super.dontAnimate(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder error(@androidx.annotation.Nullable Drawable drawable) { return (AppRequestBuilder) super.error(drawable); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder placeholder(@androidx.annotation.Nullable Drawable drawable) { return (AppRequestBuilder) super.placeholder(drawable); }
    /**
     * The explicit Object cast keeps the call on the superclass Object overload, even though a
     * String overload sits next to it.
     */
    @Override public @androidx.annotation.NonNull AppRequestBuilder load(Object bitmap) { return (AppRequestBuilder) super.load((Object) bitmap); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder load(String str) { return (AppRequestBuilder) super.load(str); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder useAnimationPool() { return (AppRequestBuilder) super.useAnimationPool(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder centerCrop() { return (AppRequestBuilder) super.centerCrop(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder decode(@androidx.annotation.NonNull Class<?> resourceClass) { return (AppRequestBuilder) super.decode(resourceClass); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder diskCacheStrategy(@androidx.annotation.NonNull DiskCacheStrategy strategy) { return (AppRequestBuilder) super.diskCacheStrategy(strategy); }
    /**
     * Writes the DownsampleStrategy.OPTION entry through this class's own set override, so the
     * returned object is the AppRequestBuilder produced there.
     */
    @Override public @androidx.annotation.NonNull AppRequestBuilder downsample(@androidx.annotation.NonNull DownsampleStrategy downsampleStrategy) { return (AppRequestBuilder) set(DownsampleStrategy.OPTION, downsampleStrategy); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder error(int errorId) { return (AppRequestBuilder) super.error(errorId); }
    /**
     * Returns this instead of casting the superclass result. Once a builder is locked, Glide
     * rejects further option changes to it unless auto-clone is enabled.
     */
    @Override public @androidx.annotation.NonNull AppRequestBuilder lock() { super.lock(); return this; }
    /**
     * The optional transformations are skipped when the decoded resource type has no matching
     * transformation, whereas transform below registers its transformation as required.
     */
    @Override public @androidx.annotation.NonNull AppRequestBuilder optionalCenterCrop() { return (AppRequestBuilder) super.optionalCenterCrop(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder optionalCenterInside() { return (AppRequestBuilder) super.optionalCenterInside(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder optionalFitCenter() { return (AppRequestBuilder) super.optionalFitCenter(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder override(int width, int height) { return (AppRequestBuilder) super.override(width, height); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder placeholder(int placeholderId) { return (AppRequestBuilder) super.placeholder(placeholderId); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder priority() { return (AppRequestBuilder) super.priority(); }
    @Override public @androidx.annotation.NonNull <Y> AppRequestBuilder set(@androidx.annotation.NonNull com.bumptech.glide.load.Option<Y> option, @androidx.annotation.NonNull Y value) { return (AppRequestBuilder) super.set(option, value); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder signature(@androidx.annotation.NonNull ObjectKey signature) { return (AppRequestBuilder) super.signature(signature); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder skipMemoryCache() { return (AppRequestBuilder) super.skipMemoryCache(); }
    @Override public @androidx.annotation.NonNull AppRequestBuilder transition(@androidx.annotation.NonNull DrawableTransitionOptions transitionOptions) { return (AppRequestBuilder) super.transition(transitionOptions); }

    /**
     * Glide's listener replaces any listeners registered earlier on this builder, addListener
     * included. This is the single method here that accepts an ImageLoadStateListener.
     */
    @androidx.annotation.NonNull
    public AppRequestBuilder listener(@androidx.annotation.NonNull ImageLoadStateListener listener) {
        return (AppRequestBuilder) super.listener(listener);
    }

    /**
     * Passing true marks the transformation as required, as Glide's public transform does, so a
     * load whose resource type cannot take it fails instead of skipping the transformation.
     */
    @SuppressWarnings("unchecked")
    @Override
    public @androidx.annotation.NonNull AppRequestBuilder transform(@androidx.annotation.NonNull Transformation<Bitmap> transformation) {
        return (AppRequestBuilder) transform(transformation, true);
    }
}
