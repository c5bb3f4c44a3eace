package com.qualemex.stkloan.common.GUITable;

import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.editors.JCStringCellEditor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

/**
 * <p>
 * JcNumericCellEditor extends the editor for string columns to allow only
 * numeric characters with a number of decimal places.
 * </p>
 */
public class JcNumericCellEditor extends JCStringCellEditor
        implements java.awt.event.MouseListener, java.awt.event.FocusListener {
    protected JCCellEditorSupport support = new JCCellEditorSupport();

    /**
     * Constructor.
     */
    public JcNumericCellEditor() {
        super();
        //-- register with the mouse listener
        this.addMouseListener(this);
        this.addFocusListener(this);
        this.addKeyListener(aSymKey);
    }

    /**
     * Constructor with number of decimals.
     *
     * @param dec this number's precision.
     */
    public JcNumericCellEditor(int dec) {
        super();
        setDecimals(dec);
        this.addMouseListener(this);
        this.addFocusListener(this);
        this.addKeyListener(aSymKey);
    }

    /**
     * This does initial preparations. It selects all text in the editor and
     * formats the number.
     *
     * @param ev  Event triggering this edit.
     * @param ci  current cell info.
     * @param value default value
     */
    public void initialize(java.awt.AWTEvent ev, JCCellInfo ci, Object value) {
        //-- adjust for the number of decimals
        this.setToolTipText("Enter with " + decimal + " decimals.");
        Object c = value;
        if (c == null) {
            c = "";
        }
        // A null value starts the edit from empty text. The text is then shown formatted and fully
        // selected, so typing replaces it.
        String text = parseNumberString(c.toString(), decimal);
        super.initialize(ev, ci, text);
        this.selectAllText();
    } /* end method initialize() */


    /**
     * Cell editor value. Returns the value of the current cell.
     *
     * @return the edited value as a Double.
     */
    public Object getCellEditorValue() {

        // Reformats the raw text to the column's decimals before converting it. Empty input
        // cancels editing.
        String s = (String) super.getCellEditorValue();
        s = parseNumberString(s, decimal);
        if (s.equals("")) {
            this.cancelCellEditing();
        }

		/* Turn the number into a Double */
        Double d = new Double(parseStringToNumber(s, decimal));
        if (d == null) {
            this.cancelCellEditing();
        }

        return d;
    } /* end method getCellEditorValue() */

    /**
     * Used to add new listeners to this editor.
     */
    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }

    /**
     * Used to remove listeners from this editor.
     */
    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }

    /**
     * Always reports that editing can stop.
     */
    public boolean stopCellEditing() {
        return true;
    }

    private String _buffer;

    public void setBuffer(String newValue) {
        this._buffer = newValue;
    }

    /**
     * The value is computed for its cancel-on-empty side effect, and the result is discarded.
     */
    public void focusLost(java.awt.event.FocusEvent fe) {
        getCellEditorValue();
        support.fireStopEditing(new JCCellEditorEvent(fe));
    }

    public void focusGained(java.awt.event.FocusEvent fe) {
    }

    public void mouseClicked(java.awt.event.MouseEvent me) {
    }

    /**
     * Restores the text from a buffer set through setBuffer, if any.
     */
    public void mousePressed(MouseEvent me) {
        if (_buffer != null) {
            this.setText(_buffer);
        }
    }

    public void mouseReleased(java.awt.event.MouseEvent me) {
    }

    /**
     * Handles only Enter; returns cleanup and fires stop-editing, like a focus loss.
     */
    void JcNumericCellEditor_keyPressed(java.awt.event.KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:  //-- trigger the much needed cleanup.
                getCellEditorValue();
                support.fireStopEditing(new JCCellEditorEvent(evt));
                break;
        } /* end switch() */
    } /* end method JcNumericCellEditor_keyPressed() */

    //-- accepts numeric input only.
    void JcNumericCellEditor_keyTyped(java.awt.event.KeyEvent event) {
        char v = event.getKeyChar();

        if (v == KeyEvent.VK_ESCAPE) { //-- esc key.. clear everything out
            this.setText("");
            this.setCaretPosition(0);
            return;
        }

        int position = this.getCaretPosition();
        String text = this.getText();
        int dotPosition = text.indexOf('.');     /* use it to check decimals */

        /** check decimals. */
        if (dotPosition > 0 && (dotPosition < position)) {
            if (decimal < (position - dotPosition)) {   /* too many decimals, keep out */
                if ((v != KeyEvent.VK_ESCAPE) && (v != KeyEvent.VK_BACK_SPACE)) {
                    event.consume();
                    return;
                }
            }
        }

        /** Check to see if the keyed character is a number.*/
        if ((v > 47) && (v < 58)) {
            String tail = getTail();

            // Rejects a digit if its offset from the dot plus the digits after the caret would
            // exceed the allowed decimals.
            if ((dotPosition > 0)
                    && (position > dotPosition)
                    && (((position - dotPosition) + tail.length()) > decimal)) {
                event.consume();
                return;      /* too many decimals */
            }

            text = getHead() + event.getKeyChar() + tail;

            if ((dotPosition > 0) && (position > dotPosition)) /* enable decimal portion. */ {
                //-- just add the number to the back of the buffer and be done with it.
                this.setText(text);
                this.setCaretPosition(position + 1);
            } else {
                String strip = null;
                int len = text.length();
                int dec = 0;        /* default number of decimals. */

                if (dotPosition > 0) {   /* we have a decimal point; let us see what decimal portion it holds */
                    // Counts the fraction digits in the new text. The typed digit shifts the dot
                    // right by one, and the dot itself is excluded. For "12.34" with 7 typed at
                    // caret 1, the text "172.34" gives 6 - 2 - 2 = 2.
                    dec = (len - dotPosition - 2);        /* and everything upto dot position inclusive.. */
                }

					/* Let us take the leading space in the number before parsing.. */
                if (text.charAt(0) == ' ') {
                    text = new String(text.substring((1), text.length()));
                }

                strip = parseNumberString(text, dec);

                if (strip.equals("")) {
                    strip = text;
                }
                this.setText(strip);

                // Shifts the caret by the separators the reformat added or removed. For "123" with
                // 4 typed at the end, "1234" becomes "1,234" and the caret goes to 3 + 1 + 5 - 4 =
                // 5.
                position = position + 1 + this.getText().length() - len;
                this.setCaretPosition(position);
            }
        } else if ((dotPosition < 0) && (position >= 0) && (v == '.') && (decimal > 0)) {
            //-- let's check for a decimal point.
            String head = parseNumberString(getHead(), 0);
            if (getHead().equals("-")) {
                head = "-0";
            } else {
                // A point typed into an empty head becomes "0.", and after "-" it becomes "-0.".
                // The dot therefore never lands at index 0, which the dotPosition > 0 tests rely
                // on.
                if (head.equals("")) {
                    head = "0";
                }
            }
            this.setText(head + event.getKeyChar());   /* let's not add the tail part yet */
            this.setCaretPosition(this.getText().length());
        }
        //-- special event.. negatives
        else if ((position == 0) && (v == '-')) {
            // A minus is taken only at the caret start and never doubled.
            if (getTail().length() >= 1) {
                if (getTail().charAt(0) == '-') {
                    event.consume();
                    return;
                }
            }

            this.setText("" + event.getKeyChar() + getTail());
            this.setCaretPosition(position + 1);
        }
        //-- let's do interpretation of magnitude moves.
        else if (((dotPosition < 0) || (position <= dotPosition)) && (position > 0)
                && ((v == 'M') || (v == 'm'))) {
            //-- magnitude modifier.. 'M'
            String tmp = getHead() + "000" + getTail();
            int len = tmp.length();
            int dec = 0;            /* defaults */

            if (dotPosition > 0) /* decimal portion exists. */ {
                dec = len - dotPosition - 4;
            }

            this.setText(parseNumberString(tmp, dec));
            this.setCaretPosition(position + 4);
        } else if (v == KeyEvent.VK_BACK_SPACE) { //-- backspace
            Object cevTmp = null;

            String text2 = this.getText().trim();
            int len2 = text2.length();

            if (len2 != 0) {
                int posStart = this.getSelectionStart();
                int posEnd = this.getSelectionEnd();

                if (posStart == posEnd) {
                    // A grouping comma just before the caret is deleted together with the digit
                    // before it, so "1,234" with the caret at 2 becomes "234".
                    if (posEnd > 0 && this.getText().charAt(posEnd - 1) == ',') {
                        text2 = getHead(posStart - 2) + getTail(posEnd);
                        position = posStart - 2;
                    } else {
                        text2 = getHead(posStart - 1) + getTail(posEnd);
                        position = posStart - 1;
                    }
                } else {
                    text2 = getHead(posStart) + getTail(posEnd);
                    position = posStart;
                }

                len2 = text2.length();
                dotPosition = text2.indexOf('.');     /* use it to check decimals */
            }

            int dec = 0;        /* default number of decimals. */

            if (dotPosition > 0) {   /* we have a decimal point; let us see what decimal portion it holds */
                dec = (len2 - dotPosition - 1);        /* and everything upto dot position */
            }

            if (!text2.equals("")) {
                cevTmp = parseNumberString(text2, dec);
                // Formatting with zero decimals drops a trailing dot, so it is put back to keep a
                // just-typed point.
                if ((dotPosition > 0) && (dec == 0)) {
                    cevTmp = cevTmp + ".";
                }

                if (((String) cevTmp).equals("")) {
                    cevTmp = text2;
                }

                this.setText((String) cevTmp);

                position += this.getText().length() - len2;
                if (position < 0) {
                    position = 0;
                }
                this.setCaretPosition(position);
            } else {
                this.setText("");
                this.setCaretPosition(0);
            }
        } else if (v == KeyEvent.VK_ESCAPE) { //-- esc key.. clear everything out
            this.setText("");
            this.setCaretPosition(0);
        }
        event.consume();
    }

    //-- method for examining the head of the cell editor.
    String getHead() {
        return getHead(this.getCaretPosition());
    }

    String getHead(int position) {
        if (position > 0) {
            return this.getText().substring(0, position);
        }
        return "";
    }

    //-- used to get interpretation of the tail..
    String getTail() {
        return getTail(this.getCaretPosition());
    }

    String getTail(int position) {
        if (position < (this.getText().length())) {
            return this.getText().substring(position);
        }
        return "";
    }

    /**
     * AWT event listener helper class.
     */
    static class SymKey extends java.awt.event.KeyAdapter {
        private final JcNumericCellEditor editor;

        SymKey(JcNumericCellEditor from) {
            editor = from;
        }

        /**
         * Forwards only events whose source is this editor.
         */
        public void keyTyped(java.awt.event.KeyEvent event) {
            Object object = event.getSource();
            if (object == editor)
                editor.JcNumericCellEditor_keyTyped(event);
        } /* end method keyTyped() */

        public void keyPressed(java.awt.event.KeyEvent event) {
            Object object = event.getSource();
            if (object == editor)
                editor.JcNumericCellEditor_keyPressed(event);
        } /* end method keyPressed() */
    } /* end class SymKey */
    /**
     * Field initializers run before the constructor bodies, so this listener, support and decimal
     * = 0 are set before addKeyListener and setDecimals use them.
     */
    SymKey aSymKey = new SymKey(this);

    //-- member variables.
    private int decimal = 0;

    /**
     * Sets the decimal precision of this column. numDecimals = 0 means that this is an
     * integer column.
     *
     * @param decimals Number of decimals required for this column.
     */
    public void setDecimals(int decimals) {
        this.decimal = decimals;
    }

    /**
     * Parses and reformats in the default locale with exactly the given decimals. In an English
     * locale "1234.5" with 2 gives "1,234.50", and "12.7" with 0 gives "13". Text that cannot be
     * parsed yields "".
     */
    private final String parseNumberString(String value, int decimals) {
        NumberFormat nmf = NumberFormat.getNumberInstance();
        nmf.setMaximumFractionDigits(decimals);
        nmf.setMinimumFractionDigits(decimals);

        String text = null;
        Number num = null;
        String vstr = (value == null) ? "" : value;
        try
        {
            num = nmf.parse(vstr);
        }
        catch (java.text.ParseException e)
        {
            num = null;
        }
        catch (Exception ex)
        {
            num = null;
        }
        try
        {
            if (num == null)
            {
                text = "";
            }
            else
            {
                text = nmf.format(num.doubleValue());
            }
        }
        catch (NumberFormatException e)
        {
            text = "";
        }
        catch(Exception ex)
        {
            text = "";
        }
        return text;
    }

    /**
     * Text that is empty or cannot be parsed returns 0.0, so getCellEditorValue yields 0.0 rather
     * than null for such input.
     */
    private final double parseStringToNumber(String value, int decimals) {
        NumberFormat nmf = NumberFormat.getNumberInstance();
        nmf.setMaximumFractionDigits(decimals);
        nmf.setMinimumFractionDigits(decimals);

        Number num = null;
        String vstr = (value == null) ? "" : value;
        try
        {
            num = nmf.parse(vstr);
        }
        catch (java.text.ParseException e)
        {
            num = null;
        }
        catch (Exception ex)
        {
            num = null;
        }
        if (num == null)
        {
            return 0.0;
        }
        else
        {
            return num.doubleValue();
        }
    }
} /* end class */
