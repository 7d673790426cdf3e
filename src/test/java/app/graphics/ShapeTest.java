/*
 * Tests the Shape scene tree. Positions are kept relative to the parent and turned into absolute
 * edges on request. A hit test presses only the topmost shape that has click listeners. Drags and
 * the release go, through static Shape methods, only to the shape that was last pressed. Ticks
 * reach every descendant, and a click listener may remove itself while listeners are firing. Each
 * test reads the names that clickable's listeners append to the shared fired list.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShapeTest {
    /**
     * JUnit 4 builds a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> fired = new ArrayList<>();

    /**
     * A 10 x 10 shape that records its name when a hit test presses it, so a test can see which
     * shape was chosen.
     */
    private Shape clickable(String name, double x, double y) {
        Shape shape = new Shape(x, y, 10, 10);
        shape.addClickListener(() -> fired.add(name));
        return shape;
    }

    @Test
    public void absoluteCoordinatesFollowAMovedParent() {
        Shape parent = new Shape(100, 50, 200, 200);
        Shape child = new Shape(10, 20, 30, 40);
        parent.addChild(child);
        // Moves the parent from y 50 to y 60. The child's absolute values are then left
        // 100+10=110, top 60+20=80, right 110+30=140 and centerX 110+15=125. Its relative bottom
        // stays 20+40=60 because it is measured in the parent's frame.
        parent.setY(60);
        assertEquals(10, child.getX(), 0);
        assertEquals(110, child.getLeft(), 0);
        assertEquals(80, child.getTop(), 0);
        assertEquals(140, child.getRight(), 0);
        assertEquals(125, child.getCenterX(), 0);
        assertEquals(60, child.getRelativeBottom(), 0);
        child.detach();
        // Without a parent no offset is added, so the absolute top falls back to the child's own
        // y.
        assertEquals(20, child.getTop(), 0);
        assertTrue(parent.getChildren().isEmpty());
    }

    @Test
    public void hitTestPressesTheTopmostShapeWithListeners() {
        Shape root = new Shape(0, 0, 100, 100);
        Shape under = clickable("under", 0, 0);
        Shape over = clickable("over", 5, 5);
        Shape parent = clickable("parent", 0, 0);
        // The child covers (8,8) but has no listener, and the expected result shows the press
        // still reaching parent.
        parent.addChild(new Shape(0, 0, 10, 10, 0));
        root.addChild(under);
        root.addChild(over);
        root.addChild(parent);
        // (8,8) lies inside under, over and parent. Only parent, the child added last, fires, so
        // one hit test presses a single shape.
        assertTrue(root.hitTest(8, 8));
        assertEquals(List.of("parent"), fired);
        parent.detach();
        // Once parent is detached, (8,8) goes to over. (2,2) lies outside over, which starts at 5,
        // so it reaches under. (50,50) hits only the root, which has no listeners, and the
        // expected false shows that a hit test reports false when nothing is pressed.
        assertTrue(root.hitTest(8, 8));
        assertTrue(root.hitTest(2, 2));
        assertFalse(root.hitTest(50, 50));
        assertEquals(List.of("parent", "over", "under"), fired);
    }

    @Test
    public void dragReachesOnlyThePressedShapeUntilTheClick() {
        Shape root = new Shape(0, 0, 100, 100);
        Shape pressed = clickable("pressed", 0, 0);
        Shape other = clickable("other", 50, 50);
        List<Double> drags = new ArrayList<>();
        pressed.addDragListener((shape, y) -> drags.add(shape == pressed ? y : -1));
        other.addDragListener((shape, y) -> drags.add(-2.0));
        pressed.addReleaseListener(() -> fired.add("released"));
        root.addChild(pressed);
        root.addChild(other);
        root.hitTest(5, 5);
        // Only the pressed shape receives the drag, together with its y of 42. The other shape's
        // -2 marker never appears.
        Shape.handleDrag(30, 42);
        Shape.handleRelease();
        // After the release, neither this drag nor the next release reaches any shape, so each
        // list gains just one entry.
        Shape.handleDrag(30, 43);
        Shape.handleRelease();
        assertEquals(List.of(42.0), drags);
        assertEquals(List.of("pressed", "released"), fired);
    }

    @Test
    public void tickReachesAGrandchild() {
        Shape root = new Shape(0, 0, 1, 1);
        Shape child = new Shape(0, 0, 1, 1);
        Shape grandchild = new Shape(0, 0, 1, 1);
        root.addChild(child);
        child.addChild(grandchild);
        List<Shape> ticked = new ArrayList<>();
        grandchild.addTickListener(ticked::add);
        // The listener is on the grandchild only, so this tick must pass through the child, which
        // has no listener of its own.
        root.tick();
        assertEquals(List.of(grandchild), ticked);
    }

    @Test
    public void aClickListenerCanRemoveItselfWhileFiring() {
        Shape shape = clickable("first", 0, 0);
        // An anonymous class is used rather than a lambda so that this refers to the listener
        // being removed.
        shape.addClickListener(new Shape.ClickListener() {
            @Override
            public void onClick() {
                shape.removeClickListener(this);
                fired.add("once");
            }
        });
        // The first hit fires both listeners in the order they were added, even though the second
        // removes itself mid-iteration. The second hit fires only first.
        shape.hitTest(1, 1);
        shape.hitTest(1, 1);
        assertEquals(List.of("first", "once", "first"), fired);
    }
}
