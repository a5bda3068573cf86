/*
 * Builds a snackbar in code, a padded LinearLayout holding one TextView, and pins it to the top of
 * a parent found by walking up from the given view. show only queues it with SnackbarManager. The
 * manager's messages then reach showView and hideView through the static handler. showView
 * attaches the bar, slides it down, and then has the manager start its timeout. hideView slides
 * the bar back up, and onViewHidden reports the dismissal to the manager and detaches the view.
 */
package com.torlerio.alosong.streamer.widget.topsnackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.torlerio.alosong.streamer.utils.DisplayUtils;

import vn.alosong.streamer.app.R;

/**
 * A snackbar that slides in from the top of its parent. SnackbarManager queues it and times it
 * out; the manager's calls reach the view through the main-thread handler (0 = show, 1 = hide with
 * the dismiss event in arg1).
 */
public final class TSnackbar {

  private static final int ANIMATION_DURATION = 250;

  /**
   * The handler is static and bound to the main looper, so manager messages sent from any thread
   * still reach the views on the UI thread. Any other message code returns false and is left
   * unhandled.
   */
  static final Handler handler = new Handler(Looper.getMainLooper(), message -> {
    switch (message.what) {
      case 0:
        ((TSnackbar) message.obj).showView();
        return true;
      case 1:
        ((TSnackbar) message.obj).hideView(message.arg1);
        return true;
      default:
        return false;
    }
  });

  private final ViewGroup parent;
  private final LinearLayout view;
  private final TextView messageView;
  private int duration;
  /**
   * This one callback object identifies the snackbar to SnackbarManager in show, restoreTimeout,
   * isCurrentOrNext and onDismissed.
   */
  private final TSnackbarCallback managerCallback = new TSnackbarCallback(this);

  private TSnackbar(ViewGroup parent) {
    this.parent = parent;
    Context context = parent.getContext();
    view = new LinearLayout(context);
    int padding = DisplayUtils.dpToPx(context, 16f);
    view.setPadding(padding, padding, padding, padding);
    messageView = new TextView(context);
    view.addView(messageView, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The layout params must match the parent's type. findSuitableParent returns either a
    // CoordinatorLayout, which gets its own params with TOP gravity, or a FrameLayout, which gets
    // FrameLayout params pinned to the top.
    if (parent instanceof CoordinatorLayout) {
      CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.TOP;
      view.setLayoutParams(lp);
    } else {
      view.setLayoutParams(new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
  }

  public static TSnackbar make(View view, CharSequence text, int duration) {
    // Nothing is attached yet: duration is only stored here and passed to the manager when show is
    // called.
    TSnackbar snackbar = new TSnackbar(findSuitableParent(view));
    snackbar.messageView.setText(text);
    snackbar.duration = duration;
    return snackbar;
  }

  public static TSnackbar make(View view, int resId, int duration) {
    // Resources.getText throws Resources.NotFoundException if resId names no resource.
    return make(view, view.getResources().getText(resId), duration);
  }

  /**
   * The nearest CoordinatorLayout, else the window's content frame, else the outermost FrameLayout
   * met on the way up.
   */
  private static ViewGroup findSuitableParent(View view) {
    ViewGroup fallback = null;
    // Example: for a view in a FrameLayout inside android.R.id.content, the inner FrameLayout
    // becomes the fallback first, and the content frame is returned once it is reached. fallback
    // is overwritten at each FrameLayout on the way up.
    do {
      if (view instanceof CoordinatorLayout) {
        return (ViewGroup) view;
      } else if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          return (ViewGroup) view;
        }
        fallback = (ViewGroup) view;
      }
      ViewParent parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
    } while (view != null);
    if (fallback == null) {
      // This is reached only when the chain up from the view holds no CoordinatorLayout and no
      // FrameLayout at all.
      throw new IllegalArgumentException("No suitable parent found from the given view.");
    }
    return fallback;
  }

  /**
   * The app's look: primary-coloured bar, white centred text.
   */
  public TSnackbar applyDefaultStyle() {
    Context context = view.getContext();
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    messageView.setTextColor(Color.WHITE);
    messageView.setGravity(Gravity.CENTER);
    return this;
  }

  public TSnackbar setBackgroundColor(int color) {
    view.setBackgroundColor(color);
    return this;
  }

  public void show() {
    SnackbarManager.getInstance().show(duration, managerCallback);
  }

  final void showView() {
    // The check stops a second showView, while the bar is still attached, from adding the same
    // view to the parent twice.
    if (view.getParent() == null) {
      parent.addView(view);
    }
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // Removed with its screen while still showing or queued: drop it from the manager.
        if (SnackbarManager.getInstance().isCurrentOrNext(managerCallback)) {
          handler.post(() -> onViewHidden());
        }
      }
    });
    // Before its first layout the bar's height is still 0, so the slide-in waits for the first
    // layout pass. The listener removes itself so the animation starts only once.
    if (ViewCompat.isLaidOut(view)) {
      animateViewIn();
    } else {
      view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
          view.removeOnLayoutChangeListener(this);
          animateViewIn();
        }
      });
    }
  }

  private void animateViewIn() {
    // The bar starts hidden above the parent by its full height. For example, a 120 px bar starts
    // at translationY -120 and slides to 0 over 250 ms.
    view.setTranslationY(-view.getHeight());
    ViewCompat.animate(view).translationY(0f)
        .setInterpolator(SnackbarInterpolators.fastOutSlowIn)
        .setDuration(ANIMATION_DURATION)
        .setListener(new ViewPropertyAnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(View v) {
            // Shown: start the timeout (restoreTimeout schedules it).
            SnackbarManager.getInstance().restoreTimeout(managerCallback);
          }
        }).start();
  }

  final void hideView(int event) {
    // A bar that is not visible or already has no parent skips the animation, and onViewHidden
    // runs at once so the manager still hears the dismissal. The event argument is not used.
    if (view.getVisibility() != View.VISIBLE || view.getParent() == null) {
      onViewHidden();
    } else {
      ViewCompat.animate(view).translationY(-view.getHeight())
          .setInterpolator(SnackbarInterpolators.fastOutSlowIn)
          .setDuration(ANIMATION_DURATION)
          .setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View v) {
              onViewHidden();
            }
          }).start();
    }
  }

  private void onViewHidden() {
    // Both hide paths and the detach listener end here. The manager is told first, then the view
    // is removed from whatever ViewGroup holds it, and removal is skipped if the view has no
    // parent.
    SnackbarManager.getInstance().onDismissed(managerCallback);
    ViewParent viewParent = view.getParent();
    if (viewParent instanceof ViewGroup) {
      ((ViewGroup) viewParent).removeView(view);
    }
  }
}
