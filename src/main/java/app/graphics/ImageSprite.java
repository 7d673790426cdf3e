/*
 * Crops a sprite's bitmap: Sprite.drawSelf asks source() for the region, built here from the mask
 * shape's x, y, width and height. That region is then scaled into this sprite's own rectangle.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A sprite that draws only the part of its bitmap inside mask, a rectangle in bitmap pixels.
 */
public class ImageSprite extends Sprite {
    public Shape mask;
    public int depth;

    public ImageSprite(double x, double y, double width, double height, Shape mask, Bitmap bitmap) {
        super(x, y, width, height, bitmap);
        this.mask = mask;
    }

    // The bitmap that mask crops.
    public Bitmap getBottom() {
        return bitmap;
    }

    @Override
    protected Rect source() {
        // The casts truncate, so a mask at x 2.7 and width 10 covers pixels 2 up to 12.
        return new Rect((int) mask.getX(), (int) mask.getY(), (int) (mask.getX() + mask.getWidth()),
                (int) (mask.getY() + mask.getHeight()));
    }
}
