/*
 * Shows an event display for a pad mesh in a window. A scrollable drawing canvas fills the centre,
 * two status labels sit on top, and on the right a column holds a Draw Event button, two option
 * checkboxes and a color-scale legend with three value labels. The constructor casts the given
 * PadArray to PadMesh, titles the window from its name and then builds the components, passing the
 * mesh and this frame to both the event canvas and the legend canvas. The Draw Event button
 * repaints both canvases.
 */
package galnedor;

import javax.swing.Box;
import javax.swing.JFrame;

public class PadMeshEventFrame extends JFrame
{
    String name;
    PadMesh padMesh;
    /** Creates new form PadMeshEventFrame */
    public PadMeshEventFrame(PadArray padArray)
    {
        // The cast throws ClassCastException unless padArray is a PadMesh. It must come before
        // initComponents, which hands padMesh to both canvases.
        padMesh = (PadMesh) padArray;
        name = "Event Display for " + padArray.name;
        setTitle(name);
        initComponents();
        // rightSidePanel only exists after initComponents. The glue added below the command and
        // legend panels in its vertical BoxLayout takes up spare height, so those panels stay at
        // the top.
        rightSidePanel.add(Box.createVerticalGlue());
        rightSidePanel.add(Box.createVerticalGlue());
        rightSidePanel.add(Box.createVerticalGlue());
        rightSidePanel.add(Box.createVerticalGlue());
        rightSidePanel.add(Box.createVerticalGlue());
        this.pack();
    }
    
    /**
     * Package-private constructor that only sets name. It builds no components and leaves padMesh
     * null.
     */
    PadMeshEventFrame()
    {
        name = "Default Constructor";
    }
    public String toString()
    {
        return name;
    }
    public void setDataLabel(String text) {
        dataLabel.setText(text);
    }
    public void setSelectionLabel(String text) {
        selectionLabel.setText(text);
    }
    /**
     * Set the legend for the colorscale.
     * @param maxElectron The number of electrons in the pad with the most electrons
     */
    void setLegend(int maxElectron)
    {
        // The top label is always maxElectron, and the other two depend on the log-scale box at
        // call time. Log scale puts sqrt(max), truncated to int, in the middle and 1 at the
        // bottom, so 100 gives 100, 10, 1. Linear scale halves with integer division, so 7 gives
        // 7, 3, 0.
        highValueLabel.setText("" + maxElectron);
        if (this.logScale()) {
            int mid = (int) Math.sqrt(maxElectron);
            midValueLabel.setText("" + mid);
            lowValueLabel.setText("1");
        } else {
            int mid = maxElectron/2;
            midValueLabel.setText("" + mid);
            lowValueLabel.setText("0");                      
        }
    }
    /**
     * Reads the checkbox when called. No listener is attached to either box here, so ticking one
     * starts no redraw; the Draw Event button repaints the canvases.
     */
    boolean showMesh()
    {
        return showMeshCheckBox.isSelected();
    }
    boolean logScale()
    {
        return showLogScaleCheckBox.isSelected();        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The legend canvas receives the event canvas as well as the mesh, so it has to be created
        // after the event canvas.
        padMeshEventScrollPane = new javax.swing.JScrollPane();
        padMeshEventCanvas = new PadMeshEventCanvas(padMesh, this);
        dataPanel = new javax.swing.JPanel();
        dataLabel = new javax.swing.JLabel();
        selectionLabel = new javax.swing.JLabel();
        rightSidePanel = new javax.swing.JPanel();
        commandPanel = new javax.swing.JPanel();
        drawButton = new javax.swing.JButton();
        showMeshCheckBox = new javax.swing.JCheckBox();
        showLogScaleCheckBox = new javax.swing.JCheckBox();
        legendPanel = new javax.swing.JPanel();
        legendCanvas = new LegendCanvas(padMesh, this, padMeshEventCanvas);
        legendValuePanel = new javax.swing.JPanel();
        highValueLabel = new javax.swing.JLabel();
        midValueLabel = new javax.swing.JLabel();
        lowValueLabel = new javax.swing.JLabel();

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Fixes the scrollable area at 600 by 600. The scroll pane shows bars when the window is
        // smaller than that.
        padMeshEventCanvas.setPreferredSize(new java.awt.Dimension(600, 600));
        padMeshEventScrollPane.setViewportView(padMeshEventCanvas);

        getContentPane().add(padMeshEventScrollPane, java.awt.BorderLayout.CENTER);

        // A single space instead of empty text keeps the label at text height before any data is
        // set.
        dataLabel.setText(" ");
        dataPanel.add(dataLabel);

        selectionLabel.setText(" ");
        dataPanel.add(selectionLabel);

        getContentPane().add(dataPanel, java.awt.BorderLayout.NORTH);

        rightSidePanel.setLayout(new javax.swing.BoxLayout(rightSidePanel, javax.swing.BoxLayout.Y_AXIS));

        rightSidePanel.setMaximumSize(new java.awt.Dimension(118, 358));
        commandPanel.setLayout(new java.awt.GridLayout(0, 1, 10, 10));

        commandPanel.setBorder(new javax.swing.border.TitledBorder("Options"));
        drawButton.setText("Draw Event");
        drawButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawButtonActionPerformed(evt);
            }
        });

        commandPanel.add(drawButton);

        showMeshCheckBox.setText("show mesh data");
        commandPanel.add(showMeshCheckBox);

        showLogScaleCheckBox.setText("use log scale");
        commandPanel.add(showLogScaleCheckBox);

        rightSidePanel.add(commandPanel);

        // Two equal columns: the color bar canvas on the left, and the high, middle and low value
        // labels stacked top to bottom on the right.
        legendPanel.setLayout(new java.awt.GridLayout(1, 2));

        legendPanel.setPreferredSize(new java.awt.Dimension(110, 230));
        legendPanel.setBorder(new javax.swing.border.TitledBorder("Color scale"));
        legendPanel.setMinimumSize(new java.awt.Dimension(110, 230));
        legendPanel.setMaximumSize(new java.awt.Dimension(110, 230));
        legendCanvas.setName("canvas3");
        legendPanel.add(legendCanvas);

        legendValuePanel.setLayout(new java.awt.BorderLayout());

        legendValuePanel.setPreferredSize(new java.awt.Dimension(50, 200));
        legendValuePanel.setMinimumSize(new java.awt.Dimension(50, 200));
        legendValuePanel.setMaximumSize(new java.awt.Dimension(50, 200));
        highValueLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        highValueLabel.setText("0");
        highValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        legendValuePanel.add(highValueLabel, java.awt.BorderLayout.NORTH);

        midValueLabel.setText("0");
        midValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        legendValuePanel.add(midValueLabel, java.awt.BorderLayout.CENTER);

        lowValueLabel.setText("0");
        lowValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        legendValuePanel.add(lowValueLabel, java.awt.BorderLayout.SOUTH);

        legendPanel.add(legendValuePanel);

        rightSidePanel.add(legendPanel);

        getContentPane().add(rightSidePanel, java.awt.BorderLayout.EAST);

    }

    private void drawButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
            padMeshEventCanvas.repaint();
            legendCanvas.repaint();
    }

    /** Hides the window */
    private void exitForm(java.awt.event.WindowEvent evt)
    {
        // Hides the frame without disposing it, so the same instance and its components can be
        // shown again.
        setVisible(false);
    }
    
    
    private javax.swing.JPanel rightSidePanel;
    private javax.swing.JLabel lowValueLabel;
    private javax.swing.JLabel midValueLabel;
    private javax.swing.JLabel dataLabel;
    private javax.swing.JPanel legendValuePanel;
    private javax.swing.JLabel selectionLabel;
    private javax.swing.JLabel highValueLabel;
    private javax.swing.JButton drawButton;
    private javax.swing.JCheckBox showMeshCheckBox;
    private javax.swing.JPanel commandPanel;
    private javax.swing.JCheckBox showLogScaleCheckBox;
    /**
     * Typed as JPanel, so code here reaches the event canvas only through JPanel methods such as
     * repaint.
     */
    private javax.swing.JPanel padMeshEventCanvas;
    private javax.swing.JPanel legendPanel;
    private javax.swing.JPanel dataPanel;
    private javax.swing.JScrollPane padMeshEventScrollPane;
    private java.awt.Canvas legendCanvas;
    
}
