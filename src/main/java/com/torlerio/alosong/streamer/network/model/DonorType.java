/*
 * Integer constants selecting a donor tab: today or all time.
 */
package com.torlerio.alosong.streamer.network.model;

public @interface DonorType {
  int TAB_TO_DAY = 0;
  int TAB_ALL_TIME = 1;
}
