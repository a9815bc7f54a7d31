/*
 * Shows one image, whose URI comes from the "photo" intent extra, with pinch-zoom and pan handled
 * by PhotoViewAttacher on the ImageView. A loading overlay is shown while the image loader fetches
 * the image and is hidden whatever the outcome. The back button simply closes the screen.
 */
package com.sollevik.kszdx.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @功能描述：图片预览
 */
public class PhotoViewActivity extends BaseActivity {
	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;
	private Toast mCurrentToast;
	private Matrix mCurrentDisplayMatrix = null;
	private View pView;
	private Button btn_back;
	FrameLayout btn_loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		mImageView = (ImageView) findViewById(R.id.iv_photo);
		// Attaching PhotoViewAttacher to the ImageView is what gives it its zoom and pan gestures,
		// and the matrix-change and tap listeners are registered on the attacher.
		mAttacher = new PhotoViewAttacher(mImageView);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_loading = (FrameLayout) findViewById(R.id.btn_loading);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
		mAttacher.setOnPhotoTapListener(new PhotoTapListener());
		String photo = getIntent().getStringExtra("photo");
		// The image is loaded with the options display settings. The overlay is hidden on failure,
		// completion and cancellation alike, so it cannot stay visible after loading ends.
		ImageLoader.getInstance().displayImage(photo, mImageView, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						btn_loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						btn_loading.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						btn_loading.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						btn_loading.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Photo taps are received here but trigger no action.
	 */
	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
		}
	}

	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}

	/**
	 * Cancels any toast this method showed before, so rapid messages replace each other instead of
	 * queueing.
	 */
	private void showToast(CharSequence text) {
		if (null != mCurrentToast) {
			mCurrentToast.cancel();
		}
		mCurrentToast = Toast.makeText(PhotoViewActivity.this, text,
				Toast.LENGTH_SHORT);
		mCurrentToast.show();
	}
}
