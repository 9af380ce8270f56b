/*
 * Links parts into a singly linked chain from top to bottom; following getPartBelow until null
 * visits each part once. Subclasses that are readout planes override isFittable.
 */
package galnedor;

/**
 * A part of the chamber, with a name and the part below it (null for the bottom part).
 */
public class TpcPart {
    String name;
    TpcPart partBelow;

    TpcPart(String name, TpcPart partBelow) {
        this.name = name;
        this.partBelow = partBelow;
    }

    public TpcPart getPartBelow() {
        return partBelow;
    }

    /** Only readout planes can be fitted. */
    public boolean isFittable() {
        return false;
    }

    /**
     * The name is what a part shows wherever it is turned into text.
     */
    public String toString() {
        return name;
    }
}
