/*
 * Draws a bitmap scaled to fill the shape's width and height in local coordinates. Subclasses
 * choose the part of the bitmap by overriding source().
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A shape that draws its bitmap scaled into its rectangle. A null bitmap draws nothing.
 */
public class Sprite extends Shape {
    protected final Bitmap bitmap;

    public Sprite(double x, double y, double width, double height, Bitmap bitmap) {
        super(x, y, width, height);
        this.bitmap = bitmap;
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            // A null source means the whole bitmap; the paint carries the shape's alpha, so
            // setAlpha fades the image.
            canvas.drawBitmap(bitmap, source(), new RectF(0, 0, (float) getWidth(), (float) getHeight()), paint);
        }
    }

    // The part of the bitmap to draw, or null for all of it.
    protected Rect source() {
        return null;
    }
}
