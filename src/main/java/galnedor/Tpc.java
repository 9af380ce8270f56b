/*
 * Builds a fixed two-part chain: a non-fittable drift volume on top of a single pad row layout
 * with nothing below it. The layout is therefore fittable index 0.
 */
package galnedor;

/**
 * The chamber: its parts from top to bottom, the drift volume above an empty pad row layout,
 * whose pads the user lays out in the designer.
 */
public class Tpc {
    TpcPart topPart;

    public Tpc() {
        topPart = new TpcPart("drift volume", new PadRowLayout("pad rows", null));
    }

    public TpcPart getTopPart() {
        return topPart;
    }
}
