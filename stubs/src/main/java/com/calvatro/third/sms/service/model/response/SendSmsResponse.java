package com.calvatro.third.sms.service.model.response;

import java.io.Serializable;

/**
 * Stand-in for the message service's answer to one SMS send: the status (200 accepted) and
 * the number of recipients.
 */
public class SendSmsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;
    private Integer count;

    public SendSmsResponse() {
    }

    public SendSmsResponse(Integer status, Integer count) {
        this.status = status;
        this.count = count;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
