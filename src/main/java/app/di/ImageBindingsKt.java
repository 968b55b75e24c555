/*
 * Provides static helpers shaped like Kotlin extension functions: the first parameter is the
 * receiver, checked for null through Intrinsics before use. The two setUrl overloads build a Glide
 * request from the same flags. One draws the result into an ImageView, and the other downloads a
 * file and hands it to a SubsamplingScaleImageView. The remaining helpers set scroll listeners,
 * images and text from resources.
 */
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
    /**
     * Adds the listener with no filtering of its own; each call adds another, and none is removed
     * here.
     */
    public static final void setOnEndScroll(RecyclerView receiver, RecyclerView.OnScrollListener listener) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setOnEndScroll");
        Intrinsics.checkNotNullParameter(listener, "listener");
        receiver.addOnScrollListener(listener);
    }

    public static final void setUrl(ImageView receiver, Object url, boolean centerCrop, boolean centerInside, boolean fitCenter, boolean circleCrop, Drawable placeholderDrawable, Drawable errorDrawable) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setUrl");
        // Glide.with(receiver) ties the request to the view's lifecycle, and asDrawable fixes the
        // result type before load sets url as the model.
        RequestBuilder<Drawable> request = Glide.with(receiver).asDrawable().load(url);
        // Each checkNotNullExpressionValue throws a NullPointerException carrying its message if
        // the value is null; the message is only a label.
        Intrinsics.checkNotNullExpressionValue(request, "GlideApp.with(this)\n            .load(url)");

        // The scale modes are exclusive by precedence: with centerCrop and fitCenter both true,
        // only the center-crop transform is applied.
        if (centerCrop) {
            request = request.apply(RequestOptions.centerCropTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOpt\u2026ns.centerCropTransform())");
        } else if (centerInside) {
            request = request.apply(RequestOptions.centerInsideTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOpt\u2026.centerInsideTransform())");
        } else if (fitCenter) {
            request = request.apply(RequestOptions.fitCenterTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOptions.fitCenterTransform())");
        }

        // circleCrop is checked on its own, so it is applied after whichever scale mode was
        // chosen.
        if (circleCrop) {
            request = request.apply(RequestOptions.circleCropTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOpt\u2026ns.circleCropTransform())");
        }

        // Loads a tenth-size thumbnail first, shown until the full image is ready.
        request = request.thumbnail(0.1f);
        Intrinsics.checkNotNullExpressionValue(request, "request.thumbnail(0.1f)");

        // Placeholder and error drawables are applied only when non-null, and the builder is
        // replaced only when the call returns one; a null leaves the earlier request as it was.
        if (placeholderDrawable != null) {
            RequestBuilder<Drawable> newRequest = request.placeholder(placeholderDrawable);

            if (newRequest != null) {
                request = newRequest;
            }
        }

        if (errorDrawable != null) {
            RequestBuilder<Drawable> newRequest = request.error(errorDrawable);

            if (newRequest != null) {
                request = newRequest;
            }
        }

        // Starts the load into the view; Glide first cancels any earlier request on that view.
        request.into(receiver);
    }

    /**
     * Extension function for SubsamplingScaleImageView.
     */
    public static final void setUrl(SubsamplingScaleImageView receiver, Object url, boolean centerCrop, boolean centerInside, boolean fitCenter, boolean circleCrop, Drawable placeholderDrawable, Drawable errorDrawable) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setUrl");
        // asFile requests a downloaded File instead of a decoded image, because this view reads
        // its image from a file URI.
        RequestBuilder<File> request = Glide.with(receiver).asFile().load(url);
        Intrinsics.checkNotNullExpressionValue(request, "GlideApp.with(this)\n            .download(url)");

        if (centerCrop) {
            request = request.apply(RequestOptions.centerCropTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOpt\u2026ns.centerCropTransform())");
        } else if (centerInside) {
            request = request.apply(RequestOptions.centerInsideTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOpt\u2026.centerInsideTransform())");
        } else if (fitCenter) {
            request = request.apply(RequestOptions.fitCenterTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOptions.fitCenterTransform())");
        }

        if (circleCrop) {
            request = request.apply(RequestOptions.circleCropTransform());
            Intrinsics.checkNotNullExpressionValue(request, "request.apply(RequestOpt\u2026ns.circleCropTransform())");
        }

        request = request.thumbnail(0.1f);
        Intrinsics.checkNotNullExpressionValue(request, "request.thumbnail(0.1f)");

        if (placeholderDrawable != null) {
            RequestBuilder<File> newRequest = request.placeholder(placeholderDrawable);

            if (newRequest != null) {
                request = newRequest;
            }
        }

        if (errorDrawable != null) {
            RequestBuilder<File> newRequest = request.error(errorDrawable);

            if (newRequest != null) {
                request = newRequest;
            }
        }

        // A custom target is needed because this view is not an ImageView; the target receives the
        // File and builds an image source from its URI.
        request.into(new CustomViewTarget<SubsamplingScaleImageView, File>(receiver) {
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
        // Unlike setTextRes, no value is filtered out; every id reaches setImageResource.
        receiver.setImageResource(res);
    }

    public static final void setTextRes(TextView receiver, int res) {
        Intrinsics.checkNotNullParameter(receiver, "$this$setTextRes");

        // Non-positive ids are skipped and the current text stays, so for res 0 the view keeps
        // what it showed.
        if (res <= 0) return;

        receiver.setText(res);
    }
}
