// Stands in for LikeButton's listener (com.github.jd-alexander:likebutton, not served here).
package com.like;

/** Told after a click has turned the button to liked or to not liked. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
