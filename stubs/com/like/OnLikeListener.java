/*
 * Replacement for the Like Button library: told when a LikeButton is tapped on or off.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
