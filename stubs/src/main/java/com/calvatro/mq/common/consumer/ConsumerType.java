package com.calvatro.mq.common.consumer;

/**
 * Stand-in for the MQ client's consumer acknowledge modes.
 */
public enum ConsumerType {
    CLIENT_ACKNOWLEDGE
}
