/*
 * Maps profile field constants to String keys: twenty numbered user_topic keys plus three others.
 * get returns a constant's key, and getByKey checks whether a String is one of those keys.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

public enum  TopicProfileField implements Serializable {

    content_topic1("user_topic1"),
    content_topic2("user_topic2"),
    content_topic3("user_topic3"),
    content_topic4("user_topic4"),
    content_topic5("user_topic5"),
    content_topic6("user_topic6"),
    content_topic7("user_topic7"),
    content_topic8("user_topic8"),
    content_topic9("user_topic9"),
    content_topic10("user_topic10"),
    content_topic11("user_topic11"),
    content_topic12("user_topic12"),
    content_topic13("user_topic13"),
    content_topic14("user_topic14"),
    content_topic15("user_topic15"),
    content_topic16("user_topic16"),
    content_topic17("user_topic17"),
    content_topic18("user_topic18"),
    content_topic19("user_topic19"),
    content_topic20("user_topic20"),
    content_disease("medical_desease"),
    channel_search("channel_code"),
    medical_desease_not_oneself("medical_desease_not_oneself");


    private final String key;

    TopicProfileField(String key) {
        this.key = key;
    }

    public String get() {
        return key;
    }

    /**
     * Returns the key String itself, not a constant, and only when it exactly equals some
     * constant's key. Otherwise it returns null. For example, "user_topic3" returns "user_topic3",
     * while the constant name "content_topic3" returns null because matching is done on keys.
     */
    public static String getByKey(String key) {
        for (TopicProfileField topicProfileField : TopicProfileField.values()) {
            if (topicProfileField.get().equals(key)) {
                return key;
            }
        }
        return null;
    }
}
