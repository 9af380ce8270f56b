/*
 * Holds one electron count per pad group for the current event, indexed from 0 to
 * getNPadGroup()-1. The array starts empty, so a new plane has no groups until a subclass replaces
 * the array.
 */
package galnedor;

/**
 * A readout plane. It holds the number of electrons of each pad group in the current event.
 */
public class PadArray extends TpcPart {
    int[] electrons = new int[0];

    PadArray(String name, TpcPart partBelow) {
        super(name, partBelow);
    }

    public boolean isFittable() {
        return true;
    }

    public int getNPadGroup() {
        return electrons.length;
    }

    public int getElectrons(int iPadGroup) {
        return electrons[iPadGroup];
    }

    public void setElectrons(int iPadGroup, int nElectron) {
        electrons[iPadGroup] = nElectron;
    }
}
