package app.anim;

/**
 * Marks a holder of pivot settings.
 */
public interface PivotProvider {
}
