/*
 * Holds default pivots centered on both axes, plus a pair of ratios: 0.8 high and 0.2 low.
 */
package app.anim;

public class PivotSettings implements PivotProvider {
    public PivotConfig pivotX;
    public PivotConfig pivotY;

    public float highRatio;
    public float lowRatio;

    public PivotSettings() {
        pivotX = new PivotConfig(0, -1);
        pivotY = new PivotConfig(1, -1);

        highRatio = 0.8f;
        lowRatio = 0.2f;
    }
}
