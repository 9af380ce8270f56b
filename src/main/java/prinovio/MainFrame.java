/*
 * Builds a window for stepping through a MIDAS data file one event at a time and plotting one
 * channel of the current event as a histogram. The chosen file, its folder and the MidasData
 * reader are shared by the button handlers, which must be used in order. Choosing a file enables
 * reading, the first read creates the reader, and each later read advances it by one event;
 * plotting is enabled only while the reader reports isGood. Choosing a new file drops the reader,
 * so the next read starts on that file. Plots are drawn with JASHist in the centre panel,
 * replacing any earlier one.
 */
package prinovio;

import jas.hist.JASHist;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class MainFrame extends javax.swing.JFrame {
   /**
    * Folder of the last accepted file; the chooser opens there next time. It stays null until a
    * file is accepted.
    */
   File directory = null;
   File readFile = null;
   /**
    * Null until the first read after a file is chosen. The read handler uses null to decide
    * between creating the reader and reading the next event.
    */
   MidasData midasData;
    /** Creates new form MainFrame. */
    public MainFrame() {
        initComponents ();
        // Reading waits for a file and plotting waits for a good event, so all three buttons start
        // disabled.
        readButton.setEnabled(false);
        plotButton.setEnabled(false);
        plotIncButton.setEnabled(false);
        // The items are Integer 0 to N_CHANNEL-1 in order, so the selected index is also the
        // channel number the plot handler passes to setChannel.
        for (int i=0; i<MidasData.N_CHANNEL; i++) {
           channelComboBox.addItem(new Integer(i));
        }
        channelComboBox.setSelectedIndex(0);
        pack();
    }

    private void initComponents () {//GEN-BEGIN:initComponents
        filePanel = new javax.swing.JPanel();
        fileLabel = new javax.swing.JLabel();
        fileField = new javax.swing.JTextField();
        fileButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        readButton = new javax.swing.JButton();
        plotOptionsPanel = new javax.swing.JPanel();
        eventLabel = new javax.swing.JLabel();
        eventField = new javax.swing.JTextField();
        channelLabel = new javax.swing.JLabel();
        channelComboBox = new javax.swing.JComboBox();
        binLabel = new javax.swing.JLabel();
        binField = new javax.swing.JTextField();
        jSeparator3 = new javax.swing.JSeparator();
        plotButton = new javax.swing.JButton();
        plotIncButton = new javax.swing.JButton();
        jasPanel = new javax.swing.JPanel();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        }
        );

        fileLabel.setText("File: ");
        filePanel.add(fileLabel);

        fileField.setPreferredSize(new java.awt.Dimension(180, 20));
        fileField.setEditable(false);
        fileField.setText("not yet specified");
        fileField.setMinimumSize(new java.awt.Dimension(180, 20));
        filePanel.add(fileField);

        fileButton.setPreferredSize(new java.awt.Dimension(71, 20));
        fileButton.setMaximumSize(new java.awt.Dimension(71, 20));
        fileButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        fileButton.setText("change");
        fileButton.setMinimumSize(new java.awt.Dimension(71, 20));
        fileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileButtonActionPerformed(evt);
            }
        }
        );

        filePanel.add(fileButton);

        jSeparator1.setPreferredSize(new java.awt.Dimension(10, 0));
        jSeparator1.setMinimumSize(new java.awt.Dimension(10, 0));
        filePanel.add(jSeparator1);

        readButton.setPreferredSize(new java.awt.Dimension(110, 20));
        readButton.setMaximumSize(new java.awt.Dimension(110, 20));
        readButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        readButton.setText("read next event");
        readButton.setMinimumSize(new java.awt.Dimension(110, 20));
        readButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readButtonActionPerformed(evt);
            }
        }
        );

        filePanel.add(readButton);

        getContentPane().add(filePanel, java.awt.BorderLayout.NORTH);

        eventLabel.setText("Event #");
        plotOptionsPanel.add(eventLabel);

        eventField.setPreferredSize(new java.awt.Dimension(40, 20));
        eventField.setEditable(false);
        eventField.setText("---");
        eventField.setMinimumSize(new java.awt.Dimension(40, 20));
        plotOptionsPanel.add(eventField);

        channelLabel.setText("Channel:");
        plotOptionsPanel.add(channelLabel);

        channelComboBox.setPreferredSize(new java.awt.Dimension(60, 20));
        channelComboBox.setMinimumSize(new java.awt.Dimension(60, 20));
        plotOptionsPanel.add(channelComboBox);

        binLabel.setText("# bins");
        plotOptionsPanel.add(binLabel);

        binField.setPreferredSize(new java.awt.Dimension(40, 20));
        binField.setText("500");
        binField.setMinimumSize(new java.awt.Dimension(40, 20));
        plotOptionsPanel.add(binField);

        jSeparator3.setPreferredSize(new java.awt.Dimension(10, 0));
        jSeparator3.setMinimumSize(new java.awt.Dimension(10, 0));
        plotOptionsPanel.add(jSeparator3);

        plotButton.setPreferredSize(new java.awt.Dimension(60, 20));
        plotButton.setMaximumSize(new java.awt.Dimension(60, 20));
        plotButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        plotButton.setText("plot");
        plotButton.setMinimumSize(new java.awt.Dimension(60, 20));
        plotButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotButtonActionPerformed(evt);
               
            }
        }
        );

        plotOptionsPanel.add(plotButton);

        plotIncButton.setPreferredSize(new java.awt.Dimension(65, 20));
        plotIncButton.setMaximumSize(new java.awt.Dimension(65, 20));
        plotIncButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
        plotIncButton.setText("plot++");
        plotIncButton.setMinimumSize(new java.awt.Dimension(65, 20));
        plotIncButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotIncButtonActionPerformed(evt);
            }
        }
        );

        plotOptionsPanel.add(plotIncButton);

        getContentPane().add(plotOptionsPanel, java.awt.BorderLayout.SOUTH);

        jasPanel.setLayout(new java.awt.BorderLayout());

        getContentPane().add(jasPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * Moves the selection on by one channel, staying on the last one, and replots with the current
     * bin count. The selection must change before the plot call, because that call reads the
     * channel back from the combo box.
     */
    private void plotIncButtonActionPerformed(ActionEvent evt) {
            int iChan = channelComboBox.getSelectedIndex();
            // Only the index is compared with the item count. For example, with 8 items, index 2
            // becomes 3, while index 7 stays 7.
            if (iChan < channelComboBox.getItemCount()-1) iChan++;
            channelComboBox.setSelectedIndex(iChan);
            plotButtonActionPerformed(evt);
    }

    private void plotButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_plotButtonActionPerformed
        int iChan = channelComboBox.getSelectedIndex();
        // A non-numeric bin count makes parseInt throw NumberFormatException out of the handler
        // before anything changes, leaving the old plot shown.
        int nBins = Integer.parseInt(binField.getText());
        // An empty selection gives index -1, and a bin count of 0 or less also fails the test; in
        // either case the handler does nothing. For example, 500 bins on channel 3 passes, while 0
        // bins does not.
        if (iChan>=0 && iChan<MidasData.N_CHANNEL && nBins>0) {
            // The channel and bin count are set on the shared reader before it is added to the new
            // JASHist.
            midasData.setChannel(iChan);
            midasData.setPlotBins(nBins);
            JASHist plot =new JASHist();
            plot.addData(midasData).show(true);
            // Clearing the panel first removes the previous plot, so only the new one remains.
            jasPanel.removeAll();
            jasPanel.add(plot,BorderLayout.CENTER);
            // Lays the frame out again, so it grows to show the new plot.
            pack();
        }
        
    }//GEN-LAST:event_plotButtonActionPerformed

    private void readButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_readButtonActionPerformed
        if (midasData==null) {
            // A new reader is made only when none exists, so each chosen file is opened once and
            // later clicks take the else branch.
            midasData = new MidasData(readFile, true);
            // The plot buttons follow isGood on every read.
            plotButton.setEnabled(midasData.isGood());
            plotIncButton.setEnabled(midasData.isGood());
            
        } else {
            // Later clicks keep reading from the current position of the same reader, not from the
            // start of the file.
            midasData.readEvent();
            plotButton.setEnabled(midasData.isGood());
            plotIncButton.setEnabled(midasData.isGood());
        }
        if (midasData.isGood()) {
            eventField.setText(""+midasData.getEventNumber());
            // After each good read the channel returns to index 0, so plot++ walks from the first
            // channel again.
            channelComboBox.setSelectedIndex(0);
            
        } else {
            // A failed read blanks the event number. The read button stays enabled, so it can be
            // pressed again.
            eventField.setText(" --- ");
        }
    }//GEN-LAST:event_readButtonActionPerformed

    private void fileButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileButtonActionPerformed
        JFileChooser chooser = new JFileChooser();
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("mid");
        filter.setDescription("MIDAS data files");
        chooser.setFileFilter(filter);
        
        int returnVal;
        // The chooser reopens in the last accepted file's folder; on first use it opens at its
        // default.
        if (directory != null)
            chooser.setCurrentDirectory(directory);
        returnVal = chooser.showOpenDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            readFile = chooser.getSelectedFile();
            directory = readFile.getParentFile();
            readButton.setEnabled(true);
            fileField.setText(readFile.toString());
            // Dropping the reader makes the next read open the newly chosen file from its start.
            midasData = null;
        } else {
            // Cancelling disables reading even if a file was chosen earlier. readFile keeps its
            // old value, but it cannot be read until a file is chosen again.
            readButton.setEnabled(false);
        }
        // In either case, plotting stays off until a read succeeds on the current file.
        plotButton.setEnabled(false);
        plotIncButton.setEnabled(false);
    }//GEN-LAST:event_fileButtonActionPerformed

    /** Exit the Application */
    final void exitForm (java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Closing the window ends the whole process with status 0.
        System.exit (0);
    }//GEN-LAST:event_exitForm

    public static void main(String args[]) {
        // Starts the viewer on its own, without any other window.
        new MainFrame().show();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel filePanel;
    private javax.swing.JLabel fileLabel;
    private javax.swing.JTextField fileField;
    private javax.swing.JButton fileButton;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JButton readButton;
    private javax.swing.JPanel plotOptionsPanel;
    private javax.swing.JLabel eventLabel;
    private javax.swing.JTextField eventField;
    private javax.swing.JLabel channelLabel;
    private javax.swing.JComboBox channelComboBox;
    private javax.swing.JLabel binLabel;
    /**
     * Holds the bin count as text, read by the plot handler on each click; it starts at 500.
     */
    private javax.swing.JTextField binField;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JButton plotButton;
    private javax.swing.JButton plotIncButton;
    /**
     * Holds at most the one JASHist placed by the plot handler.
     */
    private javax.swing.JPanel jasPanel;
    // End of variables declaration//GEN-END:variables

}
