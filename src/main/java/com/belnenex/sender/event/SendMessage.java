/*
 * Simple event pairing a numeric code with a text message.
 */
package com.belnenex.sender.event;

/**
 * 发送消息体
 */

public class SendMessage {
    public int code;
    // 监听消息的具体内容
    public String message;

    public SendMessage(int code, String message) {
        this.message = message;
        this.code = code;
    }
}
