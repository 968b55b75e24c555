/*
 * Narrows the return type of Glide's request-option methods to GlideOptions so that a chain of
 * calls keeps this type. Each method delegates to RequestOptions and casts the result back.
 * GlideRequests converts any plain RequestOptions it receives through applyOptions, so the options
 * it passes on are of this class.
 */
package app.di;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request options whose overrides return {@code GlideOptions} so that calls can be chained.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Copies the given options into a GlideOptions. GlideRequests.setRequestOptions uses it to
     * convert plain options.
     */
    public GlideOptions applyOptions(BaseRequestOptions<?> options) {
        // Merges the given options into this instance. The cast holds because the superclass
        // returns either this object or a copy of the same runtime class.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions error(int id) {
        return (GlideOptions) super.error(id);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions set(com.bumptech.glide.load.Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions lock() {
        // Locks this instance and returns it directly rather than through the superclass.
        super.lock();
        return this;
    }

    @Override
    public GlideOptions autoClone() {
        // With auto-clone on, later option calls work on copies instead of changing this instance.
        // The cast holds because a clone keeps the runtime class.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions clone() {
        // Object.clone preserves the runtime class, so the copy is a GlideOptions and the cast
        // succeeds.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class decodeClass) {
        // decodeClass is a raw Class, so the resource type it names is not checked at compile
        // time.
        return (GlideOptions) super.decode(decodeClass);
    }

    @Override
    public GlideOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategyOverride) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategyOverride);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy downsampler) {
        return (GlideOptions) super.downsample(downsampler);
    }

    /**
     * Overrides the superclass apply, so calls made through a RequestOptions reference also return
     * a GlideOptions; applyOptions reaches the same superclass code.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions other) {
        return (GlideOptions) super.apply(other);
    }
}
