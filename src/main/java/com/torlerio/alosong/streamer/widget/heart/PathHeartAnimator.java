/*
 * Concrete animator that adds the heart to its container at the configured size and builds a
 * random path. It then runs a linear Animation that moves, rotates, scales and fades the heart. An
 * AnimationCleanupListener shares this object's counter and handler to track the heart and remove
 * it when it finishes. The handler is bound to the main looper.
 */
package com.torlerio.alosong.streamer.widget.heart;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class PathHeartAnimator extends HeartAnimator {

	/**
	 * Number of hearts now animating. It has package visibility so the cleanup listener can update
	 * it, and createPath reads it to lengthen new paths.
	 */
	final AtomicInteger animatingCount = new AtomicInteger(0);

	Handler handler;

	public PathHeartAnimator(Config config) {
		super(config);
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Make an animation.
	 *
	 * @param heartView View for animation.
	 */
	@Override
	public void animate(View heartView, ViewGroup containerView) {
		// Add heart view to the container with the configured size
		containerView.addView(heartView, new ViewGroup.LayoutParams(config
				.width, config.height));

		// Row is fixed at 1, so config.length counts once toward the path length.
		Path path = createPath(animatingCount, containerView, 1);
		Animation pathAnimation = new HeartPathAnimation(path, randomOffset(), containerView, heartView);
		pathAnimation.setDuration(config.duration);
		pathAnimation.setInterpolator(new LinearInterpolator());
		pathAnimation.setAnimationListener(new AnimationCleanupListener(this, containerView, heartView));
		heartView.startAnimation(pathAnimation);
	}

	/**
	 * Linearly maps t from the range fromStart..fromEnd onto toStart..toEnd. For example, t =
	 * 0.0333 on 0..0.0667 maps to 0.2 + 0.5 * 0.9 = 0.65.
	 */
	private static float interpolate(double t, double fromStart, double fromEnd, double toStart, double toEnd) {
		return (float) (((t - fromStart) / (fromEnd - fromStart)) * (toEnd - toStart) + toStart);
	}

	static class HeartPathAnimation extends Animation {

		private PathMeasure pathMeasure;

		private float pathLength;

		private View target;

		private float rotation;

		public HeartPathAnimation(Path path, float rotation, View coordinateReference, View v) {
			pathMeasure = new PathMeasure(path, false);
			pathLength = pathMeasure.getLength();
			target = v;
			this.rotation = rotation;
			// Puts the whole container, not just the heart, on a hardware layer.
			coordinateReference.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			Matrix m = t.getMatrix();
			// POSITION_MATRIX_FLAG writes only the translation for the point at this distance
			// along the measured path.
			float distance = pathLength * interpolatedTime;
			pathMeasure.getMatrix(distance, m, PathMeasure.POSITION_MATRIX_FLAG);
			// The rotation ramps linearly from 0 to the random offset.
			target.setRotation(rotation * interpolatedTime);
			float scale;
			// Scale follows a fixed 3000-unit timeline whatever config.duration is. The first 200
			// units (fraction 0.0667) grow the heart from 0.2 to 1.1, the next 100 (to 0.1) settle
			// it at 1, and then it stays at 1. For example, at interpolatedTime 0.08, timeFrame is
			// 240 and the scale is 1.1 - 0.4 * 0.1 = 1.06.
			float timeFrame = interpolatedTime * 3000;
			if (timeFrame < 200) {
				scale = interpolate(interpolatedTime, 0f, 0.06666667f, 0.2f, 1.1f);
			} else if (timeFrame < 300) {
				scale = interpolate(interpolatedTime, 0.06666667f, 0.1f, 1.1f, 1f);
			} else {
				scale = 1f;
			}
			target.setScaleX(scale);
			target.setScaleY(scale);

			// Opacity falls linearly with time and is 0.5 halfway through.
			t.setAlpha(1 - interpolatedTime);
		}
	}
}
