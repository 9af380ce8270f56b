/*
 * Draws each pad of a mesh filled with the colour of its group's count relative to the mesh
 * maximum. At paint time it asks the frame whether to use a linear or a logarithmic fraction and
 * whether to draw outlines. Mouse moves report the position and the hovered pad's group and count
 * to the frame.
 */
package galnedor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import galnedor.PadMesh.Pad;

/**
 * Paints the pads of a mesh in the colour of their electrons, at the designer's scale. Pads
 * with no electrons stay white.
 */
class PadMeshEventCanvas extends JPanel {
    PadMesh padMesh;
    PadMeshEventFrame frame;

    PadMeshEventCanvas(PadMesh padMesh, PadMeshEventFrame frame) {
        this.padMesh = padMesh;
        this.frame = frame;
        setBackground(Color.white);
        addMouseMotionListener(new MouseAdapter() {
            public void mouseMoved(MouseEvent evt) {
                canvasMouseMoved(evt);
            }
        });
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        int max = padMesh.getMaxElectron();
        for (Pad pad : padMesh.pads) {
            Rectangle r = pad.bounds(getHeight());
            int n = padMesh.getElectrons(pad.group);
            // A positive count implies a positive maximum, so the division below is never by zero;
            // with max 10, a count of 5 gives 0.5.
            if (n > 0) {
                double fraction = (double) n / max;
                if (frame.logScale()) {
                    // log n / log max maps a count of 1 to 0 and the maximum to 1; with max 10, a
                    // count of 5 gives about 0.70. When max is 1 both logs are 0, so the fraction
                    // is set to 1 instead.
                    fraction = max > 1 ? Math.log(n) / Math.log(max) : 1;
                }
                g.setColor(LegendCanvas.colour(fraction));
                g.fillRect(r.x, r.y, r.width, r.height);
            }
            // The outline is drawn after the fill so that it stays visible over it.
            if (frame.showMesh()) {
                g.setColor(Color.black);
                g.drawRect(r.x, r.y, r.width, r.height);
            }
        }
    }

    private void canvasMouseMoved(MouseEvent evt) {
        frame.setDataLabel(PadMesh.position(evt));
        Pad pad = PadMesh.padAt(padMesh.pads, evt);
        frame.setSelectionLabel(pad == null ? " "
                : "group " + pad.group + ": " + padMesh.getElectrons(pad.group) + " electrons");
    }
}
