/*
 * Carries the analysis settings as plain fields, plus two per-group arrays: channel and enabled
 * flag. The length of those arrays must match the chosen pad array's group count. setPadMeshIndex
 * restores that match and has to be called again whenever the layout's groups change.
 */
package pelnezo;

import galnedor.PadArray;
import galnedor.Tpc;
import galnedor.TpcPart;

import java.util.Arrays;

/**
 * The analysis parameters that ParameterFrame and PadGroupParameterDialog edit, and the pad
 * array they apply to.
 */
public class ParameterList {
    /** Position of the chosen pad array among the fittable parts, from the top; -1: none. */
    int padMeshIndex = -1;
    PadArray padArray;
    int nBinPedestal = 10;
    int pulseDelay = 0;
    int pulseLength = 1;
    double scaleFactor = 1.0;
    double gain = 1.0;
    int minElectron = 0;
    int[] channelForPadGroup = new int[0];
    boolean[] enabledPadGroup = new boolean[0];

    /**
     * Chooses the pad array by its position among the fittable parts, as ParameterFrame's combo
     * box lists them, and sizes the pad group entries to its groups, keeping those that exist.
     * A new pad group g starts on channel g, enabled.
     */
    void setPadMeshIndex(Tpc tpc, int index) {
        padMeshIndex = index;
        padArray = null;
        int iFittable = -1;
        for (TpcPart tpcPart = tpc.getTopPart(); tpcPart != null; tpcPart = tpcPart.getPartBelow()) {
            // ++ runs only for fittable parts because && short-circuits; with the drift volume
            // above the pad rows, index 0 picks the pad rows. An index of -1, or one past the last
            // fittable part, leaves padArray null and the arrays empty.
            if (tpcPart.isFittable() && ++iFittable == index) {
                padArray = (PadArray) tpcPart;
            }
        }
        int nOld = channelForPadGroup.length;
        int nPadGroup = padArray == null ? 0 : padArray.getNPadGroup();
        // copyOf keeps the existing entries and cuts or pads the rest. Growing from 2 to 4 groups
        // keeps groups 0 and 1 and gives group 2 channel 2 and group 3 channel 3, both enabled.
        // Shrinking drops the settings of the removed groups.
        channelForPadGroup = Arrays.copyOf(channelForPadGroup, nPadGroup);
        enabledPadGroup = Arrays.copyOf(enabledPadGroup, nPadGroup);
        for (int iPadGroup = nOld; iPadGroup < nPadGroup; iPadGroup++) {
            channelForPadGroup[iPadGroup] = iPadGroup;
            enabledPadGroup[iPadGroup] = true;
        }
    }
}
