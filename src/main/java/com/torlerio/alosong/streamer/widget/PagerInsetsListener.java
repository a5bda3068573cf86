package com.torlerio.alosong.streamer.widget;

import android.graphics.Rect;
import android.view.View;

import b.g.g.D;
import b.g.g.o;
import b.g.g.t;

class PagerInsetsListener implements o {

    final VerticalViewPager pager;

    // Re-used for every insets pass
    private final Rect insets;

    PagerInsetsListener(VerticalViewPager pager) {
        this.pager = pager;
        insets = new Rect();
    }

    // Dispatches the insets to every child and keeps the smallest ones
    @Override
    public D a(View v, D originalInsets) {
        D insets = t.b(v, originalInsets);
        if (insets.g()) {
            return insets;
        }

        final Rect treeInsets = this.insets;

        // The starting values are the incoming insets, so the result is never larger than them.
        treeInsets.left = insets.c();
        treeInsets.top = insets.e();
        treeInsets.right = insets.d();
        treeInsets.bottom = insets.b();


        // Every child is visited, and each edge keeps the smallest value any child returned.
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            final D childInsets =
                    t.a(pager.getChildAt(i), insets);

            treeInsets.left = Math.min(childInsets.c(), treeInsets.left);
            treeInsets.top = Math.min(childInsets.e(), treeInsets.top);
            treeInsets.right = Math.min(childInsets.d(), treeInsets.right);
            treeInsets.bottom = Math.min(childInsets.b(), treeInsets.bottom);
        }

        return insets.a(treeInsets.left, treeInsets.top,
                treeInsets.right, treeInsets.bottom);
    }
}
