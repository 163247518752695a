package com.belnenex.sender.tool;

/**
 * Pairs an int code with a host name.
 */
public class Event {
    private int messgae;
    private String hostName;


    public Event(int messgae, String hostName) {
        this.messgae = messgae;
        this.hostName = hostName;
    }

    public int getMessgae() {
        return messgae;
    }


    public String getHostName() {
        return hostName;
    }
}
