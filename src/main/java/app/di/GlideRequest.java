package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;

import u.b.a.c;
import u.b.a.i;
import u.b.a.j;
import u.b.a.n.s_2;
import u.b.a.n.w.c.n;
import u.b.a.r.a;

/**
 * Request builder whose overrides return {@code GlideRequest} so that calls can be chained.
 * @param <TranscodeType> The type of resource this request will load.
 */
public class GlideRequest<TranscodeType> extends i<TranscodeType> implements Cloneable {

    /**
     * GlideRequests.f creates every request through this constructor, passing itself as the
     * request manager.
     */
    public GlideRequest(c glide, j requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * apply and thumbnail are typed entry points over K_2 and X, so callers such as
     * ImageBindingsKt can chain them and get a GlideRequest back.
     */
    public GlideRequest<TranscodeType> apply(a<?> options) {
        return (GlideRequest<TranscodeType>) super.K_2(options);
    }

    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.X(sizeMultiplier);
    }

    /**
     * Each override casts the superclass result to GlideRequest. This holds only while those calls
     * return this request or another GlideRequest; otherwise a ClassCastException is thrown.
     */
    @Override
    public a E(s_2 transformation) {
        return (GlideRequest) F(transformation, true);
    }

    @Override
    public a s(int width, int height) {
        return (GlideRequest) super.s(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> i(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.i(drawable);
    }

    @Override
    public a h(int id) {
        return (GlideRequest) super.h(id);
    }

    @Override
    public GlideRequest<TranscodeType> u(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.u(drawable);
    }

    @Override
    public a z(u.b.a.n.n option, Object value) {
        return (GlideRequest) super.z(option, value);
    }

    @Override
    public a A(u.b.a.n.m transformation) {
        return (GlideRequest) super.A(transformation);
    }

    @Override
    public a B(float sizeMultiplier) {
        return (GlideRequest) super.B(sizeMultiplier);
    }

    @Override
    public a C(boolean isScaleOnly) {
        return (GlideRequest) super.C(isScaleOnly);
    }

    @Override
    public a l() {
        // Sets y on this instance and returns it directly rather than through the superclass.
        y = true;
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> c_4() {
        return (GlideRequest<TranscodeType>) super.c_4();
    }

    @Override
    public a d(Class cls) {
        return (GlideRequest) super.d(cls);
    }

    @Override
    public a g(n downsampleStrategy) {
        return (GlideRequest) super.g(downsampleStrategy);
    }

    @Override
    public a I(boolean skip) {
        return (GlideRequest) super.I(skip);
    }

    @Override
    public a w(u.b.a.g_2 priority) {
        return (GlideRequest) super.w(priority);
    }

    @Override
    public a e(u.b.a.n.u.k diskCacheStrategy) {
        return (GlideRequest) super.e(diskCacheStrategy);
    }

    @Override
    public a D(int resourceId) {
        return (GlideRequest) super.D(resourceId);
    }

    @Override
    public a o() {
        return (GlideRequest) super.o();
    }

    @Override
    public a m() {
        return (GlideRequest) super.m();
    }

    @Override
    public a n() {
        return (GlideRequest) super.n();
    }

    @Override
    public i J(u.b.a.r.f requestListener) {
        return (GlideRequest) super.J(requestListener);
    }

    @Override
    public i K_2(a options) {
        return (GlideRequest) super.K_2(options);
    }

    @Override
    public i R(Object model) {
        // R and S both go through T rather than the superclass versions.
        return (GlideRequest) T(model);
    }

    @Override
    public i S(String string) {
        return (GlideRequest) T(string);
    }

    @Override
    public i X(float sizeMultiplier) {
        return (GlideRequest) super.X(sizeMultiplier);
    }

    @Override
    public a a(a other) {
        // a is routed to K_2, the same path that apply takes.
        return (GlideRequest) super.K_2(other);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the copy from c_4, so a clone is still a GlideRequest.
        return c_4();
    }
}
