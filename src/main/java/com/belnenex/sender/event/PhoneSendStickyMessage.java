/*
 * Sticky variant of the phone send event: a numeric code plus the selected photo items, stored by
 * reference without copying.
 */
package com.belnenex.sender.event;

import com.belnenex.sender.ImageSearchCode.PhotoItem;

import java.util.List;

/**
 * 手机端发送Sticky消息
 */

public class PhoneSendStickyMessage {
    public int code;

    public List<PhotoItem> selectPhoneItems;

    public PhoneSendStickyMessage(int code, List<PhotoItem> selectPhoneItems) {
        this.selectPhoneItems = selectPhoneItems;
        this.code = code;
    }
}
