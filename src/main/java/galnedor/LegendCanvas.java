/*
 * Paints a vertical colour bar that runs from red at the top to blue at the bottom. On every paint
 * it hands its frame the mesh's largest electron count.
 */
package galnedor;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The colour scale of the event display, low at the bottom to high at the top, and the numbers
 * beside it.
 */
class LegendCanvas extends Canvas {
    PadMesh padMesh;
    PadMeshEventFrame frame;

    LegendCanvas(PadMesh padMesh, PadMeshEventFrame frame, JPanel eventCanvas) {
        this.padMesh = padMesh;
        this.frame = frame;
    }

    /** The colour of a fraction of the largest count: blue for low to red for high. */
    static Color colour(double fraction) {
        // Hue runs from 2/3 (blue) at fraction 0, through 1/3 (green) at 0.5, to 0 (red) at 1,
        // always at full saturation and brightness.
        return Color.getHSBColor((float) (1 - fraction) * 2 / 3, 1, 1);
    }

    public void paint(Graphics g) {
        int height = getHeight();
        for (int y = 0; y < height; y++) {
            // Row y gets fraction (height-1-y)/(height-1): with height 101, y 0 gives 1 and y 100
            // gives 0. A bar one pixel tall is painted with fraction 1, which avoids a division by
            // zero.
            g.setColor(colour(height > 1 ? (height - 1 - y) / (double) (height - 1) : 1));
            g.drawLine(0, y, getWidth(), y);
        }
        frame.setLegend(padMesh.getMaxElectron());
    }
}
