/*
 * RequestManager subclass that makes every request it starts come out as a GlideRequestBuilder and
 * keeps its default options as GlideRequestOptions. as is where builders are created; asDrawable
 * calls it directly, and asBitmap and both load overloads reach it through Glide's RequestManager
 * before their results are cast back. If any of those paths produced a plain RequestBuilder, the
 * cast would throw ClassCastException.
 */
package app.tmdb.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override // com.bumptech.glide.RequestManager
    public final void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the subclass are stored as given; anything else is copied onto a
        // fresh GlideRequestOptions with applyOptions, so both branches store the subclass type.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
            return;
        }
        GlideRequestOptions options = new GlideRequestOptions();
        super.setRequestOptions(options.applyOptions(requestOptions));
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder as(Class cls) {
        // Each builder gets this manager's glide and context and the manager itself, which ties
        // the request to the manager's lifecycle.
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }
}
