/*
 * A pick-list dialog that shows a scrolling list of check boxes (multi-select) or radio buttons
 * (single-select) between an ALL/CLEAR button row and an OK/CANCEL button row. addComponents
 * builds the buttons from an object array. choiceArray holds the committed state: OK copies the
 * button states into it, CANCEL copies it back onto the buttons, and the getters read it rather
 * than the live buttons. Call setSelection before addComponents, because the flag picks which
 * button array is built, and every later method indexes the array that the flag names.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class SLOptionPane extends JDialog implements ActionListener
{
    /**
     * Shared background colour for the panels, the buttons and the dialog body.
     */
    Color buttonColor = new Color(200,240,250);
    Font buttonFont = new Font("Dialog",Font.BOLD,11);
    Font itemFont = new Font("Dialog",Font.PLAIN,11);

    JPanel topPanel = new JPanel();
    JPanel panelButtonsTop = new JPanel();
    JPanel panelButtonsBtm = new JPanel();
    JScrollPane theScroll = new JScrollPane();
    JPanel panelItems = new JPanel();
    JButton buttonAll = new JButton();
    JButton buttonClear = new JButton();
    JButton buttonOK = new JButton();
    JButton buttonCancel = new JButton();

    /**
     * addComponents builds only one of these two arrays per call, chosen by allowMultiSelect at
     * that moment. theButtonGroup is rebuilt each time so that radios from an earlier list are not
     * grouped with new ones.
     */
    JCheckBox[] checkBoxArray;
    JRadioButton[] radioButtonArray;
    ButtonGroup theButtonGroup;

    /**
     * Committed choices, one per item and index-aligned with the button array. Each addComponents
     * call replaces it with all false.
     */
    boolean[] choiceArray;
    boolean allowMultiSelect = true;

    /**
     * Item count from the last addComponents call. It is zero before the first call, so the loops
     * in the other methods do nothing until then.
     */
    int numComponents;

    public SLOptionPane(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);

        try
        {
            jbInit();
            // pack lays out the empty dialog, then the fixed 200x400 size overrides the packed
            // size until addComponents resizes the dialog to fit its items.
            pack();
            setSize(200, 400);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public SLOptionPane()
    {
        // No owner, an empty title and modal, so showing the dialog blocks the caller until OK or
        // CANCEL hides it.
        this(null, "", true);
    }

    // show at location just under relative component
    public void show(JComponent relativeComp)
    {
        try
        {
            // Puts the dialog's top-left corner at the component's bottom-left corner. For
            // example, a component at (100,50) with height 20 places the dialog at (100,70).
            Point p = relativeComp.getLocationOnScreen();
            p.y += relativeComp.getHeight();
            this.setLocation(p.x, p.y);
            this.show();
        }
        catch(Exception e)
        {
            // not on screen yet: show at the default location
            this.show();
        }
    }

    // show at explicit location
    public void show(JComponent relativeComp, int locX, int locY)
    {
        try
        {
            this.setLocation(locX, locY);
            this.show();
        }
        catch(Exception e)
        {
            System.err.println("Exception in SLOptionPane.show: "+e.toString());
        }
    }

    private void jbInit() throws Exception
    {
        // topPanel stacks three rows: the ALL/CLEAR buttons, the scrolling item list, then the
        // OK/CANCEL buttons.
        topPanel.setLayout(new GridBagLayout());
        topPanel.setBackground(this.buttonColor);
        this.getContentPane().add(topPanel);

        panelItems.setBackground(this.buttonColor);
        panelItems.setLayout(new GridBagLayout());
        theScroll.getViewport().add(panelItems, null);
        theScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        theScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Fixes both scroll bars at 10 pixels so they take little room in the narrow dialog.
        theScroll.getHorizontalScrollBar().setMinimumSize(new Dimension(10,10));
        theScroll.getHorizontalScrollBar().setMaximumSize(new Dimension(10,10));
        theScroll.getHorizontalScrollBar().setPreferredSize(new Dimension(10,10));
        theScroll.getVerticalScrollBar().setMinimumSize(new Dimension(10,10));
        theScroll.getVerticalScrollBar().setMaximumSize(new Dimension(10,10));
        theScroll.getVerticalScrollBar().setPreferredSize(new Dimension(10,10));

        panelButtonsTop.setBackground(this.buttonColor);
        panelButtonsTop.setLayout(new GridBagLayout());
        panelButtonsBtm.setBackground(this.buttonColor);
        panelButtonsBtm.setLayout(new GridBagLayout());

        // One constraints object is reused for two panels. This works because GridBagLayout stores
        // its own copy when a component is added. gbc fills column 0 of each button row and gbc2
        // fills column 1.
        GridBagConstraints gbc = getGridBagConstraints(0,0,1,1,0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, 0,0,0,0,0,0);
        buttonAll.setText("ALL");
        buttonAll.setFont(buttonFont);
        buttonAll.setBackground(this.buttonColor);
        panelButtonsTop.add(buttonAll, gbc);
        buttonOK.setText("OK");
        buttonOK.setFont(buttonFont);
        buttonOK.setBackground(this.buttonColor);
        panelButtonsBtm.add(buttonOK, gbc);

        GridBagConstraints gbc2 = getGridBagConstraints(1,0,1,1,0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, 0,0,0,0,0,0);
        buttonClear.setText("CLEAR");
        buttonClear.setFont(buttonFont);
        buttonClear.setBackground(this.buttonColor);
        panelButtonsTop.add(buttonClear, gbc2);
        buttonCancel.setText("CANCEL");
        buttonCancel.setFont(buttonFont);
        buttonCancel.setBackground(this.buttonColor);
        panelButtonsBtm.add(buttonCancel, gbc2);

        topPanel.add(panelButtonsTop,
            getGridBagConstraints(0,0,1,1,0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, 0,0,0,0,0,0));
        // Only the scroll pane has weight 1.0, so it takes all extra height and width, while the
        // button rows keep their preferred height.
        topPanel.add(theScroll,
            getGridBagConstraints(0,1,1,1,1.0, 1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, 0,0,0,0,0,0));
        topPanel.add(panelButtonsBtm,
            getGridBagConstraints(0,2,1,1,0.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, 0,0,0,0,0,0));

            
        buttonAll.addActionListener(this);
        buttonClear.addActionListener(this);
        buttonOK.addActionListener(this);
        buttonCancel.addActionListener(this);
    }

    // arrays of JCheckBox or JRadioButton components will be created from input data
    public void addComponents(Object[] componentArray)
    {
        // Removes the previous list's buttons before new ones are created. A null array throws at
        // the length read on the next line.
        panelItems.removeAll();
        numComponents = componentArray.length;
        choiceArray = new boolean[numComponents];
        if(allowMultiSelect)
        {
            checkBoxArray = new JCheckBox[numComponents];
			int i;  

            // if 12 or less, do single column, else two-column layout
            if(numComponents<=12)
            {
                for(i=0;i<numComponents;i++)
                {
                    checkBoxArray[i] = new JCheckBox();
                    checkBoxArray[i].setFont(itemFont);
                    checkBoxArray[i].setText(componentArray[i].toString());
                    checkBoxArray[i].setOpaque(false);
                    panelItems.add(checkBoxArray[i], 
                    getGridBagConstraints(0,i,1,1,0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 2,0,0,0,0,0));
                }
            }
            else
            {
                // IEEEremainder(n, 2) is 0 for an even n and plus or minus 1 for an odd n, so
                // numCols counts the full rows of two. For 13 items that gives 6 rows holding
                // items 0 to 11, and idx 7.
                int numCols = 
                    (int)java.lang.Math.IEEEremainder(numComponents, 2.0) == 0 ?
                     numComponents/2 : (numComponents-1)/2;
                int idx = (int)java.lang.Math.IEEEremainder(numComponents, 2.0) == 0 ?
                     0 : numCols+1;

                for(i=0;i<numCols;i++)
                {
                    // Items fill row i left to right: item 2i goes in column 0 and item 2i+1 in
                    // column 1.
                    checkBoxArray[i*2] = new JCheckBox();
                    checkBoxArray[i*2].setFont(itemFont);
                    checkBoxArray[i*2].setText(componentArray[i*2].toString());
                    checkBoxArray[i*2].setOpaque(false);
                    panelItems.add(checkBoxArray[i*2], 
                    getGridBagConstraints(0,i,1,1,0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 2,0,0,0,0,0));
                    checkBoxArray[(i*2)+1] = new JCheckBox();
                    checkBoxArray[(i*2)+1].setFont(itemFont);
                    checkBoxArray[(i*2)+1].setText(componentArray[(i*2)+1].toString());
                    checkBoxArray[(i*2)+1].setOpaque(false);
                    panelItems.add(checkBoxArray[(i*2)+1], 
                    getGridBagConstraints(1,i,1,1,0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 2,0,0,0,0,0));
                }

                // A non-zero idx means the count is odd, so the last item sits alone in column 0
                // at row idx. With 13 items, item 12 goes in row 7.
                if(idx!=0)
                {
                    checkBoxArray[numComponents-1] = new JCheckBox();
                    checkBoxArray[numComponents-1].setFont(itemFont);
                    checkBoxArray[numComponents-1].setText(componentArray[numComponents-1].toString());
                    checkBoxArray[numComponents-1].setOpaque(false);
                    panelItems.add(checkBoxArray[numComponents-1], 
                    getGridBagConstraints(0,idx,1,1,0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 2,0,0,0,0,0));

                }
            }
        }
        else
        {
            // Radio buttons always use a single column, whatever the count.
            radioButtonArray = new JRadioButton[numComponents];
            theButtonGroup = new ButtonGroup();

            for (int i=0;i<numComponents;i++)
            {
                radioButtonArray[i] = new JRadioButton();
                radioButtonArray[i].setFont(itemFont);
                radioButtonArray[i].setText(componentArray[i].toString());
                radioButtonArray[i].setOpaque(false);
                // The group keeps at most one radio selected at a time.
                theButtonGroup.add(radioButtonArray[i]);
                panelItems.add(radioButtonArray[i], 
                    getGridBagConstraints(0,i,1,1,0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 2,0,0,0,0,0));
            }
        }

        // Sizes the dialog to its preferred size with the height capped at 400 pixels; longer
        // lists scroll. For example, a preferred height of 600 becomes 400.
        Dimension dim = getPreferredSize();
        int newHeight = dim.height;
        if(newHeight>400) newHeight = 400;
        this.setSize(dim.width, newHeight);
    }

    // chooses multi-select (check boxes) or single-select (radio buttons)
    public void setSelection(boolean multi)
    {
        // The flag takes effect on the next addComponents call. ALL and CLEAR act only on check
        // boxes, so they are disabled in single-select mode.
        allowMultiSelect = multi;
        buttonAll.setEnabled(allowMultiSelect);
        buttonClear.setEnabled(allowMultiSelect);
    }

    // sets all states pass true for selected
    public void setChoices(boolean[] states)
    {
        // A length that does not match the item count is ignored without any change.
        if(states.length==numComponents)
        {
            // Keeps the caller's array itself, so later OK clicks and setSelectedList calls write
            // into that same array.
            choiceArray = states;
            if(allowMultiSelect)
            {
                for(int i=0;i<numComponents;i++)
                {
                    checkBoxArray[i].setSelected(states[i]);
                }
            }
            else
            {
                for(int i=0; i<numComponents;i++)
                {
                    // Inside the group, each true entry deselects the one before it, so the last
                    // true index ends up shown as selected.
                    radioButtonArray[i].setSelected(states[i]);
                }
            }
        }
    }

    // returns states of choices
    public boolean[] getChoices()
    {
        // Returns the internal array itself, so any change the caller makes alters the committed
        // state.
        return choiceArray;
    }

    // set list of Strings to selected based on component text
    public void setSelectedList(String[] selArray)
    {
        int i, j;  

        for(i=0;i<numComponents;i++)
        {
            // Every entry is reset to false first. Radios are cleared through the group just
            // below, because setting a grouped radio to false does not deselect it.
            choiceArray[i] = false;
            if(allowMultiSelect)
            {
                checkBoxArray[i].setSelected(false);
            }
        }
        if(!allowMultiSelect && theButtonGroup != null)
            theButtonGroup.clearSelection();

        if(allowMultiSelect)
        {
            for(i=0;i<selArray.length;i++)
            {
                // if selArray contains All, select every item and return
                if(selArray[i].equals("All"))
                {
                    for(j=0;j<numComponents;j++)
                    {
                        choiceArray[j] = true;
                        checkBoxArray[j].setSelected(true);
                    }
                    // The "All" entry stops the loop, so entries after it are not examined.
                    return;
                }
                else
                {
                    for(j=0;j<numComponents;j++)
                    {
                        // Matching is exact and case-sensitive, and only the first box with that
                        // text is marked. Entries with no match are skipped; for example,
                        // ["B","Z"] over A, B, C selects only B.
                        if(checkBoxArray[j].getText().equals(selArray[i]))
                        {
                            choiceArray[j] = true;
                            checkBoxArray[j].setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            for(i=0;i<selArray.length;i++)
            {
                for(j=0;j<numComponents;j++)
                {
                    // Every matched entry is marked true in choiceArray, but the group shows only
                    // the last matched radio as selected.
                    if(radioButtonArray[j].getText().equals(selArray[i]))
                    {
                        choiceArray[j] = true;
                        radioButtonArray[j].setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    // returns a String array of the Strings of the selected checkBoxes
    public String[] getSelectedList()
    {
        // Reads the committed choices, so boxes the user has ticked without pressing OK are not
        // counted.
        boolean[] states = getChoices();
        int i, counter=0;

        for(i=0;i<numComponents;i++)
        {
            if(states[i]) counter++;
        }
        
        // if none, return null
        if(counter==0)
        {
            return null;
        }

        // else create and populate list
        String[] stateList = new String[counter];
        // counter now serves as the write index into the new array.
        counter = 0;
    
        if(allowMultiSelect)
        {
            for(i=0;i<numComponents;i++)
            {
                if(states[i])
                stateList[counter++] = checkBoxArray[i].getText();
            }
        }
        else
        {
            for(i=0;i<numComponents;i++)
            {
                if(states[i])
                stateList[counter++] = radioButtonArray[i].getText();
            }
        }

        return stateList;
    }

    // returns String Display of the Strings selected
    public String getSelectedString()
    {
        // getSelectedList returns null when nothing is chosen; that case maps to an empty string.
        String[] stateList = getSelectedList();
        String stateDisplay = "";

        // nothing selected
        if(stateList==null)
        {
            return stateDisplay;
        }

        // if length is the same as numComponents return "All"
        if(stateList.length==numComponents)
        {
            stateDisplay = "All";
            return stateDisplay;
        }

        for(int i=0; i<stateList.length;i++)
        {
            // Joins with comma and space. For example, choosing A and C from A, B, C gives "A, C".
            stateDisplay += i!=0?", "+stateList[i]:stateList[i];
        }
        return stateDisplay;
    }

    // returns array of Strings of entire list
    public String[] getAllList()
    {
        // Item texts in display order; an empty array when there are no items.
        String[] stateList = new String[numComponents];
        int i;
    
        if(allowMultiSelect)
        {
            for(i=0;i<numComponents;i++)
            {
                stateList[i] = checkBoxArray[i].getText();
            }
        }
        else
        {
            for(i=0;i<numComponents;i++)
            {
                stateList[i] = radioButtonArray[i].getText();
            }
        }

        return stateList;
    }

    // gets number of components in Panel
    public int getNumComponents()
    {
        return numComponents;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Dispatches by the identity of the button object, since this one listener serves all four
        // buttons.
        if(ae.getSource()==buttonAll)
        {
            buttonAllClicked();
        }
        else if (ae.getSource()==buttonClear)
        {
            buttonClearClicked();
        }
        else if (ae.getSource()==buttonOK)
        {
            buttonOKClicked();
        }
        else if (ae.getSource()==buttonCancel)
        {
            buttonCancelClicked();
        }
    }

    private void buttonAllClicked()
    {
        // ALL and CLEAR change only the visible boxes. choiceArray stays unchanged until OK is
        // pressed.
        for(int i=0;i<numComponents;i++)
        {
            checkBoxArray[i].setSelected(true);
        }
    }

    private void buttonClearClicked()
    {
        for(int i=0;i<numComponents;i++)
        {
            checkBoxArray[i].setSelected(false);
        }
    }

    private void buttonOKClicked()
    {
        // Commits the live button states into choiceArray.
        for(int i=0; i<numComponents;i++)
        {
            if(allowMultiSelect)
            {
                choiceArray[i] = checkBoxArray[i].isSelected();
            }
            else
            {
                choiceArray[i] = radioButtonArray[i].isSelected();
            }
        }
        // Hiding the dialog ends the blocking modal show and returns control to the caller.
        this.setVisible(false);
    }

    private void buttonCancelClicked()
    {
        // Restores the buttons from the last committed state, discarding the user's edits since
        // then.
        for(int i=0;i<numComponents;i++)
        {
            if(allowMultiSelect)
            {
                checkBoxArray[i].setSelected(choiceArray[i]);
            }
            else
            {
                radioButtonArray[i].setSelected(choiceArray[i]);
            }

        }
        this.setVisible(false);
    }

    // the following lines for setup of GridBagConstraints
    //----------------------------------------------------------------------
	private final GridBagConstraints getGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, 
		double weightx, double weighty, int anchor, int fill, int top, int left, int bottom, int right, int ipadx, int ipady)
   {
	  // Builds constraints from the arguments in order. The four inset values are top, left,
	  // bottom, right; the item rows use a top inset of 2.
	  GridBagConstraints gbc = new GridBagConstraints();
	  gbc.gridx = gridx;
	  gbc.gridy = gridy;
	  gbc.gridwidth = gridwidth;
	  gbc.gridheight = gridheight;
	  gbc.weightx = weightx;
	  gbc.weighty = weighty;
	  gbc.anchor = anchor;
	  gbc.fill = fill;
	  gbc.insets = new Insets(top,left,bottom,right);
	  gbc.ipadx = ipadx;
	  gbc.ipady = ipady;
	  return gbc;
	}

    // end constraints GridBagConstraints setup
    //----------------------------------------------------------------------

}
