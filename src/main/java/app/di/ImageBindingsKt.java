package app.di;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unchecked")
public final class ImageBindingsKt {
    public static final void setOnEndScroll(RecyclerView receiver, RecyclerView.OnScrollListener listener) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setOnEndScroll");
        Intrinsics.checkNotNullParameter(listener, "listener");
        receiver.addOnScrollListener(listener);
    }

    /**
     * Only the first true flag among centerCrop, centerInside and fitCenter is applied. circleCrop
     * is added on top of whichever one was chosen, and a null placeholder or error drawable is
     * skipped.
     */
    public static final void setUrl(ImageView receiver, Object url, boolean centerCrop, boolean centerInside, boolean fitCenter, boolean circleCrop, Drawable placeholderDrawable, Drawable errorDrawable) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setUrl");
        RequestBuilder<Drawable> glide = Glide.with(receiver).asDrawable().load(url);
        Intrinsics.checkNotNullExpressionValue(glide, "GlideApp.with(this)\n            .load(url)");

        if (centerCrop) {
            glide = glide.apply(RequestOptions.centerCropTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOpt\u2026ns.centerCropTransform())");
        } else if (centerInside) {
            glide = glide.apply(RequestOptions.centerInsideTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOpt\u2026.centerInsideTransform())");
        } else if (fitCenter) {
            glide = glide.apply(RequestOptions.fitCenterTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOptions.fitCenterTransform())");
        }

        if (circleCrop) {
            glide = glide.apply(RequestOptions.circleCropTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOpt\u2026ns.circleCropTransform())");
        }

        // Also loads a thumbnail at 0.1 of the target size, for example 40x40 for a 400x400 view.
        glide = glide.thumbnail(0.1f);
        Intrinsics.checkNotNullExpressionValue(glide, "request.thumbnail(0.1f)");

        if (placeholderDrawable != null) {
            RequestBuilder<Drawable> newGlide = glide.placeholder(placeholderDrawable);

            // If the call returns null, the previous request is kept.
            if (newGlide != null) {
                glide = newGlide;
            }
        }

        if (errorDrawable != null) {
            RequestBuilder<Drawable> newGlide = glide.error(errorDrawable);

            if (newGlide != null) {
                glide = newGlide;
            }
        }

        glide.into(receiver);
    }

    /**
     * Extension function for SubsamplingScaleImageView.
     */
    public static final void setUrl(SubsamplingScaleImageView receiver, Object url, boolean centerCrop, boolean centerInside, boolean fitCenter, boolean circleCrop, Drawable placeholderDrawable, Drawable errorDrawable) {
        // Loads into a File rather than decoding, because the view is given a file URI. Otherwise
        // the options match the ImageView overload.
        Intrinsics.checkNotNullParameter(receiver, "$this$setUrl");
        RequestBuilder<File> glide = Glide.with(receiver).asFile().load(url);
        Intrinsics.checkNotNullExpressionValue(glide, "GlideApp.with(this)\n            .download(url)");

        if (centerCrop) {
            glide = glide.apply(RequestOptions.centerCropTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOpt\u2026ns.centerCropTransform())");
        } else if (centerInside) {
            glide = glide.apply(RequestOptions.centerInsideTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOpt\u2026.centerInsideTransform())");
        } else if (fitCenter) {
            glide = glide.apply(RequestOptions.fitCenterTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOptions.fitCenterTransform())");
        }

        if (circleCrop) {
            glide = glide.apply(RequestOptions.circleCropTransform());
            Intrinsics.checkNotNullExpressionValue(glide, "request.apply(RequestOpt\u2026ns.circleCropTransform())");
        }

        glide = glide.thumbnail(0.1f);
        Intrinsics.checkNotNullExpressionValue(glide, "request.thumbnail(0.1f)");

        if (placeholderDrawable != null) {
            RequestBuilder<File> newGlide = glide.placeholder(placeholderDrawable);

            if (newGlide != null) {
                glide = newGlide;
            }
        }

        if (errorDrawable != null) {
            RequestBuilder<File> newGlide = glide.error(errorDrawable);

            if (newGlide != null) {
                glide = newGlide;
            }
        }

        glide.into(new CustomViewTarget<SubsamplingScaleImageView, File>(receiver) {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        receiver.setImage(ImageSource.uri(Uri.fromFile(resource)));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }
                });
    }

    public static final void setImageRes(ImageView receiver, int res) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setImageRes");
        receiver.setImageResource(res);
    }

    public static final void setTextRes(TextView receiver, int res) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setTextRes");

        // Zero or negative ids are ignored and the current text is left in place, so 0 can mean no
        // text.
        if (res <= 0) return;

        receiver.setText(res);
    }
}
