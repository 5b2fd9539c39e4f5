package com.calvatro.mq.consumer;

import com.calvatro.mq.common.message.Destination;

/**
 * Stand-in for the MQ client's consumer factory.
 */
public interface ConsumerFactory {

    /**
     * A consumer of the destination in the group consumerId: each message of the topic goes to one
     * consumer of each group.
     */
    Consumer createLocalConsumer(Destination destination, String consumerId, ConsumerConfig config);
}
