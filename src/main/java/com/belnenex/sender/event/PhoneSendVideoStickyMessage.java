/*
 * Sticky event carrying only the selected photo items for a video send, with the list kept by
 * reference.
 */
package com.belnenex.sender.event;

import com.belnenex.sender.ImageSearchCode.PhotoItem;

import java.util.List;

/**
 * 手机端发送Sticky消息
 */

public class PhoneSendVideoStickyMessage {

    public List<PhotoItem> selectPhoneItems;

    public PhoneSendVideoStickyMessage(List<PhotoItem> selectPhoneItems) {
        this.selectPhoneItems = selectPhoneItems;
    }
}
