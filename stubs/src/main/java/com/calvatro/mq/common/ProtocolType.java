package com.calvatro.mq.common;

/**
 * Stand-in for the MQ client's message protocols: how a producer turns an object into the text a
 * consumer receives.
 */
public enum ProtocolType {
    JSON
}
