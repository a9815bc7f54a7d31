// Stand-in for the LikeButton library (com.like, not on Maven Central): an image that a tap toggles
// between liked and not liked, telling its OnLikeListener (no animation).
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView implements View.OnClickListener {
	private boolean liked;
	private OnLikeListener likeListener;

	public LikeButton(Context context) {
		this(context, null);
	}

	public LikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnLikeListener(OnLikeListener likeListener) {
		this.likeListener = likeListener;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
		setSelected(liked);
	}

	public boolean isLiked() {
		return liked;
	}

	@Override
	public void onClick(View v) {
		setLiked(!liked);
		if (likeListener != null) {
			if (liked) {
				likeListener.liked(this);
			} else {
				likeListener.unLiked(this);
			}
		}
	}
}
