package com.calvatro.mq.common.inner;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.common.message.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the MQ broker, inside the program: a message sent to a topic reaches every consumer
 * group (consumer id) started on that topic, one consumer of the group in turn, which handles it
 * on its own threads. A topic with no consumer drops the message.
 */
public final class LocalTopicBus {

    private static final Logger LOGGER = LoggerFactory.getLogger(LocalTopicBus.class);

    private static final LocalTopicBus INSTANCE = new LocalTopicBus();

    /**
     * topic -> consumer id -> the started consumers of that id.
     */
    private final Map<Destination, Map<String, Group>> topics = new ConcurrentHashMap<>();

    private LocalTopicBus() {
    }

    public static LocalTopicBus getInstance() {
        return INSTANCE;
    }

    public void subscribe(Destination destination, String consumerId, Subscriber subscriber) {
        topics.computeIfAbsent(destination, d -> new ConcurrentHashMap<>())
                .computeIfAbsent(consumerId, id -> new Group())
                .members.add(subscriber);
    }

    /**
     * Hands the message to one consumer of each group on its topic; returns how many got it.
     */
    public int publish(Message message) {
        Map<String, Group> groups = topics.get(message.getDestination());
        if (groups == null || groups.isEmpty()) {
            LOGGER.debug("No consumer on {}, message {} dropped", message.getDestination(), message.getMessageId());
            return 0;
        }
        int delivered = 0;
        for (Group group : groups.values()) {
            Subscriber subscriber = group.next();
            if (subscriber != null) {
                subscriber.deliver(message);
                delivered++;
            }
        }
        return delivered;
    }

    /**
     * A started consumer as the bus sees it.
     */
    public interface Subscriber {

        void deliver(Message message);
    }

    private static final class Group {

        private final List<Subscriber> members = new CopyOnWriteArrayList<>();
        private final AtomicInteger turn = new AtomicInteger();

        private Subscriber next() {
            int size = members.size();
            return size == 0 ? null : members.get(Math.floorMod(turn.getAndIncrement(), size));
        }
    }
}
