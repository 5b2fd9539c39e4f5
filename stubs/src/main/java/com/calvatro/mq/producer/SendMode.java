package com.calvatro.mq.producer;

/**
 * Stand-in for the MQ client's send modes.
 */
public enum SendMode {
    SYNC_MODE
}
