package pelnezo;

/**
 * The user interface or "controller" for the TPC analyzer package
 * calls up the GUI which performs all necessary functions
 */
public class Interactive {

    /**
     * Creates and shows the analyzer GUI; nothing else happens here.
     */
    public Interactive() {
        TpcAGui tpcAGui = new TpcAGui();
        tpcAGui.show();
    }

    public static void main(String args[]) {
       new Interactive();
    }
}
