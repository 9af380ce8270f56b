/*
 * Modal dialog for designing a pad row layout, with a design canvas on the left, a status strip on
 * top, a command column on the right and OK and Cancel at the bottom. The constructor casts the
 * given PadArray to PadRowLayout and hands it, with this dialog, to the design canvas. Text fields
 * supply the numbers for rows and pads, which the button handlers parse and pass to the canvas. OK
 * saves the layout through the canvas, asks the owning PadRowLayoutPanel to reset its event frame
 * and then closes. Cancel and the window close button close without saving, and each way out
 * disposes the dialog and records a status read through getReturnStatus.
 */
package galnedor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog for adding rows of pads to a row layout.
 */
class PadRowLayoutDesignFrame extends JDialog {

    /**
     * Values stored in returnStatus. A caller blocked in setVisible(true) on this modal dialog can
     * read how it was closed once that call returns.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    PadRowLayout padRowLayout;
    PadRowLayoutPanel padRowLayoutPanel;

    /** Creates new form PadRowLayoutDesign */
    PadRowLayoutDesignFrame(JFrame parent, PadArray padArray, PadRowLayoutPanel padRowLayoutPanel) {
        // The true flag makes the dialog modal, blocking input to the parent frame while it is
        // shown.
        super(parent, "Pad Row Layout Design", true);
        // Throws ClassCastException unless padArray is a PadRowLayout. It is set before
        // initComponents, which passes it to the design canvas.
        padRowLayout = (PadRowLayout) padArray;
        this.padRowLayoutPanel = padRowLayoutPanel;
        initComponents();
        this.pack();
    }

    public int getReturnStatus() {
        return this.returnStatus;
    }

    /** Set the group for new pads */
    public void setGroupNumber(int iGroup) {
        // Writes the same field that getAssignGroup and the Add Pad handler parse back, so pads
        // added next get this group unless the user edits it.
        assignGroupField.setText("" + iGroup);
    }

    public void setPadXField(double x) {
        // Concatenating a double always shows a decimal part, so 2 appears as 2.0, which
        // Double.valueOf reads back unchanged.
        xField.setText("" + x);
    }

    public void setPadRowField(int iRow) {
        rowField.setText("" + iRow);
    }

    public void setDataLabel(String text) {
        dataLabel.setText(text);
    }

    public void setSelectionLabel(String text) {
        selectionLabel.setText(text);
    }

    public int getAssignGroup() {
        // Throws NumberFormatException if the field holds anything but an integer, including blank
        // text or a decimal such as 1.5.
        return Integer.valueOf(assignGroupField.getText()).intValue();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // statusPanel is an AWT Panel, unlike the Swing panels around it, and gets its own font
        // and grey background below.
        statusPanel = new Panel();
        dataLabel = new JLabel();
        selectionLabel = new JLabel();
        commandPanel = new JPanel();
        assignGroupPanel = new JPanel();
        assignGroupLabel = new JLabel();
        assignGroupField = new JTextField();
        addRowPanel = new JPanel();
        jPanel3 = new JPanel();
        yLabel = new JLabel();
        yField = new JTextField();
        heightLabel = new JLabel();
        heightField = new JTextField();
        addRowButton = new JButton();
        addPadPanel = new JPanel();
        rowPanel = new JPanel();
        rowLabel = new JLabel();
        rowField = new JTextField();
        padPanel = new JPanel();
        xLabel = new JLabel();
        xField = new JTextField();
        widthLabel = new JLabel();
        widthField = new JTextField();
        addPadButton = new JButton();
        clearPanel = new JPanel();
        clearButton = new JButton();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        padRowLayoutDesignScrollPane = new JScrollPane();
        padRowLayoutDesignCanvas = new PadRowLayoutDesignCanvas(this.padRowLayout, this);

        // Replaces the title passed to the superclass constructor.
        setTitle("Pad Design");
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        statusPanel.setFont(new Font("Dialog", Font.PLAIN, 11));
        statusPanel.setBackground(new Color(204, 204, 204));
        statusPanel.setForeground(Color.black);
        dataLabel.setText(" ");
        statusPanel.add(dataLabel);

        statusPanel.add(selectionLabel);

        getContentPane().add(statusPanel, BorderLayout.NORTH);

        commandPanel.setLayout(new BoxLayout(commandPanel, BoxLayout.Y_AXIS));

        assignGroupPanel.setBorder(new TitledBorder("Set Group"));
        assignGroupLabel.setText("group");
        assignGroupPanel.add(assignGroupLabel);

        assignGroupField.setPreferredSize(new Dimension(50, 20));
        assignGroupField.setText("0");
        assignGroupField.setHorizontalAlignment(SwingConstants.RIGHT);
        assignGroupField.setMinimumSize(new Dimension(50, 20));
        assignGroupPanel.add(assignGroupField);

        commandPanel.add(assignGroupPanel);

        // One column: the y and height fields share a row in jPanel3, with the Add Row button
        // beneath them.
        addRowPanel.setLayout(new GridLayout(0, 1));

        addRowPanel.setBorder(new TitledBorder("Add Row"));
        yLabel.setText("y");
        jPanel3.add(yLabel);

        yField.setPreferredSize(new Dimension(50, 20));
        yField.setToolTipText("y coordinate of bottom edge of row (mm)");
        // Defaults give a 5 mm row starting at y 0 and a 2 mm wide pad at x 2 in row 0, all in the
        // millimetres named by the tool tips.
        yField.setText("0");
        yField.setHorizontalAlignment(SwingConstants.RIGHT);
        yField.setMinimumSize(new Dimension(50, 20));
        jPanel3.add(yField);

        heightLabel.setText("height");
        jPanel3.add(heightLabel);

        heightField.setPreferredSize(new Dimension(50, 20));
        heightField.setToolTipText("height of row (mm)");
        heightField.setText("5");
        heightField.setHorizontalAlignment(SwingConstants.RIGHT);
        heightField.setMinimumSize(new Dimension(50, 20));
        jPanel3.add(heightField);

        addRowPanel.add(jPanel3);

        addRowButton.setText("Add Row");
        addRowButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addRowButtonActionPerformed(evt);
            }
        });

        addRowPanel.add(addRowButton);

        commandPanel.add(addRowPanel);

        addPadPanel.setLayout(new GridLayout(0, 1));

        addPadPanel.setBorder(new TitledBorder("Add Pad"));
        rowLabel.setText("row");
        rowPanel.add(rowLabel);

        rowField.setPreferredSize(new Dimension(50, 20));
        rowField.setToolTipText("row number for new pad");
        rowField.setText("0");
        rowField.setHorizontalAlignment(SwingConstants.RIGHT);
        rowField.setMinimumSize(new Dimension(50, 20));
        rowPanel.add(rowField);

        addPadPanel.add(rowPanel);

        xLabel.setText("x");
        padPanel.add(xLabel);

        xField.setPreferredSize(new Dimension(50, 20));
        xField.setToolTipText("x coordinate of left edge of pad (mm)");
        xField.setText("2");
        xField.setHorizontalAlignment(SwingConstants.RIGHT);
        xField.setMinimumSize(new Dimension(50, 20));
        padPanel.add(xField);

        widthLabel.setText("width");
        padPanel.add(widthLabel);

        widthField.setPreferredSize(new Dimension(50, 20));
        widthField.setToolTipText("width of cell (mm)");
        widthField.setText("2");
        widthField.setHorizontalAlignment(SwingConstants.RIGHT);
        widthField.setMinimumSize(new Dimension(50, 20));
        padPanel.add(widthField);

        addPadPanel.add(padPanel);

        addPadButton.setText("Add Pad");
        addPadButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addPadButtonActionPerformed(evt);
            }
        });

        addPadPanel.add(addPadButton);

        commandPanel.add(addPadPanel);

        clearPanel.setBorder(new TitledBorder("pad layout"));
        clearPanel.setMinimumSize(new Dimension(81, 10));
        clearPanel.setAlignmentY(0.0F);
        clearButton.setText("clear");
        clearButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                clearButtonActionPerformed(evt);
            }
        });

        clearPanel.add(clearButton);

        commandPanel.add(clearPanel);

        getContentPane().add(commandPanel, BorderLayout.EAST);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // The canvas sits at WEST rather than CENTER, and CENTER holds nothing, so extra window
        // width goes to no component.
        padRowLayoutDesignCanvas.setPreferredSize(new Dimension(600, 600));
        padRowLayoutDesignScrollPane.setViewportView(padRowLayoutDesignCanvas);

        getContentPane().add(padRowLayoutDesignScrollPane, BorderLayout.WEST);

    }
    private void clearButtonActionPerformed(ActionEvent evt)
    {
        // Acts on the canvas at once, with no confirmation step.
        padRowLayoutDesignCanvas.clearAll();
    }

    private void addRowButtonActionPerformed(ActionEvent evt)
    {
        // Both values are parsed before addRow is called, so a NumberFormatException from either
        // field stops this click before anything is added. The exception propagates out of the
        // listener.
        double y = Double.valueOf(yField.getText()).doubleValue();
        double height = Double.valueOf(heightField.getText()).doubleValue();
        padRowLayoutDesignCanvas.addRow(y, height); 
    }

    private void addPadButtonActionPerformed(ActionEvent evt)
    {
        // The group is read fresh from the field on each click, the same value getAssignGroup
        // would return. All four parses finish before addPad, so bad text in any field adds
        // nothing.
        int iRow = Integer.valueOf(rowField.getText()).intValue();
        double x = Double.valueOf(xField.getText()).doubleValue();
        double width = Double.valueOf(widthField.getText()).doubleValue();
        int iGroup = Integer.valueOf(assignGroupField.getText()).intValue();
        padRowLayoutDesignCanvas.addPad(iRow, x, width, iGroup); 
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // Saves through the canvas first, then resets the panel's event frame, then closes with
        // RET_OK. If either call throws, doClose is not reached and the dialog stays open.
        padRowLayoutDesignCanvas.saveLayout();
        padRowLayoutPanel.resetPadRowLayoutEventFrame();
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        doClose(RET_CANCEL);
    }

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt)
    {
        // The window close button counts as Cancel, so nothing is saved.
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus)
    {
        // The status is set before hiding because hiding a modal dialog releases the blocked
        // setVisible(true) call, whose caller may read getReturnStatus right away. dispose then
        // frees the window's native resources.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }    
    
    private JButton addRowButton;
    private JPanel addPadPanel;
    private JLabel rowLabel;
    private Panel statusPanel;
    private JLabel heightLabel;
    private JButton cancelButton;
    private JButton clearButton;
    private JLabel widthLabel;
    private JPanel commandPanel;
    private JButton addPadButton;
    private JLabel yLabel;
    private JLabel xLabel;
    private JLabel dataLabel;
    private JPanel rowPanel;
    private JTextField widthField;
    private JPanel addRowPanel;
    private JButton okButton;
    private JPanel assignGroupPanel;
    private JLabel selectionLabel;
    private JTextField heightField;
    private JPanel clearPanel;
    private JPanel buttonPanel;
    private JLabel assignGroupLabel;
    private JPanel padPanel;
    private JTextField assignGroupField;
    private JTextField yField;
    private JScrollPane padRowLayoutDesignScrollPane;
    private PadRowLayoutDesignCanvas padRowLayoutDesignCanvas;
    private JTextField rowField;
    private JPanel jPanel3;
    private JTextField xField;

    /**
     * Starts as RET_CANCEL, so the status reads cancel unless OK was pressed.
     */
    private int returnStatus = RET_CANCEL;
}
