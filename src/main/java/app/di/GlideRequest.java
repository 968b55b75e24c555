/*
 * Narrows the return type of Glide's request-builder methods to GlideRequest so that chained calls
 * on a request keep this type. Each method delegates to RequestBuilder and casts its result back.
 * The casts depend on the superclass returning this builder or a clone, and a clone keeps the
 * runtime class.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose overrides return {@code GlideRequest} so that calls can be chained.
 * @param <TranscodeType> The type of resource this request will load.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * GlideRequests.as creates every request through this constructor, passing itself as the
     * request manager.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * apply and thumbnail are typed entry points over RequestBuilder's own, so callers such as
     * ImageBindingsKt can chain them and get a GlideRequest back.
     */
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges the given options into this builder; where both set the same option, the value
        // from the given options wins.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Also loads a copy scaled by sizeMultiplier as a thumbnail, so 0.1f gives one tenth of
        // the target's size in each dimension.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation transformation) {
        // Raw casts like this one compile as an unchecked conversion back to
        // GlideRequest<TranscodeType>; they hold because the superclass returns a builder of the
        // same transcode type.
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> error(int id) {
        return (GlideRequest) super.error(id);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> set(com.bumptech.glide.load.Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequest<TranscodeType> lock() {
        // Locks this instance and returns it directly rather than through the superclass.
        super.lock();
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // Clones the builder, so changes to the copy leave this request untouched; the clone is a
        // GlideRequest because Object.clone keeps the runtime class.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class cls) {
        // The raw Class parameter leaves the decoded resource type unchecked at compile time.
        return (GlideRequest) super.decode(cls);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    @Override
    public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // Resource-id placeholder, shown while the load runs, alongside the Drawable overload
        // above.
        return (GlideRequest) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        // The optional crop variants apply their transformation without failing on resource types
        // it cannot handle.
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener requestListener) {
        // Adds to, rather than replaces, any listeners already on the builder.
        return (GlideRequest) super.addListener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Sets the model to load. Because the option calls change this same builder, load can come
        // before or after them.
        return (GlideRequest) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        // A separate String overload lets string models reach RequestBuilder's own load(String)
        // rather than the Object one.
        return (GlideRequest) super.load(string);
    }
}
