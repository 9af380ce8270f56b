/*
 * Shows two buttons under a border titled with the pad array's name. One opens a modal design
 * dialog for the array, passing this panel along. The other shows an event display that is built
 * once and then reused. resetPadRowLayoutEventFrame discards the cached display, so the next press
 * builds a new one for the current layout.
 */
package galnedor;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel through which a user reaches a pad row layout: its design dialog and its event display.
 */
public class PadRowLayoutPanel extends JPanel {
    JFrame parent;
    PadArray padArray;
    /** Made on the first showing and kept until the layout is designed anew. */
    PadMeshEventFrame padRowLayoutEventFrame;

    public PadRowLayoutPanel(JFrame parent, PadArray padArray) {
        this.parent = parent;
        this.padArray = padArray;
        initComponents();
    }

    /** Forgets the event display, so the next showing is built for the new layout. */
    public void resetPadRowLayoutEventFrame() {
        if (padRowLayoutEventFrame != null) {
            // The window is disposed before the reference is dropped; calling this with no display
            // open does nothing.
            padRowLayoutEventFrame.dispose();
            padRowLayoutEventFrame = null;
        }
    }

    private void initComponents() {
        designButton = new javax.swing.JButton();
        eventButton = new javax.swing.JButton();

        // padArray must not be null here, since its name titles the border.
        setBorder(new javax.swing.border.TitledBorder(padArray.name));
        designButton.setText("Design layout...");
        designButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                designButtonActionPerformed(evt);
            }
        });
        add(designButton);

        eventButton.setText("Event display...");
        eventButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eventButtonActionPerformed(evt);
            }
        });
        add(eventButton);
    }

    /** The dialog is modal, so this returns only after it closes. */
    private void designButtonActionPerformed(java.awt.event.ActionEvent evt) {
        new PadRowLayoutDesignFrame(parent, padArray, this).setVisible(true);
    }

    private void eventButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Built lazily on the first press; later presses show the same frame, keeping whatever
        // state it holds until it is reset.
        if (padRowLayoutEventFrame == null) {
            padRowLayoutEventFrame = new PadMeshEventFrame(padArray);
        }
        padRowLayoutEventFrame.setVisible(true);
    }

    private javax.swing.JButton designButton;
    private javax.swing.JButton eventButton;
}
