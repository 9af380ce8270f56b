/*
 * Keeps a list of rectangular pads in millimetres, each pointing by group number into the
 * inherited per-group electron array. It converts between millimetres and canvas pixels at a fixed
 * 6 pixels per mm, with y flipped. setPads must follow any change to the pads' group numbers,
 * since it sizes the electron array from them and getMaxElectron indexes that array by group. The
 * static helpers turn a mouse event on any canvas into millimetres and find the pad under it; both
 * the design canvas and the event canvas use them.
 */
package galnedor;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A readout plane of rectangular pads, each in one pad group. A pad's electrons are its group's.
 */
public class PadMesh extends PadArray {
    /** Drawing scale of the canvases, with y upward from their lower-left corner. */
    static final int PIXELS_PER_MM = 6;

    /** A pad, in mm: x and y of its lower-left corner, width and height. */
    static class Pad {
        double x, y, width, height;
        int group;
        /** The row of a PadRowLayout that the pad sits in. */
        int row;

        Pad(double x, double y, double width, double height, int group, int row) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.group = group;
            this.row = row;
        }

        Pad copy() {
            return new Pad(x, y, width, height, group, row);
        }

        /** The pad in pixels, on a canvas of the given height. */
        Rectangle bounds(int canvasHeight) {
            int left = (int) Math.round(x * PIXELS_PER_MM);
            // Pixel y grows downward, so the top edge is measured from the canvas bottom: on a 600
            // px canvas, a pad at y 0 mm with height 5 mm gets top 600 - 30 = 570 and a height of
            // 30 px.
            int top = canvasHeight - (int) Math.round((y + height) * PIXELS_PER_MM);
            return new Rectangle(left, top, (int) Math.round(width * PIXELS_PER_MM),
                    (int) Math.round(height * PIXELS_PER_MM));
        }

        boolean contains(double xMm, double yMm) {
            // Edges are half-open, so a point on an edge shared by two neighbouring pads belongs
            // only to the pad on the right or above.
            return xMm >= x && xMm < x + width && yMm >= y && yMm < y + height;
        }
    }

    List<Pad> pads = new ArrayList<Pad>();

    PadMesh(String name, TpcPart partBelow) {
        super(name, partBelow);
    }

    /**
     * Takes new pads. There are as many pad groups as the largest group number + 1, and their
     * electrons are cleared.
     */
    void setPads(List<Pad> newPads) {
        pads = newPads;
        // Groups {0, 2} give three groups, with group 1 having no pad; an empty list gives none.
        // Group numbers must not be negative, because getMaxElectron indexes the array with them.
        int nPadGroup = 0;
        for (Pad pad : pads) {
            nPadGroup = Math.max(nPadGroup, pad.group + 1);
        }
        electrons = new int[nPadGroup];
    }

    /** The largest number of electrons of any pad. */
    int getMaxElectron() {
        int max = 0;
        for (Pad pad : pads) {
            // Only groups that own a pad are counted; with no pads, or with all counts zero, the
            // result is 0.
            max = Math.max(max, electrons[pad.group]);
        }
        return max;
    }

    /** The pad under the mouse on a canvas, or null. */
    static Pad padAt(List<Pad> pads, MouseEvent evt) {
        for (Pad pad : pads) {
            // Returns the first pad, in list order, that holds the point.
            if (pad.contains(xMm(evt), yMm(evt))) return pad;
        }
        return null;
    }

    /** The position of the mouse on a canvas, in mm. */
    static String position(MouseEvent evt) {
        return String.format("x %.1f mm, y %.1f mm", xMm(evt), yMm(evt));
    }

    static double xMm(MouseEvent evt) {
        return evt.getX() / (double) PIXELS_PER_MM;
    }

    static double yMm(MouseEvent evt) {
        // Flips y: on a component 600 px tall, a mouse at pixel y 585 is (600 - 585) / 6 = 2.5 mm
        // up.
        return (evt.getComponent().getHeight() - evt.getY()) / (double) PIXELS_PER_MM;
    }
}
