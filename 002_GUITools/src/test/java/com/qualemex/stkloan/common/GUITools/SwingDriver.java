/*
 * Runs test code on the Swing event thread and builds on that to show a component in a frame, move
 * keyboard focus to it and send it synthetic key events. A background watcher thread finds modal
 * dialogs and closes them. Every Swing step goes through onEdt, which waits for the event thread
 * and rethrows whatever the body threw, so a failing assertion inside Swing code still fails the
 * calling test. type and press call focus first, so their events go to a component that already
 * owns focus.
 */
package com.qualemex.stkloan.common.GUITools;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: shows components in a window and drives them with key events on the event thread. */
public class SwingDriver {

    /**
     * Like Runnable but may throw any Throwable, so test bodies can hold assertions and checked
     * calls.
     */
    public interface Body { void run() throws Throwable; }

    /**
     * Uses invokeAndWait, so this returns only after the body has finished. A Throwable from the
     * body is caught inside the task and stored, so it never comes back as an
     * InvocationTargetException.
     */
    public static void onEdt(Body body) {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try { body.run(); } catch (Throwable t) { failure.set(t); }
            });
        } catch (Exception e) {
            // Failures of invokeAndWait itself, such as an interrupt while waiting, come out
            // wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
        // Unchecked exceptions and Errors such as AssertionError are rethrown as they are, so
        // JUnit reports the original failure; only checked ones are wrapped.
        if (failure.get() instanceof RuntimeException) throw (RuntimeException) failure.get();
        if (failure.get() instanceof Error) throw (Error) failure.get();
        if (failure.get() != null) throw new RuntimeException(failure.get());
    }

    public static JFrame show(Component c) {
        // A one-element array lets the lambda hand the frame back out; onEdt has returned before
        // it is read, so the slot is filled.
        JFrame[] frame = new JFrame[1];
        onEdt(() -> {
            frame[0] = new JFrame("test");
            frame[0].getContentPane().add(c);
            frame[0].pack();
            frame[0].setVisible(true);
        });
        return frame[0];
    }

    /**
     * Asks for focus up to 100 times, 20 ms apart (about two seconds at most), because
     * requestFocusInWindow is only a request and focus arrives later through the event queue. It
     * returns without error if focus never comes or the thread is interrupted.
     */
    public static void focus(Component c) {
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
            onEdt(() -> c.requestFocusInWindow());
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        // An empty task flushes the events queued before it, so pending focus events are handled
        // before the caller goes on.
        onEdt(() -> { });
    }

    public static void type(Component c, String text) {
        focus(c);
        // Each character is its own event-thread task, so listeners finish with one keystroke
        // before the next is sent.
        for (char ch : text.toCharArray()) {
            onEdt(() -> {
                long now = System.currentTimeMillis();
                // Sends a PRESSED then a TYPED event for each character, with one shared timestamp
                // and no modifiers. The TYPED event must use VK_UNDEFINED, or AWT rejects it.
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            });
        }
    }

    public static void press(Component c, int keyCode, char ch) {
        focus(c);
        // Sends only KEY_PRESSED, with no TYPED or RELEASED event, so it suits keys that are
        // handled on the press alone.
        onEdt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, ch)));
    }

    /**
     * Waits for the next shown dialog, remembers its message (or title) and closes it, with any dialog of
     * the same owner shown within half a second (a field that warns on Enter warns again when the first
     * dialog takes its focus).
     */
    public static AtomicReference<String> closeNextDialog() {
        // Stays empty until the watcher records a dialog, so callers read it only after the dialog
        // should have appeared.
        AtomicReference<String> seen = new AtomicReference<>();
        Thread t = new Thread(() -> {
            // Polls every 50 ms for up to 1200 rounds, about a minute. Once a dialog is seen, end
            // shrinks to ten rounds later: a dialog found in round 4 sets end to 14, so polling
            // stops after round 13.
            int end = 1200;
            Window first = null;
            for (int i = 0; i < end; i++) {
                for (Window w : Window.getWindows()) {
                    // Only modal dialogs that are showing count, and after the first one only
                    // dialogs with the same owner, so unrelated windows are left open.
                    if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing() && (first == null || w.getOwner() == first.getOwner())) {
                        if (first == null) first = w;
                        JOptionPane pane = find(((JDialog) w).getContentPane(), JOptionPane.class);
                        // compareAndSet keeps the first text only; later dialogs are closed but
                        // not recorded. It uses the option pane's message when the dialog holds
                        // one, and the dialog title otherwise.
                        seen.compareAndSet(null, pane != null ? String.valueOf(pane.getMessage()) : ((JDialog) w).getTitle());
                        // Disposal is queued to the event thread, so the same dialog can still be
                        // showing on the next poll and be queued again.
                        SwingUtilities.invokeLater(() -> w.dispose());
                        end = Math.min(end, i + 10);
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        // Daemon, so a watcher that never sees a dialog does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return seen;
    }

    /**
     * Searches depth first, checking the root before its children, and returns the first match or
     * null. It descends into any AWT Container, Swing components included.
     */
    public static <T> T find(Component root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof java.awt.Container)
            for (Component child : ((java.awt.Container) root).getComponents()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        return null;
    }
}
