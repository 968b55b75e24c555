package app.di;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import g.x.c.j;
import u.b.a.r.g_2;

@SuppressWarnings("unchecked")
public final class ImageBindingsKt {
    public static final void setOnEndScroll(RecyclerView receiver, RecyclerView.r listener) {
        j.e(receiver, "$this$setOnEndScroll");
        j.e(listener, "listener");
        receiver.h(listener);
    }

    /**
     * Only the first true flag among centerCrop, centerInside and fitCenter is applied. circleCrop
     * is added on top of whichever one was chosen, and a null placeholder or error drawable is
     * skipped.
     */
    public static final void setUrl(ImageView receiver, Object url, boolean centerCrop, boolean centerInside, boolean fitCenter, boolean circleCrop, Drawable placeholderDrawable, Drawable errorDrawable) {
        j.e(receiver, "$this$setUrl");
        GlideRequest glide = (GlideRequest) g.a.a.a.v0.m.k1.c.Q0(receiver).n().R(url);
        j.d(glide, "GlideApp.with(this)\n            .load(url)");

        if (centerCrop) {
            glide = glide.apply(g_2.J());
            j.d(glide, "request.apply(RequestOpt\u2026ns.centerCropTransform())");
        } else if (centerInside) {
            glide = glide.apply(g_2.K());
            j.d(glide, "request.apply(RequestOpt\u2026.centerInsideTransform())");
        } else if (fitCenter) {
            glide = glide.apply(g_2.M());
            j.d(glide, "request.apply(RequestOptions.fitCenterTransform())");
        }

        if (circleCrop) {
            glide = glide.apply(g_2.L());
            j.d(glide, "request.apply(RequestOpt\u2026ns.circleCropTransform())");
        }

        // Also loads a thumbnail at 0.1 of the target size, for example 40x40 for a 400x400 view.
        glide = glide.thumbnail(0.1f);
        j.d(glide, "request.thumbnail(0.1f)");

        if (placeholderDrawable != null) {
            GlideRequest newGlide = (GlideRequest) glide.u(placeholderDrawable);

            // If the call returns null, the previous request is kept.
            if (newGlide != null) {
                glide = newGlide;
            }
        }

        if (errorDrawable != null) {
            GlideRequest newGlide = (GlideRequest) glide.i(errorDrawable);

            if (newGlide != null) {
                glide = newGlide;
            }
        }

        glide.Q(receiver);
    }

    /**
     * Extension function for SubsamplingScaleImageView.
     */
    public static final void setUrl(SubsamplingScaleImageView receiver, Object url, boolean centerCrop, boolean centerInside, boolean fitCenter, boolean circleCrop, Drawable placeholderDrawable, Drawable errorDrawable) {
        // Loads into a File rather than decoding, because the view is given a file URI. Otherwise
        // the options match the ImageView overload.
        j.e(receiver, "$this$setUrl");
        GlideRequest glide = (GlideRequest) g.a.a.a.v0.m.k1.c.Q0(receiver).asFile().R(url);
        j.d(glide, "GlideApp.with(this)\n            .download(url)");

        if (centerCrop) {
            glide = glide.apply(g_2.J());
            j.d(glide, "request.apply(RequestOpt\u2026ns.centerCropTransform())");
        } else if (centerInside) {
            glide = glide.apply(g_2.K());
            j.d(glide, "request.apply(RequestOpt\u2026.centerInsideTransform())");
        } else if (fitCenter) {
            glide = glide.apply(g_2.M());
            j.d(glide, "request.apply(RequestOptions.fitCenterTransform())");
        }

        if (circleCrop) {
            glide = glide.apply(g_2.L());
            j.d(glide, "request.apply(RequestOpt\u2026ns.circleCropTransform())");
        }

        glide = glide.thumbnail(0.1f);
        j.d(glide, "request.thumbnail(0.1f)");

        if (placeholderDrawable != null) {
            GlideRequest newGlide = (GlideRequest) glide.u(placeholderDrawable);

            if (newGlide != null) {
                glide = newGlide;
            }
        }

        if (errorDrawable != null) {
            GlideRequest newGlide = (GlideRequest) glide.i(errorDrawable);

            if (newGlide != null) {
                glide = newGlide;
            }
        }

        glide.P(new u.b.a.r.k.d(receiver) {
                    @Override
                    public void d(Object resource, u.b.a.r.l.f transition) {
                        // The cast to File holds because the request was built through asFile.
                        receiver.setImage(ImageSource.uri(Uri.fromFile((File) resource)));
                    }

                    @Override
                    public void e(Drawable placeholder) {
                    }
                },
                null,
                glide,
                u.b.a.t.e.a);
    }

    public static final void setImageRes(ImageView receiver, int res) {
        j.e(receiver, "$this$setImageRes");
        receiver.setImageResource(res);
    }

    public static final void setTextRes(TextView receiver, int res) {
        j.e(receiver, "$this$setTextRes");

        // Zero or negative ids are ignored and the current text is left in place, so 0 can mean no
        // text.
        if (res <= 0) return;

        receiver.setText(res);
    }
}
