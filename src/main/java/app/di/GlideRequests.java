package app.di;

import android.content.Context;

import java.io.File;

import u.b.a.c;
import u.b.a.i;
import u.b.a.j;
import u.b.a.o.l;
import u.b.a.o.q_2;
import u.b.a.r.g_2;

/**
 * Request manager that creates {@link GlideRequest}s and wraps request options in {@link GlideOptions}.
 */
public class GlideRequests extends j {

    public GlideRequests(c glide, l lifecycle, q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void r(g_2 requestOptions) {
        // Plain options are wrapped so that everything stored here is a GlideOptions; options that
        // are already GlideOptions pass through unchanged.
        if (!(requestOptions instanceof GlideOptions)) {
            requestOptions = new GlideOptions().applyOptions(requestOptions);
        }
        super.r(requestOptions);
    }

    @Override
    public i f(Class clz) {
        // Every request created here is a GlideRequest, which the casts in m, n and asFile rely
        // on.
        return new GlideRequest<>(this.f, this, clz, this.g);
    }

    public i asFile() {
        // Requests File.class with j.q applied. The SubsamplingScaleImageView setUrl casts each
        // loaded resource to File.
        GlideRequest req = (GlideRequest) this.f(File.class).K_2(j.q);
        return req;
    }

    @Override
    public i m() {
        return (GlideRequest) super.m();
    }

    @Override
    public i n() {
        return (GlideRequest) super.n();
    }
}
