/*
 * Singleton that tracks at most one current and one queued snackbar, each as a record holding a
 * weak reference to its Callback and a duration. show queues a callback and asks the current one
 * to dismiss. The queued one is promoted once onDismissed reports that the current one is gone.
 * Timeouts are main-looper messages keyed by the record object. The public methods hold one lock,
 * and callbacks are invoked while it is held.
 */
package com.torlerio.alosong.streamer.widget.topsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Manages the current and next snackbar and their timeouts.
 */

public class SnackbarManager {

  private static SnackbarManager instance;
  private final Object lock = new Object();
  /**
   * Message code 0 carries the timed-out record as obj, and removeCallbacksAndMessages(record)
   * cancels it by matching that obj.
   */
  private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
    switch (message.what) {
      case 0:
        handleTimeout((SnackbarRecord) message.obj);
        return true;
      default:
        return false;
    }
  });
  private SnackbarRecord currentRecord;
  private SnackbarRecord nextRecord;

  private SnackbarManager() { }

  static SnackbarManager getInstance() {
    if (instance == null) {
      instance = new SnackbarManager();
    }
    return instance;
  }

  private boolean isCurrent(Callback callback) {
    return currentRecord != null && currentRecord.matchesCallback(callback);
  }

  private boolean isNext(Callback callback) {
    return nextRecord != null && nextRecord.matchesCallback(callback);
  }

  public boolean isCurrentOrNext(Callback callback) {
    synchronized (lock) {
      return isCurrent(callback) || isNext(callback);
    }
  }

  public void onDismissed(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        currentRecord = null;
        if (nextRecord != null) {
          showNext();
        }
      }
    }
  }

  public void pauseTimeout(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        handler.removeCallbacksAndMessages(currentRecord);
      }
    }
  }

  public void restoreTimeout(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        scheduleTimeout(currentRecord);
      }
    }
  }

  /**
   * Promotes the queued record, but if its callback was collected nothing is shown and current
   * stays empty. Runs with the lock already held.
   */
  private void showNext() {
    if (nextRecord != null) {
      currentRecord = nextRecord;
      nextRecord = null;

      Callback cb = currentRecord.callback.get();
      if (cb != null) {
        cb.show();
      } else {
        currentRecord = null;
      }
    }
  }

  /**
   * Showing the current callback again only updates its duration and restarts its timer. Otherwise
   * the callback becomes, or updates, the queued record. A live current callback is sent event 4,
   * and the queued one waits for its onDismissed. If the current callback was collected, the
   * queued one is shown at once.
   */
  public void show(int duration, Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        currentRecord.duration = duration;
        handler.removeCallbacksAndMessages(currentRecord);
        scheduleTimeout(currentRecord);
        return;
      } else if (isNext(callback)) {
        nextRecord.duration = duration;
      } else {
        nextRecord = new SnackbarRecord(duration, callback);
      }

      if (currentRecord != null && notifyCallback(currentRecord, 4)) {
        return;
      }
      currentRecord = null;
      showNext();
    }
  }

  /**
   * Duration -2 never times out and a positive value is taken as milliseconds. -1 gives 1500 ms,
   * and any other value, for example 0, gives 2750 ms.
   */
  private void scheduleTimeout(SnackbarRecord record) {
    if (record.duration == -2) return;

    int durationMs = 2750;
    if (record.duration > 0) {
      durationMs = record.duration;
    } else if (record.duration == -1) {
      durationMs = 1500;
    }

    handler.removeCallbacksAndMessages(record);
    handler.sendMessageDelayed(Message.obtain(handler, 0, record), durationMs);
  }

  public void dismiss(Callback callback, int event) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        notifyCallback(currentRecord, event);
      } else if (isNext(callback)) {
        notifyCallback(nextRecord, event);
      }
    }
  }

  public void cancelTimeout(Callback callback) {
    synchronized (lock) {
      if (isCurrent(callback)) {
        handler.removeCallbacksAndMessages(currentRecord);
      }
    }
  }

  /**
   * A message for a record that is no longer current or queued is ignored; otherwise its callback
   * gets event 2.
   */
  private void handleTimeout(SnackbarRecord record) {
    synchronized (lock) {
      if (currentRecord == record || nextRecord == record) {
        notifyCallback(record, 2);
      }
    }
  }

  /**
   * Returns false when the callback was garbage collected, which lets show replace a dead current
   * record.
   */
  private boolean notifyCallback(SnackbarRecord record, int event) {
    Callback callback = record.callback.get();
    if (callback != null) {
      callback.onDismiss(event);
      return true;
    }
    return false;
  }

  interface Callback {
    void show();

    void onDismiss(int event);
  }

  private static class SnackbarRecord {
    private final WeakReference<Callback> callback;
    private int duration;

    SnackbarRecord(int duration, Callback callback) {
      this.callback = new WeakReference<Callback>(callback);
      this.duration = duration;
    }

    /**
     * A null argument never matches, and nothing matches once the referent is collected.
     */
    boolean matchesCallback(Callback callback) {
      return callback != null && this.callback.get() == callback;
    }
  }
}
