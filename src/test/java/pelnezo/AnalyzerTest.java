/*
 * Drives the analyzer GUI end to end: a layout is built through its design dialog, a generated
 * .mid event is analyzed, and electron counts per pad are checked. pulseRules instead calls the
 * electron conversion directly on hand-set parameters. Each test gets a fresh TpcAGui, and pL is
 * that GUI's live ParameterList, so values set on it are the ones electrons and setPadMeshIndex
 * then read.
 */
package pelnezo;

import static org.junit.Assert.*;
import static prinovio.TestSupport.*;

import java.io.File;

import javax.swing.JTextField;

import org.junit.Test;

public class AnalyzerTest {
    TpcAGui gui = new TpcAGui();
    ParameterList pL = gui.parameterList;

    /** Adds a row of nPads pads, each in a group of its own, through the design dialog. */
    void design(int nPads) throws Exception {
        answer(button(gui, "Design layout..."), w -> {
            button(w, "Add Row").doClick();
            for (int i = 0; i < nPads; i++) button(w, "Add Pad").doClick();
            button(w, "OK").doClick();
        });
    }

    @Test
    public void analyzerTurnsPulsesIntoElectrons() throws Exception {
        design(2);
        answer(button(gui.parameterFrame, "Edit pad group parameters..."), w -> {
            ((PadGroupParameterDialog) w).enabledBox[1].setSelected(false);
            button(w, "OK").doClick();
        });
        int[][] samples = new int[64][20];
        for (int[] channel : samples) java.util.Arrays.fill(channel, 100);
        samples[0][12] = 150;
        samples[1][12] = 150;
        File file = midFile(event(1, 42, false, samples));
        // Grabbed while it still shows "---", before any event is read, so the reference stays
        // valid as its text changes.
        JTextField eventField = find(gui, JTextField.class, f -> "---".equals(f.getText()));
        choose(button(gui, "file..."), file);
        click(gui, "analyze next event");
        assertEquals("42", eventField.getText());
        // 312075 is 50 × 6241.5, the 50-count rise at bin 12 over the flat baseline of 100.
        assertEquals(312075, pL.padArray.getElectrons(0));
        assertEquals(0, pL.padArray.getElectrons(1));
        click(gui, "analyze next event");
        // The file holds only one event, so this second read finds none.
        assertEquals(" --- ", eventField.getText());
    }

    @Test
    public void pulseRules() {
        int[] samples = { 0, 60, 0, 0, 50, 40, 30, 20 };
        pL.nBinPedestal = 4; // pedestal 15; the peak is sought after it, at bin 4
        pL.pulseDelay = 1;
        pL.pulseLength = 2; // bins 5 and 6: mean 35
        pL.scaleFactor = 0.5;
        pL.gain = 2;
        assertEquals(124830, gui.electrons(samples)); // 20 / 0.5 / 2 * 6241.5
        pL.pulseDelay = 3;
        // The mean covers only the bins that exist: 20 - 15 = 5, not an average over five bins.
        pL.pulseLength = 5; // only bin 7 is inside the event
        assertEquals(31208, gui.electrons(samples)); // 5 / 0.5 / 2 * 6241.5
        // This is one above the 31208 just returned, so the threshold turns the result into 0.
        pL.minElectron = 31209;
        assertEquals(0, gui.electrons(samples));
    }

    @Test
    public void padGroupEntriesAreKeptAsTheLayoutChanges() throws Exception {
        design(2);
        pL.setPadMeshIndex(gui.tpc, 0);
        pL.channelForPadGroup[0] = 7;
        pL.enabledPadGroup[1] = false;
        design(3);
        pL.setPadMeshIndex(gui.tpc, 0);
        // Group 0 keeps channel 7 and group 1 stays disabled; the new group 2 takes channel 2 and
        // is enabled.
        assertArrayEquals(new int[] { 7, 1, 2 }, pL.channelForPadGroup);
        assertArrayEquals(new boolean[] { true, false, true }, pL.enabledPadGroup);
        // Index -1 clears the pad array and empties the per-group arrays.
        pL.setPadMeshIndex(gui.tpc, -1);
        assertNull(pL.padArray);
        assertEquals(0, pL.channelForPadGroup.length);
    }
}
