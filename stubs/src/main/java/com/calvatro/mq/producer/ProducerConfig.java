package com.calvatro.mq.producer;

/**
 * Stand-in for the MQ client's producer settings.
 */
public class ProducerConfig {

    private int syncRetryTimes;
    private int threadPoolSize = 1;
    private SendMode mode = SendMode.SYNC_MODE;

    public int getSyncRetryTimes() {
        return syncRetryTimes;
    }

    public void setSyncRetryTimes(int syncRetryTimes) {
        this.syncRetryTimes = syncRetryTimes;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public SendMode getMode() {
        return mode;
    }

    public void setMode(SendMode mode) {
        this.mode = mode;
    }
}
