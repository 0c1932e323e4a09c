package com.nuo.recommendlib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A wheel of six segments, 0 to 5 clockwise with 0 under the pointer at the top at rest. Coin
 * segments (1, 3, 5) are gold, ad segments (0, 2, 4) blue. Children, such as the GO button, are
 * drawn over the wheel and don't turn.
 */
public class LuckPanLayout extends FrameLayout {

  public interface OnAnimationEndListener {
    void onAnimationEnd(int index);
  }

  private static final int SEGMENTS = 6;
  private static final int ROUNDS = 4;
  private static final float SWEEP = 360f / SEGMENTS;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private final Path pointer = new Path();
  private OnAnimationEndListener animationEndListener;
  /** The wheel's clockwise turn in degrees. */
  private float angle;

  public LuckPanLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAnimationEndListener(OnAnimationEndListener listener) {
    animationEndListener = listener;
  }

  /**
   * Turns the wheel ROUNDS whole rounds and on until segment index is under the pointer, then
   * calls onAnimationEnd(index) once. roundMillis is how long one round takes at full speed; the
   * wheel then slows down, so that a spin is over within the 2 s that Go waits between spins.
   */
  public void rotate(final int index, int roundMillis) {
    float start = angle % 360;
    float end = ROUNDS * 360 + (360 - index * SWEEP) % 360;
    ValueAnimator animator = ValueAnimator.ofFloat(start, end);
    animator.setDuration((long) (end - start) * roundMillis / 360 * 2);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        angle = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (animationEndListener != null) {
          animationEndListener.onAnimationEnd(index);
        }
      }
    });
    animator.start();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float radius = Math.min(cx, cy) * 0.9f;
    oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    canvas.save();
    canvas.rotate(angle, cx, cy);
    for (int i = 0; i < SEGMENTS; i++) {
      paint.setColor(i % 2 == 1 ? Color.rgb(255, 193, 7) : Color.rgb(33, 150, 243));
      canvas.drawArc(oval, -90 - SWEEP / 2 + i * SWEEP, SWEEP, true, paint);
    }
    canvas.restore();
    pointer.reset();
    pointer.moveTo(cx - radius / 8, cy - radius - radius / 10);
    pointer.lineTo(cx + radius / 8, cy - radius - radius / 10);
    pointer.lineTo(cx, cy - radius + radius / 5);
    pointer.close();
    paint.setColor(Color.RED);
    canvas.drawPath(pointer, paint);
    super.dispatchDraw(canvas);
  }
}
