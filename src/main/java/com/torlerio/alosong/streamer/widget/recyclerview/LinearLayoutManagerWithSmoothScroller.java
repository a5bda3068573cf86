/*
 * LinearLayoutManager subclass whose only constructor is protected and passes a null context.
 */
package com.torlerio.alosong.streamer.widget.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
  protected LinearLayoutManagerWithSmoothScroller() {
    super(null);
  }
}
