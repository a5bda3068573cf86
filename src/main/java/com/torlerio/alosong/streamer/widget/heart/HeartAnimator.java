/*
 * Base class for floating-heart animations. It holds a Config of pixel sizes and timing and builds
 * random rising curves, while subclasses implement animate to attach a heart to its container and
 * move it. The curve grows longer with the number of hearts already animating, so bursts of hearts
 * spread over different heights. Config values come from the HeartLayout styleable attributes,
 * with resource defaults used when an attribute is absent.
 */
package com.torlerio.alosong.streamer.widget.heart;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import vn.alosong.streamer.app.R;

public abstract class HeartAnimator {

    protected final Config config;

    private final Random random;

    public HeartAnimator(Config config) {
        this.config = config;
        random = new Random();
    }

    /**
     * For example, nextFloat returning 0.75 gives 0.25 * 28.6 = 7.15 degrees, and 0.0 gives -14.3.
     */
    public float randomOffset() {
        float negativeOffset = -0.5f + random.nextFloat(); // offset will be [-0.5 ; 0.5) at random
        return 28.6f * negativeOffset;                     // multiply offset by 28.6 degrees
    }

    /**
     * Builds two cubic segments from (initX, height - initY): the first rises to a midpoint at
     * half the total length, and the second rises from there to the full length. For example, with
     * 2 hearts animating, length 400, row 1 and a length draw of 50, total = 30 + 400 + 50 = 480;
     * with bezierFactor 6, each control arm is 80. nextInt throws if bezierXRand or lengthRand is
     * not positive, and a bezierFactor of 0 throws on division.
     */
    public Path createPath(AtomicInteger animatingCount, View containerView, int row) {
        int bezierXRand = random.nextInt(config.bezierXRand);
        // This draw also uses config.bezierXRand as its bound.
        int bezierYRand = random.nextInt(config.bezierXRand);

        int startY = containerView.getHeight() - config.initY;

        int totalLength = animatingCount.intValue() * 15 + (config.length * row) + random.nextInt(config.lengthRand);

        int bezierLength = totalLength / config.bezierFactor;

        int direction = random.nextInt(10);

        // An even direction (five of the ten values) adds the random offsets to xPointFactor, and
        // an odd one subtracts them, so x1 and x2 always lie on the same side.
        int x1 = config.xPointFactor - (direction % 2 == 0 ? -1 : 1) * bezierXRand,
                x2 = config.xPointFactor - (direction % 2 == 0 ? -1 : 1) * bezierYRand,
                y1 = startY - totalLength,
                y2 = startY - totalLength / 2;

        Path path = new Path();
        path.moveTo(config.initX, startY);
        path.cubicTo(config.initX, startY - bezierLength, x1, y2 + bezierLength, x1, y2);
        path.moveTo(x1, y2);
        path.cubicTo(x1, y2 - bezierLength, x2, y1 + bezierLength, x2, y1);
        return path;
    }

    public abstract void animate(View heartView, ViewGroup containerView);

    /**
     * Mutable settings shared by a layout's animator. Every field is in pixels except
     * bezierFactor, which is a divisor, and duration, which is passed to Animation.setDuration in
     * milliseconds.
     */
    public static class Config {
        public int length;
        public int lengthRand;
        public int bezierFactor;
        public int duration;
        public int height;
        public int width;
        public int initX;
        public int initY;
        public int bezierXRand;
        public int xPointFactor;

        // Indices are positions of the HeartLayout styleable attributes
        static Config fromAttributes(TypedArray a) {
            // Each dimension is truncated to int, and any attribute missing from the array falls
            // back to its resource default.
            Config config = new Config();
            Resources res = a.getResources();
            config.initX = (int) a.getDimension(6, res.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
            config.initY = (int) a.getDimension(7, res.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
            config.bezierXRand = (int) a.getDimension(9, res.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
            config.length = (int) a.getDimension(0, res.getDimensionPixelOffset(R.dimen.heart_anim_length));
            config.lengthRand = (int) a.getDimension(1, res.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
            config.bezierFactor = a.getInteger(3, res.getInteger(R.integer.heart_anim_bezier_factor));
            config.xPointFactor = (int) a.getDimension(8, res.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));
            config.width = (int) a.getDimension(5, res.getDimensionPixelOffset(R.dimen.heart_size_width));
            config.height = (int) a.getDimension(4, res.getDimensionPixelOffset(R.dimen.heart_size_height));
            config.duration = a.getInteger(2, res.getInteger(R.integer.anim_duration));
            return config;
        }
    }
}
