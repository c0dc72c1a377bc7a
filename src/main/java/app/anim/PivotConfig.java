/*
 * Sets a view's pivot on one axis from a stored code that picks the far edge, the center, or a
 * fixed pixel offset.
 */
package app.anim;

import android.view.View;

public class PivotConfig {
    /**
     * -1 centers the pivot; any value other than -1 or -2 is used directly as an offset in pixels.
     */
    private static final int DEFAULT = -1;

    // 0 selects the x axis, 1 the y axis.
    public int axis;
    public int pivot;

    public PivotConfig(int axis, int value) {
        this.axis = axis;
        this.pivot = value;
    }

    /**
     * Axis values other than 0 or 1 leave the view unchanged. The edge and center cases read the
     * view's current size, so a width of 200 with pivot -1 gives pivot x 100.
     */
    public void applyPivot(View view) {
        if (axis == 0) {
            // -2 puts the pivot on the far edge
            if (pivot == -2) {
                view.setPivotX(view.getWidth());
            } else if (pivot == DEFAULT) {
                view.setPivotX(view.getWidth() * 0.5f);
            } else {
                view.setPivotX(pivot);
            }
        }
        else if (axis == 1) {
            if (pivot == -2) {
                view.setPivotY(view.getHeight());
            } else if (pivot == DEFAULT) {
                view.setPivotY(view.getHeight() * 0.5f);
            } else {
                view.setPivotY(pivot);
            }
        }
    }

}
