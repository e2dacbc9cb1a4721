package com.zxy.studentapp.business.qnrtc.bean;

/**
 * One line of the chat list: who said what.
 */
public class ChatBean {
    private final String name;
    private final String content;

    public ChatBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
