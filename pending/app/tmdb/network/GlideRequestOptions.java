/*
 * Glide RequestOptions subclass whose option methods return GlideRequestOptions instead of the
 * base type by casting the result of Glide's implementation. GlideRequestManager stores its
 * default options as this type, and builds one with applyOptions when it is given plain
 * RequestOptions. A cast throws ClassCastException if a parent method returns an object of another
 * class, so overrides here must keep returning this instance or a copy of it.
 */
package app.tmdb.network;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public final class GlideRequestOptions extends RequestOptions {
    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        // Copies every option set in the argument onto this instance, overwriting the values both
        // share.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions clone() {
        // The copy keeps the runtime class, so casting it back holds.
        return (GlideRequestOptions) super.clone();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    public final GlideRequestOptions applyOptions(RequestOptions options) {
        // Performs the same merge as apply, but takes RequestOptions and is typed as the subclass,
        // so setRequestOptions can pass the result on without a cast.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions autoClone() {
        // Locks this instance so that later option calls act on a copy and leave this one
        // unchanged.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions decode(Class cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions set(Option option, Object obj) {
        return (GlideRequestOptions) super.set(option, obj);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions signature(ObjectKey objectKey) {
        // The key joins the cache key, so a changed signature stops Glide reusing results cached
        // under the old one.
        return (GlideRequestOptions) super.signature(objectKey);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions error(int i) {
        return (GlideRequestOptions) super.error(i);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through this class's set override,
        // so the result is cast like every other option.
        return (GlideRequestOptions) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions lock() {
        // Returns this without a cast since lock only marks the instance; Glide then rejects
        // changes to it.
        super.lock();
        return this;
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalCenterCrop() {
        // Optional variants skip resource types with no registered transformation instead of
        // failing.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions override(int i, int i2) {
        // Target width and height in pixels for the decoded resource.
        return (GlideRequestOptions) super.override(i, i2);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions priority() {
        return (GlideRequestOptions) super.priority();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideRequestOptions) super.skipMemoryCache();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions transform(Transformation transformation) {
        // Passing true marks the transformation required, so a resource type it cannot handle is
        // reported as an error instead of being skipped.
        return (GlideRequestOptions) transform(transformation, true);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions useAnimationPool() {
        return (GlideRequestOptions) super.useAnimationPool();
    }
}
