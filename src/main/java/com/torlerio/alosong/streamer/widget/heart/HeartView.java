/*
 * Image view that shows a heart bitmap tinted with a given colour. The decoded source bitmaps, the
 * Paint and the Canvas are static, so all instances share them, and each resource is decoded once
 * until setColorAndDrawables changes it.
 */
package com.torlerio.alosong.streamer.widget.heart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import vn.alosong.streamer.app.R;

public class HeartView extends AppCompatImageView {

	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private static final Canvas canvas = new Canvas();

	private static Bitmap primaryBitmap;

	private static Bitmap secondaryBitmap;

	private int primaryResId = R.drawable.ic_heart;

	private int secondaryResId = R.drawable.ic_heart;

	public HeartView(Context context) {
		super(context);
	}

	public HeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Creates an ARGB bitmap the size of the secondary image, draws the secondary untinted, and
	 * then draws the primary centred with a SRC_ATOP filter, so the colour replaces the primary's
	 * pixels while keeping their alpha. For a 60x60 secondary and a 40x40 primary, the primary is
	 * drawn at (10, 10). Returns null if the allocation fails.
	 */
	public Bitmap createColoredBitmap(int color) {
		if (primaryBitmap == null) {
			primaryBitmap = BitmapFactory.decodeResource(getResources(), primaryResId);
		}

		if (secondaryBitmap == null) {
			secondaryBitmap = BitmapFactory.decodeResource(getResources(), secondaryResId);
		}

		Bitmap bmp = createBitmap(secondaryBitmap.getWidth(),
				secondaryBitmap.getHeight());
		if (bmp == null) {
			return null;
		}

		canvas.setBitmap(bmp);

		canvas.drawBitmap(secondaryBitmap, 0, 0, paint);

		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(primaryBitmap, (secondaryBitmap.getWidth() - primaryBitmap.getWidth()) / 2f, (secondaryBitmap.getHeight() - primaryBitmap.getHeight()) / 2f, paint);

		// The filter and the target bitmap are reset because the next call of any instance reuses
		// the same static Paint and Canvas.
		paint.setColorFilter(null);
		canvas.setBitmap(null);
		return bmp;
	}

	public void setBitmap(Bitmap bmp) {
		setImageDrawable(new BitmapDrawable(getResources(), bmp));
	}

	public void setColor(int color) {
		Bitmap bm = createColoredBitmap(color);
		setImageDrawable(new BitmapDrawable(getResources(), bm));
	}

	/**
	 * A different id drops the shared cached bitmap, so the next createColoredBitmap decodes the
	 * new resource. Because the cache is static, every HeartView tinted afterwards uses it as
	 * well.
	 */
	public void setColorAndDrawables(int color, int primaryResId, int secondaryResId) {
		if (primaryResId != this.primaryResId) {
			HeartView.primaryBitmap = null;
		}
		if (secondaryResId != this.secondaryResId) {
			HeartView.secondaryBitmap = null;
		}
		this.primaryResId = primaryResId;
		this.secondaryResId = secondaryResId;
		setColor(color);
	}

	/**
	 * OutOfMemoryError is caught and logged, and the null return is passed up through
	 * createColoredBitmap.
	 */
	private static Bitmap createBitmap(int width, int height) {
		try {
			return Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
