/*
 * Source-retained annotation whose one string constant names the active state value.
 */
package com.torlerio.alosong.streamer.network.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActiveStatus {
  String ACTIVE = "ACTIVE";
}
