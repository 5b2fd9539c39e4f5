package com.calvatro.mq.consumer;

/**
 * Stand-in for the MQ client's consumer: a listener that receives the messages of its topic once
 * started.
 */
public interface Consumer {

    void setListener(MessageListener listener);

    void start();
}
