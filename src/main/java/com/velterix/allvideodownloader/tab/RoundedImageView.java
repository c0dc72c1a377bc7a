/*
 * An image view whose drawing is clipped to a shape with square top corners and bottom corners
 * rounded by 8dp.
 */
package com.velterix.allvideodownloader.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    /**
     * Radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. The constructor overwrites the bottom four values.
     */
    public float cornerRadii[] = {
            0.0f,   // LT_X
            0.0f,   // LT_Y
            0.0f,   // RT_X
            0.0f,   // RT_Y
            20.0f,  // RB_X
            20.0f,  // RB_Y
            20.0f,  // LB_X
            20.0f   // LB_Y
    };

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 8dp converted to pixels, rounded
        float px = 8 * (context.getResources().getDisplayMetrics().density);
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.3125, 8dp is
        // 10.5px and becomes 11.
        int radius = (int) (px + 0.5f);


        cornerRadii[4] = radius;
        cornerRadii[5] = radius;
        cornerRadii[6] = radius;
        cornerRadii[7] = radius;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(
                new RectF(0, 0, getWidth(), getHeight()),
                cornerRadii,
                Path.Direction.CW);

        // The clip is set before super.onDraw, so the image is painted only inside the shape; the
        // path is rebuilt on every draw from the current size.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
