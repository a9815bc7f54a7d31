// Stand-in for the LikeButton library (com.like, not on Maven Central): the listener of LikeButton.
package com.like;

public interface OnLikeListener {
	void liked(LikeButton likeButton);

	void unLiked(LikeButton likeButton);
}
