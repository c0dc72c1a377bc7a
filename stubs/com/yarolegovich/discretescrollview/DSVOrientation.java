// Stand-in for DiscreteScrollView's orientation choice.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
