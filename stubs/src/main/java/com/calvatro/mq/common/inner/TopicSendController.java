package com.calvatro.mq.common.inner;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.common.message.Message;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the MQ broker's entry for the other programs' producers: POST /mq/{topic} with the
 * message text as body puts it on the in-process topic bus, sent in the request's context (headers
 * companyId, userId, userName); answers how many consumer groups got it.
 */
@RestController
public class TopicSendController {

    @PostMapping("/mq/{topic}")
    public Map<String, Integer> send(@PathVariable("topic") String topic, @RequestBody String content) {
        int delivered = LocalTopicBus.getInstance().publish(new Message(UUID.randomUUID().toString(), Destination.topic(topic), content));
        return Collections.singletonMap("delivered", delivered);
    }
}
