/*
 * Ties the pieces together. A file picked in the chooser is opened as MidasData on the first
 * analyze press and advanced one event per later press. Each good event is turned, group by group,
 * into electron counts using the settings in ParameterList, and the counts are written into the
 * chosen pad array. The layout panel and the parameter frame share the same Tpc and ParameterList,
 * so a new layout or a changed setting applies on the next analyze press. The pad array must be
 * chosen before the window's components are built.
 */
package pelnezo;

import galnedor.PadArray;
import galnedor.PadRowLayoutPanel;
import galnedor.Tpc;

import java.io.File;

import javax.swing.JFileChooser;

import prinovio.ExampleFileFilter;
import prinovio.MidasData;

/**
 * Main window of the TPC analyzer: it reads the events of a .mid file, turns each pad group's
 * pulse into a number of electrons with the parameters of the ParameterFrame, and hands them to
 * the pad array, whose event display shows them.
 */
public class TpcAGui extends javax.swing.JFrame {
    /** 1 fC of charge is this many electrons. */
    static final double ELECTRONS_PER_FC = 6241.5;

    /** Folder of the last approved file, so the chooser reopens there. */
    File directory = null;
    File readFile = null;
    /** Null until the first read after a file is chosen. */
    MidasData midasData;
    Tpc tpc;
    ParameterList parameterList;
    ParameterFrame parameterFrame;

    public TpcAGui() {
        tpc = new Tpc();
        parameterList = new ParameterList();
        // Must come before initComponents, which hands parameterList.padArray to the layout panel;
        // with index 0 that array is the pad row layout.
        parameterList.setPadMeshIndex(tpc, 0);
        parameterFrame = new ParameterFrame(tpc, parameterList);
        initComponents();
        // Nothing can be analyzed before a file is chosen.
        analyzeButton.setEnabled(false);
        pack();
    }

    /**
     * Gives each pad group of the chosen pad array the electrons of its channel in the current
     * event; a group that is not enabled gets none.
     */
    void analyzeEvent() {
        // The layout may have changed since the pad group entries were sized.
        parameterList.setPadMeshIndex(tpc, parameterList.padMeshIndex);
        PadArray padArray = parameterList.padArray;
        // After the call above, the arrays' length equals the pad array's group count, so every
        // index here is a valid group.
        for (int iPadGroup = 0; iPadGroup < parameterList.channelForPadGroup.length; iPadGroup++) {
            int nElectron = 0;
            if (parameterList.enabledPadGroup[iPadGroup]) {
                // The channel must lie in 0 to 63, the rows of the event's sample table.
                nElectron = electrons(midasData.getSamples(parameterList.channelForPadGroup[iPadGroup]));
            }
            // Disabled groups are written as 0 rather than skipped, so no count from an earlier
            // event is left behind.
            padArray.setElectrons(iPadGroup, nElectron);
        }
    }

    /**
     * The electrons of one pulse: the mean of the pulseLength samples that start pulseDelay bins
     * after the peak, less the pedestal, scaled to the peak height and turned from ADC channels
     * into electrons. Fewer than minElectron electrons are not a signal and give 0.
     */
    int electrons(int[] samples) {
        ParameterList pL = parameterList;
        // Pedestal: the mean of bins 0 to nBinPedestal - 1.
        double pedestal = mean(samples, 0, pL.nBinPedestal);
        int peak = pL.nBinPedestal;
        // The peak is searched from bin nBinPedestal onward; the strict > keeps the earliest of
        // equal maxima.
        for (int iBin = peak + 1; iBin < samples.length; iBin++) {
            if (samples[iBin] > samples[peak]) peak = iBin;
        }
        double amplitude = (mean(samples, peak + pL.pulseDelay, pL.pulseLength) - pedestal)
                / pL.scaleFactor;
        // Worked example: with a pedestal of 100, a pulse mean of 400, scaleFactor 1 and gain 1,
        // the result is 300 / 1 × 6241.5 = 1872450 electrons. A NaN amplitude, from a window with
        // no samples in range, rounds to 0.
        int nElectron = (int) Math.round(amplitude / pL.gain * ELECTRONS_PER_FC);
        // Counts below minElectron, negative ones included, become 0; with the default minElectron
        // of 0, only negative counts are cut.
        return nElectron < pL.minElectron ? 0 : nElectron;
    }

    /** The mean of the samples from first on, counting only those inside the event. */
    static double mean(int[] samples, int first, int length) {
        double sum = 0;
        int n = 0;
        // Bins before 0 or past the last sample are skipped, so a window that hangs over either
        // end averages only the bins inside: first 18 with length 5 on 20 samples averages bins 18
        // and 19.
        for (int iBin = Math.max(first, 0); iBin < first + length && iBin < samples.length; iBin++) {
            sum += samples[iBin];
            n++;
        }
        // With no bin inside, the result is 0 / 0, which is NaN.
        return sum / n;
    }

    private void initComponents() {
        filePanel = new javax.swing.JPanel();
        fileLabel = new javax.swing.JLabel();
        fileField = new javax.swing.JTextField();
        fileButton = new javax.swing.JButton();
        analyzeButton = new javax.swing.JButton();
        // Receives the pad array chosen in the constructor; this happens only once, so the panel
        // keeps that array.
        padRowLayoutPanel = new PadRowLayoutPanel(this, parameterList.padArray);
        eventPanel = new javax.swing.JPanel();
        eventLabel = new javax.swing.JLabel();
        eventField = new javax.swing.JTextField();
        parameterButton = new javax.swing.JButton();

        setTitle("TPC analyzer");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        fileLabel.setText("File: ");
        filePanel.add(fileLabel);

        fileField.setPreferredSize(new java.awt.Dimension(180, 20));
        fileField.setEditable(false);
        fileField.setText("not yet specified");
        filePanel.add(fileField);

        fileButton.setText("file...");
        fileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileButtonActionPerformed(evt);
            }
        });
        filePanel.add(fileButton);

        analyzeButton.setText("analyze next event");
        analyzeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                analyzeButtonActionPerformed(evt);
            }
        });
        filePanel.add(analyzeButton);

        getContentPane().add(filePanel, java.awt.BorderLayout.NORTH);

        getContentPane().add(padRowLayoutPanel, java.awt.BorderLayout.CENTER);

        eventLabel.setText("Event #");
        eventPanel.add(eventLabel);

        eventField.setPreferredSize(new java.awt.Dimension(40, 20));
        eventField.setEditable(false);
        eventField.setText("---");
        eventPanel.add(eventField);

        parameterButton.setText("parameters...");
        parameterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                parameterButtonActionPerformed(evt);
            }
        });
        eventPanel.add(parameterButton);

        getContentPane().add(eventPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Lets the user pick a .mid file. Approving a file enables the analysis and makes the next
     * read start from its first event.
     */
    private void fileButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A null directory opens the chooser in the default directory.
        JFileChooser chooser = new JFileChooser(directory);
        ExampleFileFilter filter = new ExampleFileFilter();
        filter.addExtension("mid");
        filter.setDescription("MIDAS data files");
        chooser.setFileFilter(filter);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            readFile = chooser.getSelectedFile();
            directory = readFile.getParentFile();
            fileField.setText(readFile.toString());
            analyzeButton.setEnabled(true);
            // Dropping the old data makes the next analyze press open the new file from its first
            // event.
            midasData = null;
        }
    }

    /**
     * The first press after a file is chosen opens it; later presses read the following event.
     */
    private void analyzeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (midasData == null) {
            // true reads the first event right away, so the isGood check below applies to it.
            midasData = new MidasData(readFile, true);
        } else {
            midasData.readEvent();
        }
        if (midasData.isGood()) {
            analyzeEvent();
            eventField.setText("" + midasData.getEventNumber());
        } else {
            // At the end of the file, or on a read error, the pad array keeps the last event's
            // counts.
            eventField.setText(" --- ");
        }
    }

    private void parameterButtonActionPerformed(java.awt.event.ActionEvent evt) {
        parameterFrame.setVisible(true);
    }

    /** Closing the analyzer ends the program. */
    final void exitForm(java.awt.event.WindowEvent evt) {
        // Ends the whole JVM, closing every other window with it.
        System.exit(0);
    }

    private javax.swing.JPanel filePanel;
    private javax.swing.JLabel fileLabel;
    private javax.swing.JTextField fileField;
    private javax.swing.JButton fileButton;
    private javax.swing.JButton analyzeButton;
    private PadRowLayoutPanel padRowLayoutPanel;
    private javax.swing.JPanel eventPanel;
    private javax.swing.JLabel eventLabel;
    private javax.swing.JTextField eventField;
    private javax.swing.JButton parameterButton;
}
