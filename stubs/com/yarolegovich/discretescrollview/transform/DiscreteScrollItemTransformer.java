// Stand-in for DiscreteScrollView's item transformer: position is the item's offset from the centre
// in item sizes, -1..1.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
