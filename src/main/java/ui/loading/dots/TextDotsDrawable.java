/*
 * Draws white text centered on a black screen, followed by three white dots that bob up and down,
 * as an animatable drawable. The constructor measures the text against the screen size, places the
 * dots just right of it, and builds one Property and one looping animator per dot. Each animator
 * writes its dot's y through that Property into setDotY, and invalidates the drawable on every
 * frame so draw repaints the dots at their new positions. A bounds change ends the animators and
 * restarts them one after another.
 */
package ui.loading.dots;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.core.util.helper.ScreenUtils;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;

public class TextDotsDrawable extends Drawable implements Animatable {

  public List<Dot> dots;
  public List<ValueAnimator> animators;
  public List<Property<TextDotsDrawable, Integer>> dotProperties;
  public Paint textPaint;
  public Paint dotPaint;

  public String text;
  public int textX;
  public int textY;
  public int textWidth;
  public int textHeight;
  public int dotRadius = 8;
  public int dotSpacing = 30;

  /**
   * Order matters here. initTextPaint fills textX, textY, textWidth and textHeight. initDots needs
   * those values to place the dots, and createAnimators needs them for the y range and needs the
   * dot list to exist.
   */
  public TextDotsDrawable(Activity activity, String text) {
    this.text = text;
    initTextPaint(activity);
    initDots();
    createAnimators();
  }

  public final void layoutText(Activity activity) {
    Rect textBound = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), textBound);
    textWidth = textBound.width();
    textHeight = textBound.height();
    // The text is centered, then moved 50 px left. For example, a 1080 screen and a 200 text width
    // give 540 - 100 - 50 = 390.
    textX = ScreenUtils.getScreenWidth(activity) / 2 - textWidth / 2 - 50;
    textY = ScreenUtils.getScreenHeight(activity) / 2 - textHeight / 2;
  }

  public final void initTextPaint(Activity activity) {
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(70);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(Color.WHITE);
    textPaint.setAntiAlias(true);
    textPaint.setStrokeWidth(7);
    textPaint.setStrokeCap(Paint.Cap.ROUND);
    layoutText(activity);
  }

  public final void initDots() {
    dots = new ArrayList<>();
    // The dots sit 30, 60 and 90 px past the text's right edge, on the text baseline. With textX
    // 390 and width 200 they land at x 620, 650 and 680.
    dots.add(new Dot(textX + textWidth + dotSpacing, textY, dotRadius));
    dots.add(new Dot(textX + textWidth + dotSpacing * 2, textY, dotRadius));
    dots.add(new Dot(textX + textWidth + dotSpacing * 3, textY, dotRadius));
    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint.setStyle(Paint.Style.FILL);
    dotPaint.setColor(Color.WHITE);
    dotPaint.setAntiAlias(false);
    dotPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  public void draw(Canvas canvas) {
    // Filling the whole canvas black is what lets getOpacity report OPAQUE.
    canvas.drawColor(Color.BLACK);
    canvas.drawText(text, textX, textY, textPaint);
    for (Dot dot : dots) {
      canvas.drawCircle(dot.getX(), dot.getY(), dot.getRadius(),dotPaint);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    // Only the text paint takes alpha. The dots and the background keep full opacity, and
    // setColorFilter below likewise affects the text alone.
    textPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter filter) {
    textPaint.setColorFilter(filter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }

  @Override
  public boolean isRunning() {
    // Reads only the first animator's state.
    return animators != null && animators.get(0).isRunning();
  }

  public final int getDotY(int position) {
    // Reading an out-of-range position returns 0, and writing to one is ignored.
    if (dots != null && dots.size() > position) {
      return dots.get(position).getY();
    }
    return 0;
  }

  public final void setDotY(int dotY, int position) {
    if (dots != null && dots.size() > position) {
      dots.get(position).setY(dotY);
    }
  }

  /**
   * Wraps one dot index in a Property, so ObjectAnimator sets that dot's y through setDotY rather
   * than through a named setter method.
   */
  public final Property<TextDotsDrawable, Integer> createDotProperty(final int position) {
    return new Property<TextDotsDrawable, Integer>(Integer.class, StringDecoder.name(new byte[]{-6, -101, -1, -106, -29, -112}, 136)) {
      @Override
      public void set(TextDotsDrawable object, Integer value) {
        object.setDotY(value, position);
      }

      @Override
      public Integer get(TextDotsDrawable object) {
        return object.getDotY(position);
      }
    };
  }

  public final ObjectAnimator createAnimator(PropertyValuesHolder holder) {
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
    animator.setDuration(800);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        TextDotsDrawable.this.invalidateSelf();
      }
    });
    // CycleInterpolator(1) maps progress t to sin(2πt). Over each 800 ms cycle, y moves from the
    // first value to the second, then the same distance past the first on the other side.
    animator.setInterpolator(new CycleInterpolator(1.0f));
    animator.setRepeatCount(ValueAnimator.INFINITE);
    // Because the animator starts here, the dots move from construction onward, even before start
    // is called.
    animator.start();
    return animator;
  }

  public final void createAnimators() {
    dotProperties = new ArrayList<>();
    dotProperties.add(createDotProperty(0));
    dotProperties.add(createDotProperty(1));
    dotProperties.add(createDotProperty(2));

    animators = new ArrayList<>();
    // textHeight is divided by 10 with integer division before multiplying. A height of 52 gives
    // 5, so with textY 900 the range is 875 to 885, and the sine swing covers 865 to 885.
    animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(0), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
    animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(1), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
    animators.add(createAnimator(PropertyValuesHolder.ofInt(dotProperties.get(2), textY - textHeight / 10 * 5, textY - textHeight / 10 * 3)));
  }

  @Override
  public void start() {
    if (animators != null) {
      for (ValueAnimator animator : animators) {
        animator.start();
      }
    }
  }

  // Starts each dot's animation 100 ms after the previous one.
  public final void restartAnimators() {
    if (animators != null) {
      Handler handler = new Handler(Looper.getMainLooper());
      for (int i = 0; i < animators.size(); i++) {
        final int index = i;
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            animators.get(index).start();
          }
        }, i * 100);
      }
    }
  }

  @Override
  public void stop() {
    if (animators != null) {
      for (ValueAnimator animator : animators) {
        animator.end();
      }
    }
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // stop calls end, which jumps each animator to its end value before the staggered restart.
    if (isRunning()) {
      stop();
    }
    // Only the timing is reset here; the dot positions and the y range keep their values from
    // construction.
    restartAnimators();
  }

  /**
   * Only y changes after construction, written by the animators through setY.
   */
  public class Dot {
    public int x;
    public int y;
    public int radius;

    public Dot(int x, int y, int radius) {
      this.x = x;
      this.y = y;
      this.radius = radius;
    }

    public int getX() {
      return x;
    }

    public void setY(int y) {
      this.y = y;
    }

    public int getRadius() {
      return radius;
    }

    public int getY() {
      return y;
    }
  }
}
