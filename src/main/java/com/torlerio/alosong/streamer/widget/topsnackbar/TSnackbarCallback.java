/*
 * Bridges SnackbarManager callbacks to TSnackbar: show posts message 0 with the snackbar, and
 * onDismiss posts message 1 with the event as arg1.
 */
package com.torlerio.alosong.streamer.widget.topsnackbar;

class TSnackbarCallback implements SnackbarManager.Callback {
  final TSnackbar snackbar;

  TSnackbarCallback(TSnackbar snackbar) {
    this.snackbar = snackbar;
  }

  @Override
  public void show() {
    TSnackbar.handler.sendMessage(TSnackbar.handler.obtainMessage(0, this.snackbar));
  }

  @Override
  public void onDismiss(int event) {
    TSnackbar.handler.sendMessage(TSnackbar.handler.obtainMessage(1, event, 0, this.snackbar));
  }
}
