package com.calvatro.mq.common.inner.exceptions;

/**
 * Stand-in for the MQ client's failed send: the message did not reach the broker.
 */
public class SendFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public SendFailedException(String message) {
        super(message);
    }
}
