/*
 * Sends objects as JSON to MQ topics through one cached producer per topic code. sendMq reuses a
 * producer used within the last ten minutes and otherwise closes and recreates it, then sends
 * synchronously. A JVM shutdown hook closes every cached producer.
 */
package com.calvatro.crm.business.util;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.calvatro.crm.model.common.enums.ProducerMqTopicEnum;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.inner.exceptions.SendFailedException;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;
import com.calvatro.mq.producer.SendMode;
import com.calvatro.mq.producer.impl.ProducerFactoryImpl;

import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生产者工具类
 */
public class ProducerUtil {
    private static final Logger logger = LoggerFactory.getLogger(ProducerUtil.class);

    /**
     * 超时时间，默认10分钟延时刷新
     */
    private static final long TIMEOUT = 10 * 60 * 1000;

    /**
     * 缓存目前使用的生产者，key - <Pair<最近使用时间，Producer>>
     */
    private static final Map<String, Pair<Long, Producer>> producerMap = Maps.newConcurrentMap();

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!producerMap.isEmpty()) {
                // 服务关闭，把所有的生产者都关闭
                for (Pair<Long, Producer> pair : producerMap.values()) {
                    pair.getRight().close();
                }
                producerMap.clear();
            }
        }));
    }

    private ProducerUtil() {
    }

    /**
     * 发送到MQ供其他系统订阅
     *
     * @param messageObj 消息内容
     * @return
     */
    public static String sendMq(ProducerMqTopicEnum topic, Object messageObj) {
        // 过期或者没有生产者->创建
        ProducerConfig config = new ProducerConfig();

        config.setSyncRetryTimes(5);
        config.setThreadPoolSize(1);
        config.setMode(SendMode.SYNC_MODE);
        // compute runs atomically per key on the concurrent map, so two threads sending to one
        // topic cannot both create or close its producer. Example: with a last use at t, a send at
        // t + 700,000 ms closes the old producer and creates a new one, while a send at t +
        // 500,000 reuses it and sets the time to t + 500,000. The config only matters when a
        // producer is created.
        Pair<Long, Producer> pair = producerMap.compute(topic.getCode(), (k, v) -> {
            long now = System.currentTimeMillis();
            if (v != null) {
                long ctime = v.getLeft();
                if (now - ctime > TIMEOUT) {
                    // 超时，关闭并重新创建
                    v.getRight().close();
                    return Pair.of(now, ProducerFactoryImpl.getInstance().createProducer(Destination.topic(k), config));
                }
                // 未超时，沿用已有生产者并刷新使用时间
                return Pair.of(now, v.getRight());
            }
            return Pair.of(now, ProducerFactoryImpl.getInstance().createProducer(Destination.topic(k), config));
        });

        // 发送消息
        logger.debug("MQ消息-topic:" + topic + "开始生产，消息内容：" + JSON.toJSONString(messageObj));
        String result = null;
        try {
            result = pair.getRight().sendMessage(messageObj, ProtocolType.JSON);
        } catch (SendFailedException e) {
            // A SendFailedException is logged with code 001405 and not rethrown, so the method
            // returns null in that case.
            OdyExceptionFactory.log(e, "001405", topic, JSON.toJSONString(messageObj));
        }
        logger.debug("MQ消息-topic:" + topic + "生产成功，消息内容：" + JSON.toJSONString(messageObj) + ",返回结果：" + result);
        return result;
    }
}
