// Stand-in for DiscreteScrollView's ScaleTransformer: items shrink from maxScale at the centre to
// minScale one item away, around their centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

import app.anim.PivotConfig;

public class ScaleTransformer implements DiscreteScrollItemTransformer {
    public PivotConfig pivotX = new PivotConfig(0, -1);
    public PivotConfig pivotY = new PivotConfig(1, -1);
    public float minScale = 0.8f;
    public float maxScale = 1f;

    @Override
    public void transformItem(View item, float position) {
        pivotX.applyPivot(item);
        pivotY.applyPivot(item);
        float scale = maxScale - (maxScale - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
