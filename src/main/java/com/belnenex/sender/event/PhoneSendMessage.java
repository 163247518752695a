/*
 * Event carrying a numeric code with the list of photo items picked on the phone; the list
 * reference is stored as given, not copied.
 */
package com.belnenex.sender.event;

import com.belnenex.sender.ImageSearchCode.PhotoItem;

import java.util.List;

/**
 * 手机端发送消息
 */

public class PhoneSendMessage {
    public int code;
    public List<PhotoItem> selectPhoneItems;

    public PhoneSendMessage(int code, List<PhotoItem> selectPhoneItems) {
        this.selectPhoneItems = selectPhoneItems;
        this.code = code;
    }
}
