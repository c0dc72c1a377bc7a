// Stand-in for DiscreteScrollView: a RecyclerView in a LinearLayoutManager whose items the item
// transformer adjusts after each layout and scroll.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Scrolling is free here with no snapping, unlike the library, which settles an item at the centre
 * after each fling.
 */
public class DiscreteScrollView extends RecyclerView {
    public DSVOrientation orientation = DSVOrientation.HORIZONTAL;
    public DiscreteScrollItemTransformer itemTransformer;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(DSVOrientation.HORIZONTAL);
    }

    public void setOrientation(DSVOrientation orientation) {
        this.orientation = orientation;
        setLayoutManager(new LinearLayoutManager(getContext(),
                orientation == DSVOrientation.VERTICAL ? VERTICAL : HORIZONTAL, false));
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransform();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransform();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransform();
    }

    void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = orientation == DSVOrientation.HORIZONTAL;
        float centre = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float position = size == 0 ? 0 : (childCentre - centre) / size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
