/*
 * Adds an ordered list of rows to a pad mesh. setLayout replaces rows and pads together and,
 * through setPads, resizes and clears the electron counts.
 */
package galnedor;

import java.util.ArrayList;
import java.util.List;

/**
 * Pads laid out in rows. A row is a band given by y of its bottom edge and its height (mm),
 * numbered from 0 in the order added; each pad spans the height of its row.
 */
public class PadRowLayout extends PadMesh {
    /** The rows, each {y, height}. */
    List<double[]> rows = new ArrayList<double[]>();

    PadRowLayout(String name, TpcPart partBelow) {
        super(name, partBelow);
    }

    void setLayout(List<double[]> newRows, List<Pad> newPads) {
        rows = newRows;
        setPads(newPads);
    }
}
