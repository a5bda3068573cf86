/*
 * Source-retained annotation holding the role string constant VIEWER.
 */
package com.torlerio.alosong.streamer.network.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Role {
  String VIEWER = "VIEWER";
}
