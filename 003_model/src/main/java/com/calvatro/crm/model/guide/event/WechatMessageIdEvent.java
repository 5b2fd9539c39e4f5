package com.calvatro.crm.model.guide.event;

/**
 * Event carrying the id of a WeChat message that was just stored.
 */
public class WechatMessageIdEvent {

    private Long data;

    /**
     * Builds an event for the given message id; a null id is kept as given.
     */
    public static WechatMessageIdEvent of(Long data) {
        WechatMessageIdEvent event = new WechatMessageIdEvent();
        event.setData(data);
        return event;
    }

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }
}
