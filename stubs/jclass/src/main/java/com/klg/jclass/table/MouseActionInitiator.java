/* Stand-in for the JClass LiveTable grid (com.klg.jclass), written from the project's callers; not the vendor's code. */
package com.klg.jclass.table;

/** A mouse gesture (modifier mask and click count) bound to a table action. */
public class MouseActionInitiator {
    final int modifiers, clickCount;

    public MouseActionInitiator(int modifiers, int clickCount) {
        this.modifiers = modifiers;
        this.clickCount = clickCount;
    }
}
