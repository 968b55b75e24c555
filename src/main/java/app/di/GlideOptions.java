package app.di;

import android.graphics.drawable.Drawable;

import u.b.a.n.s_2;
import u.b.a.n.w.c.n;
import u.b.a.r.a;

/**
 * Request options whose overrides return {@code GlideOptions} so that calls can be chained.
 */
public final class GlideOptions extends u.b.a.r.g_2 implements Cloneable {

    /**
     * Copies the given options into a GlideOptions. GlideRequests.r uses it to convert plain
     * options.
     */
    public GlideOptions applyOptions(a<?> options) {
        return (GlideOptions) super.a(options);
    }

    /**
     * Every override casts the superclass result to GlideOptions. This holds only while those
     * calls return this instance or another GlideOptions; any other result throws
     * ClassCastException.
     */
    @Override
    public a E(s_2 transformation) {
        return (GlideOptions) F(transformation, true);
    }

    @Override
    public a s(int width, int height) {
        return (GlideOptions) super.s(width, height);
    }

    @Override
    public a i(Drawable drawable) {
        return (GlideOptions) super.i(drawable);
    }

    @Override
    public a h(int id) {
        return (GlideOptions) super.h(id);
    }

    @Override
    public a u(Drawable drawable) {
        return (GlideOptions) super.u(drawable);
    }

    @Override
    public a z(u.b.a.n.n option, Object value) {
        return (GlideOptions) super.z(option, value);
    }

    @Override
    public a A(u.b.a.n.m transformation) {
        return (GlideOptions) super.A(transformation);
    }

    @Override
    public a B(float sizeMultiplier) {
        return (GlideOptions) super.B(sizeMultiplier);
    }

    @Override
    public a C(boolean isScaleOnly) {
        return (GlideOptions) super.C(isScaleOnly);
    }

    @Override
    public a I(boolean skip) {
        return (GlideOptions) super.I(skip);
    }

    @Override
    public a w(u.b.a.g_2 priority) {
        return (GlideOptions) super.w(priority);
    }

    @Override
    public a l() {
        // Sets y on this instance and returns it directly rather than through the superclass.
        y = true;
        return this;
    }

    @Override
    public a b() {
        return (GlideOptions) super.b();
    }

    @Override
    public a c_4() {
        return (GlideOptions) super.c_4();
    }

    @Override
    public a d(Class decodeClass) {
        return (GlideOptions) super.d(decodeClass);
    }

    @Override
    public a e(u.b.a.n.u.k diskCacheStrategyOverride) {
        return (GlideOptions) super.e(diskCacheStrategyOverride);
    }

    @Override
    public a g(n downsampler) {
        return (GlideOptions) super.g(downsampler);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to c_4 instead of Object.clone.
        return super.c_4();
    }

    @Override
    public a a(a other) {
        return (GlideOptions) super.a(other);
    }
}
