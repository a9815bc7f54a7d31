// Stand-in for the LikeButton library (com.like, not on Maven Central): a labelled toggle that a tap turns
// between liked and not liked (shown as selected), telling its OnLikeListener (no animation).
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class LikeButton extends TextView implements View.OnClickListener {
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
