/*
 * Drives the layout designer and the event display through their buttons and text fields, found by
 * label or tool tip, and checks the layout's state and the painted pixels. JUnit builds a fresh
 * test object for each test. Every test therefore starts from a new chamber whose pad row layout
 * has no rows, pads or groups.
 */
package galnedor;

import static org.junit.Assert.*;
import static prinovio.TestSupport.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

import galnedor.PadMesh.Pad;

public class PadRowLayoutTest {
    /**
     * The layout is the part below the top one, as Tpc builds the chain.
     */
    PadRowLayout layout = (PadRowLayout) new Tpc().getTopPart().getPartBelow();
    PadRowLayoutPanel panel = new PadRowLayoutPanel(null, layout);

    static void type(Component root, String toolTip, String text) {
        find((java.awt.Container) root, JTextField.class, f -> toolTip.equals(f.getToolTipText())).setText(text);
    }

    static BufferedImage paint(Component component) {
        // BufferedImage rejects a zero width or height, so the component must already have a size.
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        component.paint(image.getGraphics());
        return image;
    }

    @Test
    public void designerAddsRowsAndPadsKeptByOk() throws Exception {
        // Opens an event display first, so the check at the end can see that OK discarded it.
        click(panel, "Event display...");
        PadRowLayoutDesignFrame dialog = new PadRowLayoutDesignFrame(null, layout, panel);
        click(dialog, "Add Row");
        click(dialog, "Add Pad");
        click(dialog, "Add Pad");
        type(dialog, "y coordinate of bottom edge of row (mm)", "10");
        click(dialog, "Add Row");
        click(dialog, "Add Pad");
        // The Set Group field now reads 3: clicking the second pad (x 4 to 6 mm) moves it there.
        PadRowLayoutDesignCanvas canvas = find(dialog, PadRowLayoutDesignCanvas.class, c -> true);
        // x 30 px is 5 mm, inside the second pad's span of 4 to 6 mm.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 30, 585, 1, false));
        // The added pads and the click exist only in the designer's copies until OK.
        assertTrue(layout.pads.isEmpty());
        click(dialog, "OK");

        assertEquals(2, layout.rows.size());
        assertEquals(3, layout.pads.size());
        Pad third = layout.pads.get(2);
        // The third pad starts at 6 mm, where the second pad ended, and takes the second row's y
        // of 10 and height of 5.
        assertArrayEquals(new double[] { 6, 10, 2, 5 }, new double[] { third.x, third.y, third.width, third.height }, 0);
        assertEquals(1, third.row);
        assertEquals(3, layout.pads.get(1).group);
        // Groups 0, 3 and 2 give 3 + 1 = 4 groups.
        assertEquals(4, layout.getNPadGroup());
        // OK discarded the event display opened at the start, so the next showing is rebuilt.
        assertNull(panel.padRowLayoutEventFrame);
    }

    @Test
    public void cancelAndMissingRowsLeaveTheLayout() throws Exception {
        PadRowLayoutDesignFrame dialog = new PadRowLayoutDesignFrame(null, layout, panel);
        click(dialog, "Add Row");
        type(dialog, "row number for new pad", "4");
        click(dialog, "Add Pad");
        // With only row 0 present, row 4 is rejected: no pad is added and the message says so.
        assertTrue(find(dialog, PadRowLayoutDesignCanvas.class, c -> true).pads.isEmpty());
        assertNotNull(find(dialog, JLabel.class, l -> l.getText().startsWith("no row 4")));
        click(dialog, "Cancel");
        // Cancel kept nothing of the row added in the dialog.
        assertTrue(layout.rows.isEmpty());
        assertEquals(0, layout.getNPadGroup());
    }

    @Test
    public void eventDisplayColoursPadsAndLegend() throws Exception {
        // Three pads in one 5 mm row, at x 2, 4 and 6 mm, in groups 0, 1 and 2; group 2 keeps 0
        // electrons.
        layout.setLayout(new ArrayList<double[]>(Arrays.asList(new double[] { 0, 5 })), new ArrayList<Pad>(Arrays.asList(
                new Pad(2, 0, 2, 5, 0, 0), new Pad(4, 0, 2, 5, 1, 0), new Pad(6, 0, 2, 5, 2, 0))));
        layout.setElectrons(0, 10);
        layout.setElectrons(1, 5);
        PadMeshEventFrame frame = new PadMeshEventFrame(layout);
        Component canvas = find(frame, PadMeshEventCanvas.class, c -> true);
        Component legend = find(frame, LegendCanvas.class, c -> true);

        BufferedImage image = paint(canvas);
        // x 12 px is 2 mm, in the first pad; group 0's count of 10 is the maximum, so its fraction
        // is 1.
        assertEquals(LegendCanvas.colour(1).getRGB(), image.getRGB(12, 570));
        assertEquals(LegendCanvas.colour(0.5).getRGB(), image.getRGB(30, 585));
        // x 42 px is 7 mm, in the third pad, whose zero count leaves it unfilled.
        assertEquals(Color.white.getRGB(), image.getRGB(42, 585));
        // The legend's top row is the high end of the scale.
        assertEquals(LegendCanvas.colour(1).getRGB(), paint(legend).getRGB(5, 0));
        for (String text : new String[] { "10", "5", "0" }) {
            assertNotNull(find(frame, JLabel.class, l -> text.equals(l.getText())));
        }

        click(frame, "use log scale");
        click(frame, "show mesh data");
        image = paint(canvas);
        // This pixel now lies on the first pad's mesh outline.
        assertEquals(Color.black.getRGB(), image.getRGB(12, 570));
        // On the log scale the fraction is log 5 / log 10, about 0.70.
        assertEquals(LegendCanvas.colour(Math.log(5) / Math.log(10)).getRGB(), image.getRGB(30, 585));
        // Painting the legend is what hands the frame the maximum again, so the labels are checked
        // after it.
        paint(legend);
        for (String text : new String[] { "10", "3", "1" }) {
            assertNotNull(find(frame, JLabel.class, l -> text.equals(l.getText())));
        }
    }
}
