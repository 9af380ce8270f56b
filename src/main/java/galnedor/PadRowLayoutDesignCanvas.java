/*
 * Holds its own copy of a layout's rows and pads; the design frame's buttons grow it through
 * addRow and addPad, and mouse clicks regroup its pads. saveLayout hands rows and pads to the
 * layout in one step. It draws rows as grey bands and pads as labelled boxes. It pushes follow-up
 * values back to the frame: the next row, the next x, the next group, messages and the mouse
 * position.
 */
package galnedor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import galnedor.PadMesh.Pad;

/**
 * Draws and edits a copy of the rows and pads of a layout; the layout itself takes them only in
 * saveLayout, so a cancelled design leaves it as it was.
 */
class PadRowLayoutDesignCanvas extends JPanel {
    PadRowLayout padRowLayout;
    PadRowLayoutDesignFrame frame;
    List<double[]> rows;
    List<Pad> pads = new ArrayList<Pad>();

    PadRowLayoutDesignCanvas(PadRowLayout padRowLayout, PadRowLayoutDesignFrame frame) {
        this.padRowLayout = padRowLayout;
        this.frame = frame;
        // A new list holding the same row arrays; rows are only added or cleared, never changed in
        // place, so the layout's arrays stay untouched.
        rows = new ArrayList<double[]>(padRowLayout.rows);
        // Pads are copied one by one because a click changes a pad's group in place.
        for (Pad pad : padRowLayout.pads) {
            pads.add(pad.copy());
        }
        setBackground(Color.white);
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent evt) {
                canvasMouseMoved(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                canvasMouseClicked(evt);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    void addRow(double y, double height) {
        rows.add(new double[] { y, height });
        // Puts the new row's index, counted from 0, into the frame's row field.
        frame.setPadRowField(rows.size() - 1);
        repaint();
    }

    /** Adds a pad, and readies the next Add Pad beside it in a group of its own. */
    void addPad(int iRow, double x, double width, int iGroup) {
        if (iRow < 0 || iRow >= rows.size()) {
            frame.setSelectionLabel("no row " + iRow + ": pad not added");
            return;
        }
        double[] row = rows.get(iRow);
        // The pad takes its bottom edge and height from its row, so it always fills the row's
        // band.
        pads.add(new Pad(x, row[0], width, row[1], iGroup, iRow));
        // Example: a pad at x 4 mm with width 2 mm in group 1 leaves x 6 and group 2 ready for the
        // next pad.
        frame.setPadXField(x + width);
        frame.setGroupNumber(iGroup + 1);
        repaint();
    }

    void clearAll() {
        rows.clear();
        pads.clear();
        repaint();
    }

    void saveLayout() {
        // The layout takes these very lists, so after saving, the layout and this canvas share
        // them.
        padRowLayout.setLayout(rows, pads);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        int height = getHeight();
        g.setColor(Color.gray);
        for (double[] row : rows) {
            int top = height - (int) Math.round((row[0] + row[1]) * PadMesh.PIXELS_PER_MM);
            // The width is getWidth() - 1 because drawRect covers width + 1 pixels; the band then
            // ends on the last column.
            g.drawRect(0, top, getWidth() - 1, (int) Math.round(row[1] * PadMesh.PIXELS_PER_MM));
        }
        for (Pad pad : pads) {
            Rectangle r = pad.bounds(height);
            g.setColor(Color.lightGray);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width, r.height);
            // The group number is drawn just inside the pad's lower-left corner.
            g.drawString("" + pad.group, r.x + 2, r.y + r.height - 2);
        }
    }

    private void canvasMouseMoved(MouseEvent evt) {
        frame.setDataLabel(PadMesh.position(evt));
    }

    /** Puts the clicked pad into the group of the Set Group field. */
    private void canvasMouseClicked(MouseEvent evt) {
        Pad pad = PadMesh.padAt(pads, evt);
        if (pad != null) {
            // Only the copy changes; the layout's electron array is resized from the new groups
            // when saveLayout calls setPads.
            pad.group = frame.getAssignGroup();
            repaint();
            frame.setSelectionLabel("row " + pad.row + ", group " + pad.group);
        }
    }
}
