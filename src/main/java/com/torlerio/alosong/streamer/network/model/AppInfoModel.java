/*
 * Gson-mapped holder for a list of feature names, with an equality check that compares those lists
 * by their contents instead of by reference.
 */
package com.torlerio.alosong.streamer.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfoModel {

  @SerializedName("features")
  private List<String> features;

  public List<String> getFeatures() {
    return features;
  }

  public void setFeatures(List<String> features) {
    this.features = features;
  }

  /**
   * Anything that is not an AppInfoModel falls back to identity equality. Two null lists are
   * equal, and one null list is not. Containment is checked in one direction only, so order and
   * duplicates are ignored: [a] equals [a, b], while [a, b] does not equal [a].
   */
  @Override public boolean equals(Object obj) {
    if (!(obj instanceof AppInfoModel)) return super.equals(obj);

    AppInfoModel o = (AppInfoModel) obj;
    if (features == null && o.features == null) return true;

    if (features == null || o.features == null) return false;

    // every feature of this model must also appear in the other one
    for (String featureThis : features) {
      // TextUtils.equals treats two null entries as equal, so a null feature matches a null in the
      // other list.
      boolean isSame = false;
      for (String featureOther : o.features) {
        if (TextUtils.equals(featureThis, featureOther)) {
          isSame = true;
          break;
        }
      }

      if (!isSame) return false;
    }
    return true;
  }
}
