/*
 * Declares, with only abstract methods, the contract a pager uses to count pages, create, match,
 * remove and mark its page objects, size pages and save or restore state; any concrete subclass
 * must implement every method.
 */
package com.torlerio.alosong.streamer.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public abstract float getPageWidth(int position);

    public abstract void startUpdate(ViewGroup container);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    /**
     * Package-private and abstract, so only a subclass in this package can implement it; a
     * subclass in another package cannot be concrete.
     */
    abstract void setViewPagerObserver(DataSetObserver observer);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract int getItemPosition(Object object);
}
