/*
 * Glide request builder that keeps its own type through fluent chains: each option method calls
 * Glide's implementation and casts the returned builder back to GlideRequestBuilder, so a chain
 * such as load, then centerCrop, then override stays on the subclass. GlideRequestManager.as is
 * where these builders are created. The casts rely on Glide returning this builder or a copy of
 * it; a parent method returning another class would make the cast throw ClassCastException.
 */
package app.tmdb.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;

public final class GlideRequestBuilder extends RequestBuilder {
    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder apply(BaseRequestOptions baseRequestOptions) {
        // Merges the given options into this builder; options explicitly set in the argument
        // overwrite the ones already here.
        return (GlideRequestBuilder) super.apply(baseRequestOptions);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder clone() {
        // The copy keeps the runtime class, which is why the cast holds, and later changes to the
        // copy leave this builder untouched.
        return (GlideRequestBuilder) super.clone();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions error(Drawable drawable) {
        // Drawable shown when the load fails; the int overload further down takes a resource id
        // instead.
        return (GlideRequestBuilder) super.error(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Object obj) {
        // Sets the model this request loads; the String overload below exists so string models
        // also come back typed as the subclass.
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions placeholder(Drawable drawable) {
        // Drawable shown while the load is still running; the int overload takes a resource id.
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions error(int i) {
        return (GlideRequestBuilder) super.error(i);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions placeholder(int i) {
        return (GlideRequestBuilder) super.placeholder(i);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder addListener(RequestListener requestListener) {
        // addListener adds to the listeners already set, while listener further down replaces
        // them.
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions decode(Class cls) {
        // Fixes the resource class Glide decodes into for this request.
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions disallowHardwareConfig() {
        // Keeps Glide from using hardware bitmaps for this request.
        return (GlideRequestBuilder) super.disallowHardwareConfig();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Chooses what Glide keeps in its disk cache for this request.
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through this class's own set
        // override, so it passes through the same cast as the other options.
        return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder listener(RequestListener requestListener) {
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions lock() {
        super.lock();
        // Returns this directly because lock only marks the instance; Glide then rejects further
        // changes to it.
        return this;
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalCenterCrop() {
        // The optional variants ignore resource types with no registered transformation instead of
        // failing.
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions override(int i, int i2) {
        // Target width and height in pixels for the decoded resource.
        return (GlideRequestBuilder) super.override(i, i2);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions priority() {
        return (GlideRequestBuilder) super.priority();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions set(Option option, Object obj) {
        return (GlideRequestBuilder) super.set(option, obj);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions signature(ObjectKey objectKey) {
        // The ObjectKey becomes part of the cache key, so a new signature makes Glide skip results
        // cached under the old one.
        return (GlideRequestBuilder) super.signature(objectKey);
    }

    @Override // com.bumptech.glide.RequestBuilder, com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideRequestBuilder) super.skipMemoryCache();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions transform(Transformation transformation) {
        // Passing true makes the transformation required, so Glide reports a resource type it
        // cannot transform as an error instead of skipping it.
        return (GlideRequestBuilder) transform(transformation, true);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder transition(DrawableTransitionOptions drawableTransitionOptions) {
        // Sets the transition played when the drawable arrives.
        return (GlideRequestBuilder) super.transition(drawableTransitionOptions);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions useAnimationPool() {
        return (GlideRequestBuilder) super.useAnimationPool();
    }

    /**
     * glide, requestManager and context come from the GlideRequestManager that builds this; cls is
     * the resource type the request decodes to.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }
}
