/*
 * Source-retained annotation listing the three gender string constants MALE, FEMALE and OTHER.
 */
package com.torlerio.alosong.streamer.network.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Gender {
  String MALE = "MALE";
  String FEMALE = "FEMALE";
  String OTHER = "OTHER";
}
