/*
 * Makes Glide's RequestManager create AppRequestBuilder instances and store AppRequestOptions, so
 * requests started from it keep the app's own types through chaining. as() is the single place
 * where a builder is constructed. asDrawable, both load overloads and the inherited asBitmap path
 * all reach it, which is why their results can be cast to AppRequestBuilder.
 */
package app.tmdb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(
            @androidx.annotation.NonNull Glide glide,
            @androidx.annotation.NonNull Lifecycle lifecycle,
            @androidx.annotation.NonNull RequestManagerTreeNode treeNode,
            @androidx.annotation.NonNull Context context
    ) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Glide hands the manager's default options to this method. Whatever class they arrive in, the
     * stored options always end up as an AppRequestOptions.
     */
    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // Plain options are copied into an AppRequestOptions first.
        AppRequestOptions ext;
        if (requestOptions instanceof AppRequestOptions) {
            ext = (AppRequestOptions) requestOptions;
        } else {
            // A plain RequestOptions is merged into a fresh AppRequestOptions, which keeps its
            // settings while changing the class, so later casts of the stored options succeed.
            ext = new AppRequestOptions().applyOptions(requestOptions);
        }

        super.setRequestOptions(ext);
    }

    @androidx.annotation.NonNull
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) as(Drawable.class);
    }

    @androidx.annotation.NonNull
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public AppRequestBuilder<Drawable> load(@androidx.annotation.Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public AppRequestBuilder<Drawable> load(@androidx.annotation.Nullable Object object) {
        return (AppRequestBuilder<Drawable>) super.load(object);
    }

    /**
     * Returns a raw-typed builder that callers cast to the resource type they requested, so clazz
     * and that cast must agree.
     */
    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    public AppRequestBuilder as(@androidx.annotation.NonNull Class clazz) {
        return new AppRequestBuilder(glide, this, clazz, context);
    }
}
