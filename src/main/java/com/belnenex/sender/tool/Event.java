/*
 * Immutable value pairing an integer message with a host name, both set once in the constructor.
 */
package com.belnenex.sender.tool;

public class Event {
    private int message;
    private String hostName;


    public Event(int message, String hostName) {
        this.message = message;
        this.hostName = hostName;
    }

    public int getMessage() {
        return message;
    }


    public String getHostName() {
        return hostName;
    }
}
