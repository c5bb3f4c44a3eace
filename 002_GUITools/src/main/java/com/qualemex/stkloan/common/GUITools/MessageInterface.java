/*
 * Callback invoked by MessageController.notify with the posted message object.
 */
package com.qualemex.stkloan.common.GUITools;

public interface MessageInterface {

    public void receiveMessage(Object message);
}
