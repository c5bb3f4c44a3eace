/*
 * Drives each widget of the GUI tools package the way a caller or user would and asserts the
 * visible result. Widgets are shown in frames and handled through the SwingDriver helpers, with
 * Swing calls wrapped in onEdt, and every open Frame is disposed after each test. The printing
 * test swaps in an in-memory print job through a custom Toolkit and inspects the drawn pages pixel
 * by pixel. waitFor polls for results that arrive later, such as a loaded help page.
 */
package com.qualemex.stkloan.common.GUITools;

import static com.qualemex.stkloan.common.GUITools.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.font.TextAttribute;
import java.awt.im.InputMethodHighlight;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** One test a job of 002_GUITools (T1-T15), driven as a caller or user drives it. */
public class GUIToolsJobsTest {

    /**
     * Holds the last window shown; it needs no manual closing because closeWindows disposes every
     * frame.
     */
    JFrame frame;

    /**
     * Pins the US locale because the expected texts depend on it, for example the month name JAN
     * and the comma grouping in 1,234.56.
     */
    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    @After public void closeWindows() {
        // Disposes every frame, not only frame, so windows opened by HtmlFrame.main or printFrame
        // do not leak into a later Frame.getFrames() scan.
        onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    @Test public void T1_lookAndFactory() {
        JTextField field = new JTextField();
        // A horizontal component is expected as a one-row grid holding an MXLabel with the
        // caption, followed by the very field that was passed in.
        java.awt.Container p = GUIFactory.createMXComponent("Name", field, GUIFactory.HORIZONTAL);
        assertTrue(p instanceof MXPanel);
        assertEquals(1, ((GridLayout) p.getLayout()).getRows());
        MXLabel label = (MXLabel) p.getComponent(0);
        assertEquals("Name", label.getText());
        assertEquals(GUIConstants.labelFont, label.getFont());
        assertSame(field, p.getComponent(1));
        assertTrue(GUIFactory.createLabel("x") instanceof MXLabel);
        assertEquals(GUIConstants.buttonFont, GUIFactory.createButton("Go").getFont());
    }

    @Test public void T2_maskedTextFieldAndArea() {
        // A numeric field created with 3: typing 1a2x34 keeps only the digits and stops at three,
        // giving 123.
        MXTextField field = new MXTextField(3, MXTextField.NUMERIC);
        MXTextArea area = new MXTextArea(MXTextArea.WHOLENUMBER);
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.add(field);
        panel.add(area);
        frame = show(panel);
        type(field, "1a2x34");
        // The whole-number area drops the dot, so 7.5 reads back as 75.
        type(area, "7.5");
        assertEquals("123", field.getText());
        assertEquals(123, field.getInt());
        assertEquals(123.0, field.getDouble(), 0);
        assertEquals(75L, area.getLong());
        // Escape empties the field, which then reads as 0; once setClearValue is set, clear()
        // leaves that text instead.
        press(field, KeyEvent.VK_ESCAPE, (char) 27);
        assertEquals(0, field.getInt());
        field.setClearValue("0");
        field.clear();
        assertEquals("0", field.getText());
    }

    @Test public void T3_numericField() {
        NumTextField amount = new NumTextField(2);
        NumTextField time = new NumTextField(NumTextField.TIM_TYPE, 0);
        NumTextField ranged = new NumTextField(0, 0, 100);
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.add(amount);
        panel.add(time);
        panel.add(ranged);
        frame = show(panel);
        // With two decimals, typing stops after the second decimal, so 1234.567 shows as 1,234.56,
        // cut rather than rounded.
        type(amount, "1234.567");
        assertEquals("1,234.56", amount.getText());
        assertEquals(1234.56, amount.getData(), 1e-9);
        onEdt(() -> amount.setText(""));
        // An m suffix scales by a thousand, so 12m becomes 12,000.
        type(amount, "12m");
        assertEquals("12,000", amount.getText());
        // A time field pads 930 to 09:30.
        type(time, "930");
        assertEquals("09:30", time.getText());
        // Armed before typing so the range message is captured; in the 0..100 field the third
        // digit of 500 is refused and 50 stays.
        AtomicReference<String> message = closeNextDialog();
        type(ranged, "500");
        assertEquals("50", ranged.getText());
        assertEquals("Input out of range [0, 100] !!!", message.get());
        assertEquals("1,234.50", NumTextField.Number2String(1234.5, 2));
        assertEquals("14:05", NumTextField.Number2String(1405, 0, NumTextField.TIM_TYPE, false));
        assertEquals(1234.5, NumTextField.String2Number("1,234.5"), 0);
        // Unlike typing, ParseStringNumber rounds, so .567 to two places gives .57.
        assertEquals("1234.57", NumTextField.ParseStringNumber("1,234.567", 2));
    }

    @Test public void T4_dateField() {
        DateTextField field = new DateTextField(DateTextField.DDMMMYY, "-");
        frame = show(field);
        // Eight digits are read as year, month, day; getData returns the same date as a yyyymmdd
        // number.
        onEdt(() -> field.setText("20240105"));
        assertEquals("05-JAN-24", field.getText());
        assertEquals(20240105, field.getData());
        onEdt(() -> field.setText(""));
        type(field, "31-JAN-2024");
        // Up and Down step one day, crossing the month end in both directions.
        press(field, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals("01-FEB-24", field.getText());
        press(field, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals("31-JAN-24", field.getText());
        // With a weekend check installed, Up from a Friday skips to the next Monday, and entering
        // a Saturday keeps the text but raises a warning naming it.
        field.setBusinessDayCheck(d -> { Calendar c = Calendar.getInstance(); c.setTime(d);
            return c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY; });
        onEdt(() -> field.setText("2024-01-05"));
        press(field, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        assertEquals("08-JAN-24", field.getText());
        onEdt(() -> field.setText(""));
        type(field, "6jan2024");
        AtomicReference<String> warning = closeNextDialog();
        press(field, KeyEvent.VK_ENTER, '\n');
        assertEquals("06-JAN-24", field.getText());
        assertEquals("Warning:\n06-JAN-24 is not a business day !!!", warning.get());
        assertEquals("01/05/2024", DateTextField.reformatDateString("05JAN24", DateTextField.DDMMMYY, "", DateTextField.MMDDYYYY, "/"));
        assertEquals("JAN-05-2024", DateTextField.Date2String(new GregorianCalendar(2024, 0, 5).getTime(), DateTextField.MMMDDYYYY, "-"));
        assertEquals("2024/01/05", DateTextField.reformatDateString("01/05/2024", DateTextField.YYYYMMDD, "/"));
        // A four-digit year typed into a two-digit-year format keeps its own century instead of
        // being re-derived from two digits.
        assertEquals("01/05/2060", DateTextField.reformatDateString("05JAN2060", DateTextField.DDMMMYY, "", DateTextField.MMDDYYYY, "/"));
        // A day that February never has parses to null.
        assertNull(DateTextField.String2Date("02/30/2024", DateTextField.MMDDYYYY, "/"));
    }

    @Test public void T5_upperCaseField() {
        CapTextField field = new CapTextField(4);
        frame = show(field);
        // Letters are upper-cased and input stops at four characters, both when typing and through
        // setText.
        type(field, "ab1-x");
        assertEquals("AB1-", field.getText());
        onEdt(() -> field.setText("longer"));
        assertEquals("LONG", field.getText());
    }

    @Test public void T6_typeAheadCombo() {
        SLComboBox combo = GUIFactory.createSLComboBox(new String[] { "ALPHA", "BETA", "BETTER" }, new java.awt.Dimension(120, 20));
        SLComboBox empty = GUIFactory.createSLComboBox();
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.add(combo);
        panel.add(empty);
        frame = show(panel);
        java.awt.Component editor = combo.getEditor().getEditorComponent();
        // Escape first clears the editor. The typed letters then select the first item that starts
        // with them, BETA at index 1. Typing t moves on to BETTER, and z, which matches nothing,
        // leaves it selected.
        type(editor, "\u001bbet");
        assertEquals(1, combo.getSelectedIndex());
        type(editor, "tz");
        assertEquals(2, combo.getSelectedIndex());
        type(editor, "\n");
        assertEquals("BETTER", ((JTextField) editor).getText());
        assertEquals("BETTER", combo.getData());
        java.awt.Component emptyEditor = empty.getEditor().getEditorComponent();
        // Enter, Backspace and Escape on an empty combo must leave it empty without failing.
        type(emptyEditor, "\n\b");
        type(emptyEditor, String.valueOf((char) 27));
        assertEquals("", ((JTextField) emptyEditor).getText());
        // Built with true and made editable, this combo keeps typed text that is not in its list,
        // upper-cased; setMaxStringLength(3) then cuts abcde to ABC.
        SLComboBox loose = new SLComboBox(new String[] { "ALPHA" }, true);
        loose.setEditable(true);
        frame = show(loose);
        type(loose.getEditor().getEditorComponent(), "\u001bzz");
        assertEquals("ZZ", loose.getData());
        loose.setMaxStringLength(3);
        type(loose.getEditor().getEditorComponent(), "\u001babcde");
        assertEquals("ABC", loose.getData());
        SLComboBox plain = new SLComboBox(new String[] { "ALPHA", "BETA" });
        // With nothing selected, typing b on a non-editable combo selects BETA.
        plain.setSelectedIndex(-1);
        frame = show(plain);
        type(plain, "b");
        assertEquals(1, plain.getSelectedIndex());
        SLComboBox wrap = new SLComboBox(new String[] { "ALPHA", "BETA", "GAMMA" });
        // From BETA, no later item starts with a, so the search wraps around to ALPHA.
        wrap.setSelectedIndex(1);
        frame = show(wrap);
        type(wrap, "a");
        assertEquals(0, wrap.getSelectedIndex());
    }

    @Test public void T7_pickListDialog() {
        SLOptionPane pane = new SLOptionPane(null, "Pick", false);
        pane.addComponents(new String[] { "NY", "LN", "TK" });
        // Preselects LN; Cancel must discard the All click, while OK after All reports All as a
        // single string.
        pane.setSelectedList(new String[] { "LN" });
        assertEquals("LN", pane.getSelectedString());
        onEdt(() -> { pane.buttonAll.doClick(); pane.buttonCancel.doClick(); });
        assertEquals("LN", pane.getSelectedString());
        onEdt(() -> { pane.buttonAll.doClick(); pane.buttonOK.doClick(); });
        assertEquals("All", pane.getSelectedString());
        // Clear unticks everything, so only the third box, TK, is returned.
        onEdt(() -> { pane.buttonClear.doClick(); pane.checkBoxArray[2].setSelected(true); pane.buttonOK.doClick(); });
        assertArrayEquals(new String[] { "TK" }, pane.getSelectedList());
        SLOptionPane radio = new SLOptionPane(null, "One", false);
        // Switched to single choice before the items are added; the items then come as radio
        // buttons and All is disabled.
        radio.setSelection(false);
        radio.addComponents(new String[] { "BUY", "SELL" });
        onEdt(() -> { radio.radioButtonArray[1].doClick(); radio.buttonOK.doClick(); });
        assertEquals("SELL", radio.getSelectedString());
        assertFalse(radio.buttonAll.isEnabled());
    }

    @Test public void T8_selectResetCancelBar() {
        List<String> clicks = new ArrayList<>();
        JFrame owner = new JFrame();
        // Overrides the three callbacks to record their order; Reset keeps the owner open and
        // Select hides it.
        ButtonPanel bar = new ButtonPanel(owner) {
            public void SelectClicked() { clicks.add("select"); }
            public void ResetClicked() { clicks.add("reset"); }
            public void CancelClicked() { clicks.add("cancel"); }
        };
        owner.getContentPane().add(bar);
        onEdt(() -> { owner.pack(); owner.setVisible(true); });
        assertNotNull(bar.getBorder());
        onEdt(() -> bar.buttonReset.doClick());
        assertTrue(owner.isVisible());
        onEdt(() -> bar.buttonSelect.doClick());
        assertFalse(owner.isVisible());
        onEdt(() -> bar.buttonCancel.doClick());
        assertEquals(List.of("reset", "select", "cancel"), clicks);
    }

    @Test public void T9_colourAndFontEditing() {
        // Red text on yellow with a bold 12-point Dialog font; selecting without changes must hand
        // the same values back and hide the dialog.
        ColorFontCommunicationChannel channel = new ColorFontCommunicationChannel(Color.red, Color.yellow, new Font("Dialog", Font.BOLD, 12), "Grid");
        ColorFontChooserDialog dialog = new ColorFontChooserDialog(channel, null, "Pick", false);
        ColorFontChooserDialog.MyButtonPanel bar = find(dialog.getContentPane(), ColorFontChooserDialog.MyButtonPanel.class);
        onEdt(() -> { dialog.InitializeData(); dialog.setVisible(true); bar.buttonSelect.doClick(); });
        assertEquals(new Font("Dialog", Font.BOLD, 12), channel.GetFont());
        assertEquals(Color.red, channel.GetForeground());
        assertFalse(dialog.isVisible());
        // Reset on the font view restores BaseDialog's default font and background and marks the
        // font as changed.
        onEdt(() -> { dialog.ShowFonts(); bar.buttonReset.doClick(); bar.buttonSelect.doClick(); });
        assertEquals(BaseDialog.defaultFont, channel.GetFont());
        assertEquals(BaseDialog.defaultBackground, channel.GetBackground());
        assertTrue(channel.FontChanged());
        // A bold 14-point Dialog font converts to 114Dialog, and a foreground may be given as the
        // decimal text of an RGB int.
        assertEquals("114Dialog", ColorFontCommunicationChannel.ConvertFontToString(new Font("Dialog", Font.BOLD, 14)));
        assertEquals(Color.blue, new ColorFontCommunicationChannel("" + Color.blue.getRGB(), null, "208Serif", null).GetForeground());

        ColorFontCommunicationChannel[] resources = { new ColorFontCommunicationChannel(Color.black, Color.white, "Title") };
        // One resource named Title: its button opens the chooser, and Reset followed by Select
        // puts back the default foreground.
        BaseDialog base = new BaseDialog(resources, null, "Colors", false);
        JButton title = find(base.getContentPane(), JButton.class);
        AtomicReference<String> chooser = closeNextDialog();
        onEdt(() -> { base.setVisible(true); title.doClick(); });
        assertEquals("Choose Color and Font", chooser.get());
        ButtonPanel baseBar = find(base.getContentPane(), ButtonPanel.class);
        onEdt(() -> { baseBar.buttonReset.doClick(); baseBar.buttonSelect.doClick(); });
        assertEquals(BaseDialog.defaultForeground, resources[0].GetForeground());
    }

    @Test public void T10_radioGroupPanel() {
        JBeanButtonGroupPanel group = new JBeanButtonGroupPanel();
        JRadioButton a = new JRadioButton("Include"), b = new JRadioButton("Exclude");
        // Clicks on member buttons are re-sent with the group as source and the button text as
        // command; a removed button leaves the panel and sends nothing.
        group.add(a);
        group.add(b);
        List<ActionEvent> events = new ArrayList<>();
        group.addActionListener(events::add);
        onEdt(() -> b.doClick());
        assertEquals("Exclude", events.get(0).getActionCommand());
        assertSame(group, events.get(0).getSource());
        assertTrue(group.isSelected("Exclude"));
        group.setSelection("Include", true);
        assertSame(a, group.getSelection());
        group.remove(b);
        onEdt(() -> b.doClick());
        assertEquals(1, events.size());
        assertNull(b.getParent());
        assertArrayEquals(new Object[] { a }, java.util.Collections.list(group.getElements()).toArray());
    }

    @Test public void T11_beanList() throws Exception {
        JBeanList list = new JBeanList();
        List<JBeanListEvent> changes = new ArrayList<>();
        list.addJBeanListListener(new JBeanListAdapter() {
            public void ChangeTextField(JBeanListEvent e) { changes.add(e); }
        });
        List<String> props = new ArrayList<>();
        list.addPropertyChangeListener("_Items", e -> props.add(String.valueOf(e.getNewValue())));
        // props collects each new value: the whole array first, then only TK from the indexed set,
        // which is why props.get(1) is TK.
        list.set_Items(new String[] { "NY", "LN" });
        list.set_Items(1, "TK");
        assertArrayEquals(new String[] { "NY", "TK" }, list.get_Items());
        assertEquals("TK", list.get_Items(1));
        assertEquals("TK", props.get(1));
        frame = show(list);
        JList inner = find(list, JList.class);
        // Selecting an item from code still produces exactly one settled change event.
        onEdt(() -> inner.setSelectedIndex(1));
        assertEquals(1, changes.size());
        assertSame(list, changes.get(0).getSource());
        boolean described = false;
        // Introspection must report _Items as a bound property.
        for (java.beans.PropertyDescriptor d : java.beans.Introspector.getBeanInfo(JBeanList.class).getPropertyDescriptors())
            described |= d.getName().equals("_Items") && d.isBound();
        assertTrue(described);
    }

    @Test public void T12_programHtmlFrame() throws Exception {
        // main opens the help frame, which is then found as the visible HtmlFrame among all
        // frames.
        HtmlFrame.main(new String[0]);
        HtmlFrame help = null;
        for (Frame f : Frame.getFrames()) if (f instanceof HtmlFrame && f.isVisible()) help = (HtmlFrame) f;
        assertEquals(JFrame.EXIT_ON_CLOSE, help.getDefaultCloseOperation());
        HtmlFrame h = help;
        // Polled because the page text appears only after loading finishes.
        waitFor(() -> h.HtmlPanel.getText().contains("Stock Loan Help"));
        assertTrue(h.UrlTextField.getText().endsWith("/StartHelp.html"));
        java.net.URL more = new java.net.URL(h.HtmlPanel.getPage(), "MoreHelp.html");
        // Hovering a link (ENTERED) must leave the address field on the start page; only ACTIVATED
        // follows the link.
        onEdt(() -> h.HtmlPanel.fireHyperlinkUpdate(new HyperlinkEvent(h.HtmlPanel, HyperlinkEvent.EventType.ENTERED, more)));
        assertTrue(h.UrlTextField.getText().endsWith("/StartHelp.html"));
        onEdt(() -> h.HtmlPanel.fireHyperlinkUpdate(new HyperlinkEvent(h.HtmlPanel, HyperlinkEvent.EventType.ACTIVATED, more)));
        waitFor(() -> h.HtmlPanel.getText().contains("More Help"));
        String shown = h.UrlTextField.getText();
        // Go reloads the address shown and must leave both the field and the page unchanged.
        onEdt(() -> h.GoButton.doClick());
        assertEquals(shown, h.UrlTextField.getText());
        assertEquals(more, h.HtmlPanel.getPage());
    }

    /** A print job on 612x792 paper that keeps each page it hands out, each page clear until drawn on. */
    static class Paper extends PrintJob {
        /**
         * Holds one image per getGraphics call; a new TYPE_INT_ARGB image is all zero, that is
         * fully transparent, so any nonzero pixel means something was drawn.
         */
        final List<BufferedImage> pages = new ArrayList<>();
        public Graphics getGraphics() {
            pages.add(new BufferedImage(612, 792, BufferedImage.TYPE_INT_ARGB));
            return pages.get(pages.size() - 1).getGraphics();
        }
        /**
         * 612 by 792 at 72 per inch is 8.5 by 11 inches.
         */
        public Dimension getPageDimension() { return new Dimension(612, 792); }
        public int getPageResolution() { return 72; }
        public boolean lastPageFirst() { return false; }
        public void end() { }
    }

    /** The machine's toolkit, but its print job is the paper above. */
    static class PaperToolkit extends Toolkit {
        final Toolkit awt = Toolkit.getDefaultToolkit();
        final Paper paper = new Paper();
        /**
         * Returns the same Paper whatever the frame, title or properties, and every other method
         * forwards to the machine's toolkit.
         */
        public PrintJob getPrintJob(Frame frame, String title, Properties props) { return paper; }
        public void sync() { awt.sync(); }
        public Image createImage(URL url) { return awt.createImage(url); }
        public Image createImage(ImageProducer producer) { return awt.createImage(producer); }
        public Image createImage(byte[] data, int offset, int length) { return awt.createImage(data, offset, length); }
        public Image createImage(String file) { return awt.createImage(file); }
        protected EventQueue getSystemEventQueueImpl() { return awt.getSystemEventQueue(); }
        public Dimension getScreenSize() { return awt.getScreenSize(); }
        public int getScreenResolution() { return awt.getScreenResolution(); }
        public ColorModel getColorModel() { return awt.getColorModel(); }
        @SuppressWarnings("deprecation") public String[] getFontList() { return awt.getFontList(); }
        @SuppressWarnings("deprecation") public FontMetrics getFontMetrics(Font font) { return awt.getFontMetrics(font); }
        public Image getImage(String file) { return awt.getImage(file); }
        public Image getImage(URL url) { return awt.getImage(url); }
        public boolean prepareImage(Image img, int w, int h, ImageObserver o) { return awt.prepareImage(img, w, h, o); }
        public int checkImage(Image img, int w, int h, ImageObserver o) { return awt.checkImage(img, w, h, o); }
        public void beep() { awt.beep(); }
        public Clipboard getSystemClipboard() { return awt.getSystemClipboard(); }
        public boolean isModalityTypeSupported(Dialog.ModalityType type) { return awt.isModalityTypeSupported(type); }
        public boolean isModalExclusionTypeSupported(Dialog.ModalExclusionType type) { return awt.isModalExclusionTypeSupported(type); }
        public Map<TextAttribute, ?> mapInputMethodHighlight(InputMethodHighlight h) { return awt.mapInputMethodHighlight(h); }
    }

    /** Prints a white frame of that size with a red mark near its far corner; returns the pages. */
    static List<BufferedImage> printFrame(int width, int height) throws Exception {
        PaperToolkit toolkit = new PaperToolkit();
        JFrame[] owner = new JFrame[1];
        onEdt(() -> {
            owner[0] = new JFrame() {
                // Only the PrintJFrame thread sees the paper toolkit, so only the printing code's
                // print job is redirected while painting elsewhere uses the real toolkit.
                public Toolkit getToolkit() { return Thread.currentThread() instanceof PrintJFrame ? toolkit : super.getToolkit(); }
            };
            owner[0].setContentPane(new javax.swing.JPanel() {
                // White background with a 10x10 red square 20 px in from the right and bottom
                // edges; a 400x300 pane would get it at x 380-389, y 280-289.
                protected void paintComponent(Graphics g) {
                    g.setColor(Color.white);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    g.setColor(Color.red);
                    g.fillRect(getWidth() - 20, getHeight() - 20, 10, 10);
                }
            });
            owner[0].setSize(width, height);
            owner[0].setVisible(true);
        });
        // Guards against the window system resizing the frame, which would change the expected
        // page count.
        assertEquals(new Dimension(width, height), owner[0].getSize());
        PrintJFrame job = new PrintJFrame(owner[0]);
        job.start();
        // Waits at most 10 s; a job still running then fails the test instead of hanging it.
        job.join(10000);
        assertFalse(job.isAlive());
        // Every page handed out must have been drawn on.
        for (BufferedImage page : toolkit.paper.pages)
            assertTrue("blank page", Arrays.stream(page.getRGB(0, 0, 612, 792, null, 0, 612)).anyMatch(p -> p != 0));
        return toolkit.paper.pages;
    }

    static boolean square(BufferedImage page) {
        // Bounding box of the exact red pixels; with no red at all, the spans are -612 and -792,
        // so the check fails.
        int minX = 612, maxX = 0, minY = 792, maxY = 0;
        for (int y = 0; y < 792; y++)
            for (int x = 0; x < 612; x++)
                if (page.getRGB(x, y) == Color.red.getRGB()) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
        // Width and height may differ by one pixel to allow for rounding when scaled.
        return Math.abs((maxX - minX) - (maxY - minY)) <= 1;
    }

    static boolean marked(BufferedImage page) {
        return Arrays.stream(page.getRGB(0, 0, 612, 792, null, 0, 612)).anyMatch(p -> p == Color.red.getRGB());
    }

    @Test public void T13_printFrame() throws Exception {
        // 400x300 fits on one page, while 600x1600 needs three, with the mark on the last.
        List<BufferedImage> landscape = printFrame(400, 300);
        assertEquals(1, landscape.size());
        assertTrue(marked(landscape.get(0)));
        List<BufferedImage> tall = printFrame(600, 1600);
        assertEquals(3, tall.size());
        assertTrue(marked(tall.get(2)));
        // the square mark stays square on paper, whichever side fits the page
        List<BufferedImage> narrow = printFrame(300, 700);
        assertEquals(1, narrow.size());
        assertTrue(square(landscape.get(0)));
        assertTrue(square(narrow.get(0)));
    }

    @Test public void T14_securityIdWidget() {
        SecurityIdWidget widget = new SecurityIdWidget();
        List<ActionEvent> events = new ArrayList<>();
        widget.addActionListener(events::add);
        frame = show(widget);
        // Lower-case input is upper-cased, and Enter fires one action and sets the type to IS for
        // this id.
        type(widget.getTextUI(), "us0378331005");
        press(widget.getTextUI(), KeyEvent.VK_ENTER, '\n');
        assertEquals("US0378331005", widget.getSecurityId());
        assertEquals("IS", widget.getSecurityIdType());
        assertEquals(1, events.size());
        widget.setSecIdType("SE");
        onEdt(() -> widget.setSecId("037833100"));
        // With the type preset to SE, the first Enter keeps SE and a second Enter moves it to CU.
        press(widget.getTextUI(), KeyEvent.VK_ENTER, '\n');
        assertEquals("SE", widget.getSecurityIdType());
        press(widget.getTextUI(), KeyEvent.VK_ENTER, '\n');
        assertEquals("CU", widget.getSecurityIdType());
        // Escape clears the id.
        press(widget.getTextUI(), KeyEvent.VK_ESCAPE, (char) 27);
        assertEquals("", widget.getSecurityId());
        List<ActionEvent> kept = new ArrayList<>();
        ActionListener dropped = e -> { };
        widget.addActionListener(kept::add);
        widget.addActionListener(dropped);
        // The removed listener gets nothing, while the other one added alongside it gets this
        // single Enter.
        widget.removeActionListener(dropped);
        press(widget.getTextUI(), KeyEvent.VK_ENTER, '\n');
        assertEquals(1, kept.size());
    }

    @Test public void T15_messageBus() {
        List<Object> got = new ArrayList<>();
        MessageInterface listener = got::add;
        MessageController bus = MessageController.getInstance();
        assertSame(bus, MessageController.getInstance());
        // getInstance returns one shared bus. The second addListener of the same listener must not
        // double delivery, and a message on another topic is not delivered. Nothing arrives after
        // removal, leaving only 12.5.
        bus.addListener("price", listener);
        bus.addListener("price", listener);
        bus.notify("price", 12.5);
        bus.notify("rate", 1.0);
        bus.removeListener("price", listener);
        bus.notify("price", 13.0);
        assertEquals(List.of(12.5), got);
    }

    /**
     * Lets waitFor take its condition as a lambda.
     */
    interface Check { boolean ok(); }

    static void waitFor(Check check) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, then asserts once more so that a timeout
        // fails the test.
        for (int i = 0; i < 100 && !check.ok(); i++) Thread.sleep(50);
        assertTrue(check.ok());
    }
}
