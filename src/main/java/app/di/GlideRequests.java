package app.di;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link GlideRequest}s and wraps request options in {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Plain options are wrapped so that everything stored here is a GlideOptions; options that
        // are already GlideOptions pass through unchanged.
        if (!(requestOptions instanceof GlideOptions)) {
            requestOptions = new GlideOptions().applyOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @Override
    public RequestBuilder as(Class clz) {
        // Every request created here is a GlideRequest, which the casts in asBitmap, asDrawable
        // and asFile rely on.
        return new GlideRequest<>(this.glide, this, clz, this.context);
    }

    public RequestBuilder asFile() {
        // Requests File.class with the download-only options applied. The SubsamplingScaleImageView
        // setUrl casts each loaded resource to File.
        return (GlideRequest) this.downloadOnly();
    }

    @Override
    public RequestBuilder asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequest) super.asDrawable();
    }
}
