/*
 * Draws one string with size, alignment and typeface set on the shape's paint just before drawing;
 * width and height play no part in where it lands.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A line of text whose baseline is the layer's top.
 */
public class TextLayer extends Shape {
    private String text;
    private double textSize;
    private Paint.Align align = Paint.Align.LEFT;
    private Typeface typeface;

    public TextLayer(double x, double y, double width, double height, String text) {
        super(x, y, width, height);
        this.text = text;
    }

    public void setText(String text) { this.text = text; }
    public void setTextSize(double textSize) { this.textSize = textSize; }
    public void setAlign(Paint.Align align) { this.align = align; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        // The paint comes from paint() each frame, so these settings are reapplied on every draw.
        paint.setTextSize((float) textSize);
        paint.setTextAlign(align);
        paint.setTypeface(typeface);
        // With no setColor, colour 0 gets alpha 255 from paint(), so the text is opaque black.
        // Align.CENTER centres the text on x, not across width.
        canvas.drawText(text, 0, 0, paint);
    }
}
