/*
 * Builds a scene graph of nested rectangles. addChild links shapes, draw recurses with each
 * child's canvas moved by its parent, and tick runs listeners depth-first. A touch starts with
 * hitTest, which stores one static pressed shape. handleDrag and handleRelease then act on that
 * shape until the finger lifts, so hitTest must come first in each gesture. Subclasses change only
 * drawSelf, which gets a canvas already moved and rotated to the shape and this shape's paint.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.effects.Fader;
import app.effects.Swing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A rectangle in the scene tree. x and y are local to the parent; getLeft() and getTop() are
 * absolute. The lists are copy-on-write, because tick() walks them on the TickLoop thread while
 * drawing and touches run on the UI thread.
 */
public class Shape {
    // The shape that the last hitTest() pressed, until handleRelease() lets it go.
    private static Shape pressed;

    private double x;
    private double y;
    private double width;
    private double height;
    private double rotation;
    /**
     * Starts fully opaque; values outside 0 to 255 are stored as given and clamped only when
     * painting.
     */
    private double alpha = 255;
    private int color;
    // Made on the first draw and reused, so that drawing a frame allocates none.
    private Paint paint;
    /**
     * Set only by setColor, so a shape from the four-number constructor draws none of itself, only
     * its children.
     */
    private boolean filled;
    private Shape parent;
    private final List<Shape> children = new CopyOnWriteArrayList<>();
    private final List<TickListener> tickListeners = new CopyOnWriteArrayList<>();
    private final List<DragListener> dragListeners = new CopyOnWriteArrayList<>();
    private final List<ClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<ReleaseListener> releaseListeners = new CopyOnWriteArrayList<>();
    // Swings and Faders that animate this shape. They take no touch.
    private final List<Object> animations = new CopyOnWriteArrayList<>();

    public Shape(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Shape(double x, double y, double width, double height, int color) {
        this(x, y, width, height);
        setColor(color);
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public double getWidth() { return width; }
    public double getHeight() { return height; }
    public void setWidth(double width) { this.width = width; }
    public void setHeight(double height) { this.height = height; }

    public double getLeft() {
        // Sums x up the parent chain: a child at x 5 in a parent at x 10 under a root at x 3 has
        // left 18. Rotation plays no part.
        return parent == null ? x : parent.getLeft() + x;
    }

    public double getTop() {
        return parent == null ? y : parent.getTop() + y;
    }

    public double getRight() {
        return getLeft() + width;
    }

    public double getCenterX() {
        return getLeft() + width / 2;
    }

    /**
     * In the parent's coordinates, unlike getRight, which is absolute.
     */
    public double getRelativeBottom() {
        return y + height;
    }

    // Degrees, about the shape's centre.
    public void setRotation(double rotation) { this.rotation = rotation; }

    public void setColor(int color) {
        this.color = color;
        this.filled = true;
    }

    // From 0 to 255. It belongs to this shape alone, not to its children.
    public void setAlpha(double alpha) { this.alpha = alpha; }
    public double getAlpha() { return alpha; }

    /**
     * A child added twice is listed, drawn and ticked twice. A child already in another parent's
     * list stays there, while parent now points here.
     */
    public void addChild(Shape child) {
        child.parent = this;
        children.add(child);
    }

    public List<Shape> getChildren() { return children; }

    /**
     * Each child's parent stays set, so getLeft of a removed child still adds this shape's
     * position.
     */
    public void removeChildren() {
        children.clear();
    }

    /**
     * Does nothing for a root; afterwards getLeft and getTop fall back to x and y alone.
     */
    public void detach() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    /**
     * Draws this shape, then its children in the order they were added, placed relative to it.
     */
    public void draw(Canvas canvas) {
        // save and restore bracket the transform, so each sibling starts from this shape's origin
        // while its own translate stacks on this one.
        canvas.save();
        canvas.translate((float) x, (float) y);
        // Rotates about the centre in local coordinates after the move, so children turn with it,
        // though getLeft and hitTest ignore rotation.
        canvas.rotate((float) rotation, (float) width / 2, (float) height / 2);
        drawSelf(canvas, paint());
        // The copy-on-write list gives a snapshot, so a child added mid-draw appears from the next
        // frame.
        for (Shape child : children) {
            child.draw(canvas);
        }
        canvas.restore();
    }

    private Paint paint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        // Paint.setColor also replaces the paint's alpha with the colour's own, so alpha must be
        // applied after it for this shape's alpha to win.
        paint.setColor(color);
        // An alpha of 300 paints as 255 and -20 as 0; fractions are truncated.
        paint.setAlpha((int) Math.max(0, Math.min(255, alpha)));
        return paint;
    }

    protected void drawSelf(Canvas canvas, Paint paint) {
        if (filled) {
            // Drawn from the local origin, since draw has already moved the canvas to x and y.
            canvas.drawRect(0, 0, (float) width, (float) height, paint);
        }
    }

    /**
     * Fires the tick listeners with this shape, then does the same down the whole tree.
     */
    public void tick() {
        // A shape's listeners run before its children's, each list in the order added.
        for (TickListener listener : tickListeners) {
            listener.onTick(this);
        }
        for (Shape child : children) {
            child.tick();
        }
    }

    /**
     * Presses the topmost shape under the point that has touch listeners, children before their
     * parent and later-added before earlier, and fires its click listeners.
     */
    public boolean hitTest(double px, double py) {
        // Copied to an array so it can be walked backwards: the last child added is drawn last and
        // so lies on top.
        Shape[] kids = children.toArray(new Shape[0]);
        for (int i = kids.length - 1; i >= 0; i--) {
            // A child that takes the touch ends the search, so the parent beneath gets no click.
            if (kids[i].hitTest(px, py)) {
                return true;
            }
        }
        // A shape with no click, drag or release listeners lets touches through even where it
        // covers the point, so shapes below can take them.
        if (clickListeners.isEmpty() && dragListeners.isEmpty() && releaseListeners.isEmpty()) {
            return false;
        }
        // Edges count as inside: a shape with left 10 and width 20 takes px from 10 to 30.
        if (px < getLeft() || px > getRight() || py < getTop() || py > getTop() + height) {
            return false;
        }
        // Set before any listener runs, so drag and release reach this shape even when it has no
        // click listeners.
        pressed = this;
        for (ClickListener listener : clickListeners) {
            listener.onClick();
        }
        return true;
    }

    public static void handleDrag(double px, double py) {
        Shape shape = pressed;
        if (shape != null) {
            for (DragListener listener : shape.dragListeners) {
                // Drag listeners get the shape and the y coordinate only.
                listener.onDrag(shape, py);
            }
        }
    }

    // Runs when the finger is lifted: fires the pressed shape's release listeners and lets it go.
    public static void handleRelease() {
        Shape shape = pressed;
        // Cleared before the listeners run, so a release listener that presses a new shape through
        // hitTest keeps that press; a release with no press does nothing.
        pressed = null;
        if (shape != null) {
            for (ReleaseListener listener : shape.releaseListeners) {
                listener.onRelease();
            }
        }
    }

    public void addTickListener(TickListener listener) { tickListeners.add(listener); }
    public void addDragListener(DragListener listener) { dragListeners.add(listener); }
    public void addClickListener(ClickListener listener) { clickListeners.add(listener); }
    public void removeClickListener(ClickListener listener) { clickListeners.remove(listener); }
    public void addReleaseListener(ReleaseListener listener) { releaseListeners.add(listener); }
    public void addAnimation(Swing swing) { animations.add(swing); }
    public void addAnimation(Fader fader) { animations.add(fader); }

    public interface TickListener {
        void onTick(Shape shape);
    }

    public interface DragListener {
        void onDrag(Shape shape, double y);
    }

    public interface ClickListener {
        void onClick();
    }

    public interface ReleaseListener {
        void onRelease();
    }
}
