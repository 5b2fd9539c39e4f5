package com.calvatro.mq.consumer;

import com.calvatro.mq.common.consumer.ConsumerType;

/**
 * Stand-in for the MQ client's consumer settings: acknowledge mode and the number of threads that
 * handle messages.
 */
public class ConsumerConfig {

    private ConsumerType consumerType = ConsumerType.CLIENT_ACKNOWLEDGE;
    private int threadPoolSize = 1;

    public ConsumerType getConsumerType() {
        return consumerType;
    }

    public void setConsumerType(ConsumerType consumerType) {
        this.consumerType = consumerType;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
