/*
 * Builds Swing widgets that share one look, taken from the fonts, colours, sizes and insets in
 * GUIConstants, and returns them ready to add to a container. Most factories pin a component's
 * size by giving its minimum, maximum and preferred size the same Dimension, so layouts that
 * respect those bounds keep it fixed. Overloads that take a width and height, or a Dimension,
 * replace the default button size. Several overloads call a simpler one and then overwrite fields,
 * so the order of calls inside them decides which value wins. The GridBagConstraintsL helpers fill
 * every GridBagConstraints field in a single call.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class GUIFactory {

    /**
     * Values for the h argument of createMXComponent: VERTICAL stacks the label above the
     * component, and HORIZONTAL puts them side by side.
     */
    public final static boolean VERTICAL = false;
    public final static boolean HORIZONTAL = true;

    /**
     * Plain button at the shared button size, with the shared font, foreground and margin, and
     * marked non-opaque.
     */
    public static final JButton createButton(final String label) {

	final JButton b = new JButton(label);

	b.setOpaque(false);
	b.setFont(GUIConstants.buttonFont);
	b.setForeground(GUIConstants.buttonForeground);
	b.setSize(GUIConstants.buttonSize);
	b.setMinimumSize(GUIConstants.buttonSize);
	b.setMaximumSize(GUIConstants.buttonSize);
	b.setPreferredSize(GUIConstants.buttonSize);
	b.setMargin(GUIConstants.buttonInsets);
	b.setDoubleBuffered(true);
	return b;
    }

    /**
     * Starts from the default-styled button, then replaces its minimum, maximum and preferred
     * size. setSize is not repeated, so the current size stays at the default until a layout
     * resizes it. For example, createButton("OK", 80, 24) keeps buttonFont and the margin but
     * prefers 80x24.
     */
    public static final JButton createButton(final String label,
					     final int width,
					     final int height) {
	final JButton b = createButton(label);
	final Dimension d2d = new Dimension(width , height);
	b.setMinimumSize(d2d);
	b.setMaximumSize(d2d);
	b.setPreferredSize(d2d);

	return b;
    }

    public static final JButton createButton(final String label,
					     final Icon icon,
					     final int width,
					     final int height) {

	// A null label becomes an empty string before the call is passed on, and a null icon leaves
	// the button text-only.
	final JButton b = createButton((label == null) ? "" : label,
				       width,
				       height);
	if (icon != null)
	    b.setIcon(icon);
	return b;
    }

    /**
     * Same styling as createButton except that no foreground colour is set; a null label becomes
     * an empty string.
     */
    public static final JRadioButton createRadioButton(final String label) {
	final JRadioButton b = new JRadioButton((label == null) ? "" : label);

	b.setOpaque(false);
	b.setFont(GUIConstants.buttonFont);
	b.setSize(GUIConstants.buttonSize);
	b.setMinimumSize(GUIConstants.buttonSize);
	b.setMaximumSize(GUIConstants.buttonSize);
	b.setPreferredSize(GUIConstants.buttonSize);
	b.setMargin(GUIConstants.buttonInsets);
	b.setDoubleBuffered(true);
	return b;
    }

    /**
     * Value display label, right-aligned within its bounds and drawn in the value font and colour.
     */
    public static final JLabel createValue(final String label) {

	final JLabel l = new JLabel(label);
	l.setFont(GUIConstants.valueFont);
	l.setForeground(GUIConstants.valueForeground);
	l.setHorizontalAlignment(SwingConstants.RIGHT);
	l.setDoubleBuffered(true);
	return l;
    }

    /**
     * Like createButton(label, width, height), but coloured with the value foreground and given no
     * margin. It also calls setSize, so its current size matches the request before any layout
     * runs.
     */
    public static final JButton createValueButton(final String label,
						  final int width,
						  final int height) {
	final JButton b = new JButton(label);

	b.setFont(GUIConstants.buttonFont);
	b.setForeground(GUIConstants.valueForeground);
	b.setOpaque(false);
	final Dimension size = new Dimension(width, height);
	b.setSize(size);
	b.setMinimumSize(size);
	b.setMaximumSize(size);
	b.setPreferredSize(size);
	b.setDoubleBuffered(true);
	return b;
    }

    /**
     * Returns an MXLabel typed as JLabel, so callers see only the JLabel API.
     */
    public static final JLabel createLabel(final String label) {

	return new MXLabel(label);
    }

    public static final JPanel createPanel() {
	return new MXPanel();
    }

    /**
     * Toggle button at an explicit size. Unlike the plain buttons, it also sets the shared button
     * background, even though it is marked non-opaque.
     */
    public static final JToggleButton createToggleButton(final String label,
							 final int width,
							 final int height) {

	final JToggleButton b = new JToggleButton(label);

	b.setOpaque(false);
	b.setFont(GUIConstants.buttonFont);
	b.setForeground(GUIConstants.buttonForeground);
	b.setBackground(GUIConstants.buttonBackground);
	final Dimension d = new Dimension(width, height);
	b.setSize(d);
	b.setMinimumSize(d);
	b.setMaximumSize(d);
	b.setPreferredSize(d);
	b.setMargin(GUIConstants.buttonInsets);
	b.setDoubleBuffered(true);
	return b;
    }

    /**
     * alignment goes straight to JSplitPane, so it must be JSplitPane.HORIZONTAL_SPLIT or
     * VERTICAL_SPLIT, and c1 becomes the left or top side. The one-touch arrows let the user
     * collapse either side with one click.
     */
    public static final JSplitPane createSplitPane(final int alignment,
						   final Component c1,
						   final Component c2) {
	final JSplitPane p = new JSplitPane(alignment, c1, c2);

	p.setDividerSize(GUIConstants.DIVIDER_SIZE);
	p.setOneTouchExpandable(true);
	p.setDoubleBuffered(true);
	return p;
    }

    /**
     * Opaque text area in the fixed font, so the background colour set here is actually painted
     * behind the text.
     */
    public static final JTextArea createTextArea() {

	final JTextArea t = new JTextArea();
	t.setFont(GUIConstants.fixedFont);
	t.setOpaque(true);
	t.setBackground(GUIConstants.textBackground);
	t.setForeground(GUIConstants.textForeground);
	t.setDoubleBuffered(true);
	return t;
    }

    /**
     * items becomes the combo box's initial model, and the box is pinned to width x height on all
     * four size settings.
     */
    public static final JComboBox createComboBox(final Object[] items,
						 final int width,
						 final int height) {
	final JComboBox c = new JComboBox(items);
	c.setFont(GUIConstants.fixedFont);
	c.setForeground(GUIConstants.textForeground);
	c.setBackground(GUIConstants.textBackground);
	final Dimension d = new Dimension(width, height);
	c.setSize(d);
	c.setMinimumSize(d);
	c.setMaximumSize(d);
	c.setPreferredSize(d);
	c.setDoubleBuffered(true);
	return c;
    }

    /**
     * Passes the width and height of GUIConstants.buttonSize to the sized overload.
     */
    public static final JComboBox createComboBox(final Object[] items) {
	return createComboBox(items,
			      GUIConstants.buttonSize.width,
			      GUIConstants.buttonSize.height);
    }

    /**
     * Empty combo box, styled like the sized overload but at the default button size; entries are
     * added later through its model.
     */
    public static final JComboBox createComboBox() {
	final JComboBox c = new JComboBox();

	c.setFont(GUIConstants.fixedFont);
	c.setForeground(GUIConstants.textForeground);
	c.setBackground(GUIConstants.textBackground);
	c.setSize(GUIConstants.buttonSize);
	c.setMinimumSize(GUIConstants.buttonSize);
	c.setMaximumSize(GUIConstants.buttonSize);
	c.setPreferredSize(GUIConstants.buttonSize);
	c.setDoubleBuffered(true);

	return c;
    }

    /**
     * Titled border whose title uses the shared label font.
     */
    public static final TitledBorder createTitledBorder(final String title) {

	final TitledBorder b = BorderFactory.createTitledBorder(title);

	b.setTitleFont(GUIConstants.labelFont);
	return b;
    }

    /**
     * Scroll pane with a titled border and the window background. It has no view yet, so the
     * caller must supply one, for example with setViewportView.
     */
    public static final JScrollPane createScrollPane(final String title) {
	final JScrollPane s = new JScrollPane();

	s.setBackground(GUIConstants.windowBackground);

	final TitledBorder b = createTitledBorder(title);
	s.setBorder(b);

	return s;
    }

    /**
     * Builds GridBagConstraints from explicit values, with the four inset edges given as separate
     * ints in top, left, bottom, right order, the same order as the Insets constructor. For
     * example, (0, 1, 2, 1, 1.0, 0.0, ...) gives a cell at column 0, row 1 that spans two columns
     * and takes all extra width.
     */
    public static final GridBagConstraints GridBagConstraintsL(
						int    gridx,
						int    gridy,
						int    gridwidth,
						int    gridheight,
						double weightx,
						double weighty,
						int    anchor,
						int	fill,
						int	top,
						int    left,
						int    bottom,
						int	right,
						int	ipadx,
						int    ipady) {
	final GridBagConstraints c = new GridBagConstraints();

	c.gridx = gridx;
	c.gridy = gridy;
	c.gridwidth = gridwidth;
	c.gridheight = gridheight;
	c.weightx = weightx;
	c.weighty = weighty;
	c.anchor = anchor;
	c.fill = fill;
	final Insets i = new Insets(top, left, bottom, right);
	c.insets = i;
	c.ipadx = ipadx;
	c.ipady = ipady;

	return c;
    }

    /**
     * Same as the other overload, but stores the caller's Insets reference rather than building a
     * new Insets.
     */
    public static final GridBagConstraints GridBagConstraintsL(
						int    gridx,
						int    gridy,
						int    gridwidth,
						int    gridheight,
						double weightx,
						double weighty,
						int    anchor,
						int	fill,
						Insets insets,
						int	ipadx,
						int    ipady) {

	final GridBagConstraints c = new GridBagConstraints();

	c.gridx = gridx;
	c.gridy = gridy;
	c.gridwidth = gridwidth;
	c.gridheight = gridheight;
	c.weightx = weightx;
	c.weighty = weighty;
	c.anchor = anchor;
	c.fill = fill;
	c.insets = insets;
	c.ipadx = ipadx;
	c.ipady = ipady;

	return c;
    }

    /**
     * Pairs a caption label with a component in a two-cell GridLayout. With h true (HORIZONTAL) it
     * uses one row of two columns; with h false (VERTICAL) it uses two rows of one column.
     * GridLayout splits space evenly, so the label and the component get equal cells.
     */
    public static final JPanel createMXComponent(final String l,
						 final Component c,
						 final boolean h) {
	final JPanel p = createPanel();
	GridLayout g = null;
	if (h)
	    g = new GridLayout(1, 2, GUIConstants.HGAP, GUIConstants.VGAP);
	else
	    g = new GridLayout(2, 1, GUIConstants.HGAP, GUIConstants.VGAP);
	p.setLayout(g);
	// The order of adds sets the cell order: the label takes the first cell (left or top) and the
	// component the second.
	p.add(createLabel(l));
	p.add(c);
	return p;
    }

    /**
     * Editable SLComboBox styled like the combo boxes above, with d used for all four size
     * settings.
     */
    public static final SLComboBox createSLComboBox(final Dimension d) {

	final SLComboBox c = new SLComboBox();
	c.setEditable(true);
	c.setFont(GUIConstants.fixedFont);
	c.setForeground(GUIConstants.textForeground);
	c.setBackground(GUIConstants.textBackground);
	c.setSize(d);
	c.setMinimumSize(d);
	c.setMaximumSize(d);
	c.setPreferredSize(d);
	c.setDoubleBuffered(true);
	return c;
    }

    /**
     * Uses the shared button size as the Dimension.
     */
    public static final SLComboBox createSLComboBox() {
	return createSLComboBox(GUIConstants.buttonSize);
    }

    /**
     * Same as the Dimension-only overload, but seeded with items.
     */
    public static final SLComboBox createSLComboBox(final String[] items,
						    final Dimension d) {

	final SLComboBox c = new SLComboBox(items);
	c.setEditable(true);
	c.setFont(GUIConstants.fixedFont);
	c.setForeground(GUIConstants.textForeground);
	c.setBackground(GUIConstants.textBackground);
	c.setSize(d);
	c.setMinimumSize(d);
	c.setMaximumSize(d);
	c.setPreferredSize(d);
	c.setDoubleBuffered(true);
	return c;
    }

    public static final SLComboBox createSLComboBox(final String[] items) {

	return createSLComboBox(items, GUIConstants.buttonSize);
    }

    /**
     * Checkbox styled like createRadioButton that starts unchecked; a null label becomes an empty
     * string.
     */
    public static final JCheckBox createCheckBox(final String label) {
	final JCheckBox b = new JCheckBox((label == null) ? "" : label);

	b.setOpaque(false);
	b.setFont(GUIConstants.buttonFont);
	b.setSize(GUIConstants.buttonSize);
	b.setMinimumSize(GUIConstants.buttonSize);
	b.setMaximumSize(GUIConstants.buttonSize);
	b.setPreferredSize(GUIConstants.buttonSize);
	b.setMargin(GUIConstants.buttonInsets);
	b.setDoubleBuffered(true);
	return b;
    }

    /**
     * As the one-argument version, but flag sets the initial checked state.
     */
    public static final JCheckBox createCheckBox(final String label,
					  final boolean flag) {
	final JCheckBox b = new JCheckBox((label == null) ? "" : label,
					  flag);

	b.setOpaque(false);
	b.setFont(GUIConstants.buttonFont);
	b.setSize(GUIConstants.buttonSize);
	b.setMinimumSize(GUIConstants.buttonSize);
	b.setMaximumSize(GUIConstants.buttonSize);
	b.setPreferredSize(GUIConstants.buttonSize);
	b.setMargin(GUIConstants.buttonInsets);
	b.setDoubleBuffered(true);
	return b;
    }   
    
}
