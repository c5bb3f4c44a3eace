/*
 * A modal dialog that previews color schemes on sample widgets and a sample GenericTable, then
 * publishes the chosen scheme into the static color fields of GUIConstants. Each scheme is one
 * index shared by the names in schemeName and the ten parallel Color arrays, so entry n of every
 * array belongs to scheme n. Construction builds the widgets, loads the sample table and paints
 * scheme 0. Preview repaints the samples with the selected index through ApplyStyle. Apply copies
 * that index's colors into GUIConstants and hides the dialog.
 */
package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCTable;
import com.qualemex.stkloan.common.GUITools.GUIConstants;
import com.qualemex.stkloan.common.GUITools.MXTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The dialog is itself the listener for its three action buttons, and actionPerformed tells them
 * apart by event source.
 */
public class ColorScheme extends JDialog implements ActionListener
{
    /**
     * Builds and lays out the widgets, then sizes the dialog to their preferred sizes with pack;
     * if jbInit throws, the trace is printed and the dialog is still returned, unpacked and
     * possibly only partly built.
     */
    public ColorScheme(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Opens with no owner frame and as modal, so showing it blocks the caller until it is hidden,
     * for example by Apply.
     */
    public ColorScheme()
    {
        this(null, "Color Scheme Selection", true);
    }

    /**
     * Stacks three areas in panelBase: the sample area in row 0, the scheme list in row 1 (the
     * only row with vertical weight, so it takes any extra height) and the button row in row 2.
     * SetTableLayout runs first so the table already has its columns and sample rows when it is
     * added to panelTop.
     */
    private void jbInit() throws Exception
    {
        panelBase.setLayout(gridBagLayoutPanelBase);
        panelTop.setLayout(gridBagLayoutPanelTop);
        panelButtons.setLayout(new GridBagLayout());
        panelBlotter.setLayout(new GridBagLayout());
        getContentPane().add(panelBase);
        SetTableLayout();
        // The list sits in a scroll pane held at 100 by 40 pixels, and its constraint below adds
        // 20 pixels of internal vertical padding.
        JScrollPane scrollPaneList = new JScrollPane();
        scrollPaneList.getViewport().add(theList, null);
        scrollPaneList.setMaximumSize(new Dimension(100, 40));
        scrollPaneList.setMinimumSize(new Dimension(100, 40));
        scrollPaneList.setPreferredSize(new Dimension(100, 40));
        panelBase.add(panelTop, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panelBase.add(scrollPaneList, new GridBagConstraints(0, 1, 1, 1, 0, 1, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 20));
        panelBase.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The three action buttons sit side by side in columns 0 to 2 of one row, keeping their
        // natural sizes because their fill is NONE.
        panelButtons.add(buttonPreview, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelButtons.add(buttonApply, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelButtons.add(buttonCustomize, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The blotter panel is a two-row, four-column grid of text and value label pairs, which
        // ApplyStyle colors with the blotter background and value foreground of the current
        // scheme.
        panelBlotter.add(labelBlotterText, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterValue, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterText1, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterValue1, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterText2, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterValue2, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterText3, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelBlotter.add(labelBlotterValue3, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The top panel holds the sample text field and button in row 0, a label pair in row 1,
        // the blotter in row 2 and the table in row 3.
        panelTop.add(labelTextField, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelTop.add(textfieldSample, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelTop.add(labelText, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.SOUTHEAST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelTop.add(labelValue, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelTop.add(buttonSample, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The blotter and the table each span all three columns and carry weight, so they absorb
        // spare space in the top panel; the blotter also gets 50 pixels of extra height.
        panelTop.add(panelBlotter, new GridBagConstraints(0, 2, 3, 1, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 50));
        panelTop.add(theTable, new GridBagConstraints(0, 3, 3, 1, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Starts on scheme 0, whose colors come from GUIConstants, so the dialog first shows the
        // look already in use; selecting the same index in the list keeps Preview and Apply on
        // that scheme until the user picks another.
        currentStyle = WINDOWDEFAULT;
        ApplyStyle();
        buttonPreview.addActionListener(this);
        buttonApply.addActionListener(this);
        buttonCustomize.addActionListener(this);
        theList.setSelectedIndex(WINDOWDEFAULT);
    } //jbInit()

    /**
     * Paints every sample widget from entry currentStyle of the parallel arrays, so it must run
     * after jbInit has added the widgets and after currentStyle is set. The sample button takes
     * window background and label foreground, the same pairing ButtonApplyClicked stores as button
     * colors. Example: currentStyle 11 (Monochrome) gives a black window, green labels, values and
     * text, and a black text field background.
     */
    private void ApplyStyle()
    {
        System.out.println("Now applying style " + schemeName[currentStyle]);
        panelTop.setBackground(windowBackground[currentStyle]);
        panelBlotter.setBackground(blotterBackground[currentStyle]);

        buttonSample.setBackground(windowBackground[currentStyle]);
        buttonSample.setForeground(labelForeground[currentStyle]);
        labelTextField.setForeground(labelForeground[currentStyle]);

        labelBlotterText.setForeground(valueForeground[currentStyle]);
        labelBlotterValue.setForeground(valueForeground[currentStyle]);
        labelBlotterText1.setForeground(valueForeground[currentStyle]);
        labelBlotterValue1.setForeground(valueForeground[currentStyle]);
        labelBlotterText2.setForeground(valueForeground[currentStyle]);
        labelBlotterValue2.setForeground(valueForeground[currentStyle]);
        labelBlotterText3.setForeground(valueForeground[currentStyle]);
        labelBlotterValue3.setForeground(valueForeground[currentStyle]);
        labelValue.setForeground(valueForeground[currentStyle]);
        labelText.setForeground(labelForeground[currentStyle]);

        ((JComponent) textfieldSample).setForeground(textForeground[currentStyle]);
        ((JComponent) textfieldSample).setBackground(textBackground[currentStyle]);
        // set table colors
        JCCellStyle            tableStyle;

        // The style object the table returns is modified directly, so the header labels pick up
        // the scheme's table label colors.
        CellStyleModel defaultLabelStyle = ( (JCTable) theTable).getDefaultLabelStyle();
        defaultLabelStyle.setBackground(tableLabelBackground[currentStyle]);
        defaultLabelStyle.setForeground(tableLabelForeground[currentStyle]);

        // A new cell style is built on each call, carrying the scheme's first and second table
        // colors as repeat background colors, read-only cells, the shared GUIConstants table font
        // and a fresh cell border.
        tableStyle = new JCCellStyle();
        tableStyle.setRepeatBackgroundColors(new Color[]
                                           {
                                           tableFirstColor[currentStyle], tableSecondColor[currentStyle]});
        tableStyle.setRepeatBackground(1);
        tableStyle.setEditable(false);
        tableStyle.setFont(GUIConstants.tableFont);
        tableStyle.setCellBorder(new JCCellBorder(5));
        // -997 addresses every row and column
        ( (JCTable) theTable).setCellStyle(-997, -997, tableStyle);
        // invalidate and repaint make the new colors show at once while the dialog stays open.
        invalidate();
        repaint();
    } // ApplyStyle method

    /**
     * Gives the sample table maxCols columns with their labels and widths, turns on auto filter,
     * and loads the sample rows as a Vector of row Vectors. The loop bounds 3 and 5 are fixed, so
     * tableData must keep at least three rows of at least five entries each, or the copy throws
     * ArrayIndexOutOfBoundsException; the 3 passed to RefreshData matches the three rows built.
     */
    private void SetTableLayout()
    {
        theTable.setNumColumns(maxCols);
        theTable.setColumnLabels(colLabels);
        theTable.SetColWidths(widthArray);
        theTable.AllowAutoFilter(true);
        Vector vData = new Vector();
        for (int i = 0; i < 3; i++)
        {
            Vector vTemp = new Vector();
            for (int j = 0; j < 5; j++)
            {
                vTemp.addElement(tableData[i][j]);
            }
            vData.addElement(vTemp);
        }
        theTable.RefreshData(vData, 3);
    } // SetTableLayout()

    /**
     * Routes each event by comparing its source with the three buttons; events from any other
     * source fall through and do nothing.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == buttonPreview)
        {
            ButtonPreviewClicked();
        }
        else if (e.getSource() == buttonApply)
        {
            ButtonApplyClicked();
        }
        else if (e.getSource() == buttonCustomize)
        {
            ButtonCustomizeClicked();
        }
    } // actionPerformed() method

    /**
     * Keeps the previous scheme when nothing is selected in the list, then repaints the samples;
     * GUIConstants is not touched, so previewing changes only this dialog.
     */
    private void ButtonPreviewClicked()
    {
        if (!theList.isSelectionEmpty())
            currentStyle = theList.getSelectedIndex();
        ApplyStyle();

    } // ButtonPreviewClicked()

    /**
     * Publishes the selected scheme, or with an empty selection the last previewed or initial one.
     * Buttons have no arrays of their own and reuse the label foreground and window background,
     * and the contrast background takes the blotter color. Example: picking index 1 (Default) sets
     * windowBackground and buttonBackground to light gray and contrastBackground to the system
     * inactive caption color.
     */
    private void ButtonApplyClicked()
    {
        if (!theList.isSelectionEmpty())
            currentStyle = theList.getSelectedIndex();

        GUIConstants.windowBackground = windowBackground[currentStyle];
        GUIConstants.contrastBackground = blotterBackground[currentStyle];
        GUIConstants.labelForeground = labelForeground[currentStyle];
        GUIConstants.valueForeground = valueForeground[currentStyle];
        GUIConstants.textForeground = textForeground[currentStyle];
        GUIConstants.textBackground = textBackground[currentStyle];
        GUIConstants.buttonForeground = labelForeground[currentStyle];
        GUIConstants.buttonBackground = windowBackground[currentStyle];
        GUIConstants.tableLabelBackground = tableLabelBackground[currentStyle];
        GUIConstants.tableLabelForeground = tableLabelForeground[currentStyle];
        GUIConstants.tableFirstColor = tableFirstColor[currentStyle];
        GUIConstants.tableSecondColor = tableSecondColor[currentStyle];
        // The dialog is hidden, not disposed, so a caller that showed it modally regains control
        // and the same instance can be shown again with its selection and current scheme kept.
        this.setVisible(false);
    }

    private void ButtonCustomizeClicked()
    {
    }

    GenericTable theTable = new GenericTable("Color Sample Table");
    /**
     * Three sample rows of five strings each, mixing text, comma-grouped, negative and plain
     * numbers so a scheme can be judged on varied cells.
     */
    String tableData[ ][ ] =
        {
        {"ABCD", "1,111.0", "1.0", "1.0", "1"}
        ,
        {"EFGH", "111,111.0", "-21.0", "21.0", "2"}
        ,
        {"CD", "-1,111.0", "3.0", "3.0", "3"}
        ,
    };
    /**
     * Column count of the sample table, matching the three entries each of colLabels and
     * widthArray.
     */
    private static final int maxCols = 3;

    private static final String[] colLabels =
        {"One", "Two", "Three"};
    private static final int[] widthArray =
        {10, 10, 10};

    JPanel panelBase = new JPanel();
    JPanel panelTop = new JPanel();
    JPanel panelButtons = new JPanel();
    JPanel panelBlotter = new JPanel();
    GridBagLayout gridBagLayoutPanelBase = new GridBagLayout();
    GridBagLayout gridBagLayoutPanelTop = new GridBagLayout();
    JButton buttonPreview = new JButton("Preview");
    JButton buttonApply = new JButton("Apply");
    JButton buttonCustomize = new JButton("Customize");
    JButton buttonSample = new JButton("Sample button");
    JLabel labelTextField = new JLabel("TextField");
    JLabel labelBlotterText = new JLabel("Blotter text");
    JLabel labelBlotterValue = new JLabel("Blotter Value");
    JLabel labelBlotterText1 = new JLabel("Blotter text");
    JLabel labelBlotterValue1 = new JLabel("Blotter Value");
    JLabel labelBlotterText2 = new JLabel("Blotter text");
    JLabel labelBlotterValue2 = new JLabel("Blotter Value");
    JLabel labelBlotterText3 = new JLabel("Blotter text");
    JLabel labelBlotterValue3 = new JLabel("Blotter Value");
    JLabel labelValue = new JLabel("Data Value");
    JLabel labelText = new JLabel("Text Label");
    MXTextField textfieldSample = new MXTextField(100, 22);
    /**
     * The list shows the scheme names in array order, so its selected index is directly the scheme
     * index into every Color array.
     */
    JList theList = new JList(schemeName);

    /**
     * Index of the Current scheme, whose entries are the GUIConstants colors.
     */
    private static final int WINDOWDEFAULT = 0;
    private static final int BUTTONDEFAULT = 1;
    private static final int TABLELABELS = 2;
    private static final int TABLEBACKGROUND1 = 3;
    private static final int TABLEBACKGROUND2 = 4;
    private static final int BLOTTERPANEL = 5;
    private static final int TEXTBOXES = 6;
    private static final int TEXTLABELS = 7;
    private static final int BLUEBACKGROUND = 8;
    private static final int GREENBACKGROUND = 9;
    private static final int ORANGEBACKGROUND = 10;
    private static final int REDBACKGROUND = 11;
    private static final int WHITEBACKGROUND = 12;
    private static final int YELLOWBACKGROUND = 13;
    private static final int NUMCOLORS = 15;
    /**
     * Scheme index read by ApplyStyle and ButtonApplyClicked; valid values run from 0 to 14,
     * matching the fifteen entries each Color array holds.
     */
    private int currentStyle = WINDOWDEFAULT;

    private static final int maxSchemes = 14;
    /**
     * Fifteen names, one per scheme; their order must match every Color array below, since a
     * single index selects the name and all the colors.
     */
    private static final String[] schemeName =
        {"Current", "Default", "Pastel", "Brick", "Desert", "Eggplant", "Lilac", "Maple", "Marine",
        "Spruce", "High Contrast", "Monochrome", "Teal", "Very Blue", "Yellow Submarine"};
    /**
     * Entry 0 of each array copies a GUIConstants field when this class is first loaded. Later
     * Apply calls change GUIConstants but not these arrays, so Current stays the colors in use at
     * load time.
     */
    public static final Color[] blotterBackground =
        {GUIConstants.contrastBackground, SystemColor.inactiveCaption, new Color(128, 128, 128)
        , new Color(66, 0, 0), new Color(162, 141, 104), new Color(64, 0, 64), Color.black,
        Color.black, new Color(44, 78, 71), new Color(33, 63, 33),
        Color.white, Color.black, new Color(0, 64, 64), new Color(0, 51, 204),
        new Color(234, 230, 138)};
    public static final Color[] windowBackground =
        {GUIConstants.windowBackground, Color.lightGray, new Color(207, 175, 183),
        new Color(125, 125, 100), new Color(213, 204, 187), new Color(100, 130, 125),
        new Color(136, 131, 169), new Color(125, 125, 100), new Color(90, 128, 123), new Color(92, 126, 97),
        Color.white, Color.black, new Color(128, 128, 128), new Color(0, 102, 204),
        new Color(255, 173, 64)
    };
    public static final Color[] labelForeground =
        {GUIConstants.labelForeground, Color.black, Color.black, Color.black, Color.black, Color.black,
        Color.black, Color.black, Color.black, Color.black, Color.black, Color.green, Color.black,
        Color.black, Color.black};
    public static final Color[] valueForeground =
        {GUIConstants.valueForeground, Color.yellow, Color.black, Color.yellow, Color.black,
        Color.yellow, Color.yellow, Color.yellow, Color.yellow, Color.yellow, Color.black, Color.green,
        Color.yellow, Color.cyan,
        Color.darkGray};
    public static final Color[] textForeground =
        {GUIConstants.textForeground, Color.black, Color.black, Color.black, Color.black, Color.black,
        Color.black,
        Color.black, Color.black, Color.black, Color.black, Color.green, Color.black, Color.black,
        Color.black
    };
    public static final Color[] textBackground =
        {GUIConstants.textBackground, new Color(255, 255, 225),
        new Color(239, 228, 232), new Color(243, 243, 237), new Color(242, 240, 234),
        new Color(221, 232, 232), new Color(235, 233, 245),
        new Color(247, 242, 230), new Color(217, 234, 228), new Color(227, 238, 230), Color.white, Color.black,
        new Color(255, 251, 240), new Color(255, 251, 240),
        new Color(255, 252, 215)};
    public static final Color[] tableLabelBackground =
        {GUIConstants.tableLabelBackground, new Color(42, 75, 161), new Color(159, 96, 112),
        new Color(128, 0, 0), new Color(0, 128, 128),
        new Color(88, 128, 128), new Color(90, 78, 177), new Color(198, 166, 70),
        new Color(0, 128, 128), new Color(89, 151, 100), Color.black,
        Color.black, new Color(0, 128, 128), new Color(0, 51, 255),
        new Color(240, 72, 0)
    };
    public static final Color[] tableLabelForeground =
        {GUIConstants.tableLabelForeground, new Color(255, 255, 225),
        new Color(255, 255, 255), new Color(255, 224, 210), Color.white, Color.white, Color.white,
        Color.white, new Color(192, 192, 192), Color.white, new Color(255, 255, 255), Color.green,
        new Color(255, 255, 255),
        new Color(255, 255, 255), new Color(255, 255, 255)
    };
    public static final Color[] tableFirstColor =
        {GUIConstants.tableFirstColor, Color.white, new Color(231, 216, 220), new Color(225, 224, 210),
        new Color(234, 230, 221),
        new Color(200, 216, 216), new Color(216, 213, 236), new Color(242, 236, 215),

        new Color(200, 224, 216), new Color(208, 227, 211), Color.white, Color.white,
        new Color(255, 251, 240), new Color(153, 204, 255),
        new Color(255, 251, 240)
    };
    public static final Color[] tableSecondColor =
        {GUIConstants.tableSecondColor, new Color(240, 255, 240), new Color(207, 175, 183),
        new Color(194, 191, 165),
        new Color(213, 204, 187),
        new Color(144, 176, 168), new Color(174, 168, 217), new Color(230, 216, 174),
        new Color(136, 192, 184), new Color(162, 200, 169), Color.white, Color.white, new Color(192, 220, 192),
        new Color(102, 255, 255), new Color(255, 255, 190)
    };
}
