/*
 * Holds one final int code; the heartbeat thread posts it on EventBus.
 */
package com.belnenex.sender.tool;

public class MessageEvent {
    public final int msg;
    public MessageEvent(int msg) {
        this.msg = msg;
    }
}
