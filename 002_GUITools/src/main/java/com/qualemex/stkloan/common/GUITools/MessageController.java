/*
 * Process-wide registry that routes messages by string key. Receivers register under a key, and
 * notify hands the message object to each receiver whose key matches, in registration order, on
 * the calling thread. The single instance is created lazily by getInstance.
 */
package com.qualemex.stkloan.common.GUITools;

import java.util.ArrayList;

public class MessageController {

    private static MessageController thisObject;

    private ArrayList listenerList;

    private MessageController() {
	listenerList = new ArrayList();
    }

    public static MessageController getInstance() {
	if (thisObject == null) {
	    thisObject = new MessageController();
	}
	return thisObject;
    }

    public void addListener(String key, MessageInterface inf) {
	for (int i = 0; i < listenerList.size(); i++) {
	    // Duplicates are detected by receiver identity alone, so registering the same receiver
	    // under a second key is silently ignored.
	    if (((ListenerObject) listenerList.get(i)).theInterface == inf) {
		return;
	    }
	}
	listenerList.add(new ListenerObject(key, inf));
    }

    public void removeListener(String key, MessageInterface inf) {
	for (int i = 0; i < listenerList.size(); i++) {
	    if (((ListenerObject) listenerList.get(i)).theInterface == inf) {
		listenerList.remove(i);
	    }
	}
    }

    public void notify(String key, Object mes) {
	for (int i = 0; i < listenerList.size(); i++) {
	    ListenerObject obj = (ListenerObject) listenerList.get(i);
	    // Exact, case-sensitive key match.
	    if (obj.name.equals(key)) {
		obj.theInterface.receiveMessage(mes);
	    }
	}
    }

    class ListenerObject {

	public String name;
	public MessageInterface theInterface;

	public ListenerObject(String s, MessageInterface mi) {
	    name = s;
	    theInterface = mi;
	}
    }
}
