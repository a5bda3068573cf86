/*
 * Rebuilds VerticalViewPager.SavedState from a parcel and creates typed arrays of it; the overload
 * without a class loader passes null in its place.
 */
package com.torlerio.alosong.streamer.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.ClassLoaderCreator<VerticalViewPager.SavedState> {

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }

    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new VerticalViewPager.SavedState(source, loader);
    }

    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel source) {
        return new VerticalViewPager.SavedState(source, null);
    }
}
