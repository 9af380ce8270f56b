/*
 * Shows a modal dialog for viewing and editing, per pad group, the channel number and enabled flag
 * held in a ParameterList. The constructor builds the empty layout, then fills three parallel
 * columns (index label, channel text field, enabled check box) from the list's arrays. OK copies
 * every field back into the same ParameterList in place and records RET_OK. Cancel or closing the
 * window records RET_CANCEL and leaves the list untouched. Callers read getReturnStatus after the
 * modal dialog returns.
 */
package pelnezo;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * DialogBox for choosing parameters for reading PadGroups.
 * Must be follow parameter dialog
 */

public class PadGroupParameterDialog extends JDialog {
    /**
     * Starts at 0, the same as RET_CANCEL, and is set only in doClose, so it reads as cancel until
     * a button or the window close is handled.
     */
    int returnStatus;
    static final int RET_CANCEL = 0;
    static final int RET_OK = 1;

    /**
     * Edited in place by readPadGroupFields, so a change made with OK is seen through the caller's
     * own reference.
     */
    ParameterList pL;
    /**
     * Parallel to enabledBox and to the list's arrays: index i is pad group i.
     */
    JTextField chanField[];
    JCheckBox enabledBox[];

    /**
     * initComponents must run first, because createPadGroupFields adds to the column panels it
     * creates; pack then sizes the dialog to the filled rows. The true makes the dialog modal.
     */
    public PadGroupParameterDialog(Frame parent, ParameterList pL) {
        super(parent, "Pad Parameters", true);
        this.pL = pL;
        initComponents();
        createPadGroupFields();
        pack();
    }
    
    public int getReturnStatus() {
        return returnStatus;
    }


    void createPadGroupFields() {
        // The channel array sets the row count, so enabledPadGroup must be at least this long or
        // the loop throws ArrayIndexOutOfBoundsException.
        int nPadGroup = pL.channelForPadGroup.length; // pL should already be set up
        chanField = new JTextField[nPadGroup];
        enabledBox = new JCheckBox[nPadGroup];
        // The heading labels go in first, so each one-column grid shows its heading above the
        // per-group rows. The rows stay aligned because each column gets exactly one entry per
        // group.
        JLabel label = new JLabel("Pad Group # ");
        padGroupLabelPanel.add(label);
        label = new JLabel(" Channel ");
        channelPanel.add(label);
        label = new JLabel(" enabled");
        enabledPanel.add(label);
        for(int iPadGroup=0; iPadGroup<nPadGroup; iPadGroup++) {
            chanField[iPadGroup] = new JTextField(""+pL.channelForPadGroup[iPadGroup]);
            enabledBox[iPadGroup] = new JCheckBox("", pL.enabledPadGroup[iPadGroup]);
            label = new JLabel(""+iPadGroup);
            padGroupLabelPanel.add(label);
            channelPanel.add(chanField[iPadGroup]);
            enabledPanel.add(enabledBox[iPadGroup]);
        }
    }

    void readPadGroupFields() {
        int nPadGroup = pL.channelForPadGroup.length;
        for(int iPadGroup=0; iPadGroup<nPadGroup; iPadGroup++) {
            // A blank or non-numeric entry makes Integer.valueOf throw NumberFormatException.
            // Groups before it are already written back, and doClose is not reached, so the dialog
            // stays open.
            pL.channelForPadGroup[iPadGroup] =
                    Integer.valueOf(chanField[iPadGroup].getText());
            pL.enabledPadGroup[iPadGroup] =  enabledBox[iPadGroup].isSelected();
        }
    }
    private void initComponents() {//GEN-BEGIN:initComponents
        padScrollPane = new JScrollPane();
        jPanel1 = new JPanel();
        padPanel = new JPanel();
        padGroupLabelPanel = new JPanel();
        channelPanel = new JPanel();
        enabledPanel = new JPanel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle("Pad Group Parameters");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        padPanel.setLayout(new java.awt.GridLayout(1, 3, 10, 0));

        padGroupLabelPanel.setLayout(new java.awt.GridLayout(0, 1, 10, 0));

        padPanel.add(padGroupLabelPanel);

        channelPanel.setLayout(new java.awt.GridLayout(0, 1, 10, 0));

        padPanel.add(channelPanel);

        enabledPanel.setLayout(new java.awt.GridLayout(0, 1, 10, 0));

        padPanel.add(enabledPanel);

        jPanel1.add(padPanel);

        padScrollPane.setViewportView(jPanel1);

        getContentPane().add(padScrollPane, BorderLayout.CENTER);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 5));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    }//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The fields are copied back before closing, so the list changes only on OK.
        readPadGroupFields();
        doClose(RET_OK);
    }//GEN-LAST:event_okButtonActionPerformed

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        doClose(RET_CANCEL);
    }//GEN-LAST:event_closeDialog

    private void doClose(int retStatus) {
        // The status is set before hiding, so a caller resuming after the modal show sees the
        // final value.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane padScrollPane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel padPanel;
    private javax.swing.JPanel padGroupLabelPanel;
    private javax.swing.JPanel channelPanel;
    private javax.swing.JPanel enabledPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    // End of variables declaration//GEN-END:variables

}
