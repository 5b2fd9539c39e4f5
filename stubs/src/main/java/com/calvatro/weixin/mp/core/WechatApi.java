package com.calvatro.weixin.mp.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.weixin.mp.model.TemplateMessageSend;
import com.calvatro.weixin.mp.model.WechatMemberCard;
import com.calvatro.weixin.mp.model.WechatUserInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the WeChat official account API: calls nothing and logs what would be sent. A
 * follower asked for is one subscribed now, of unknown sex and region; member cards created are
 * kept in memory under a new card id, updated and read back as JSON.
 */
public final class WechatApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(WechatApi.class);

    private static final Map<String, JSONObject> CARDS = new ConcurrentHashMap<>();

    private WechatApi() {
    }

    public static void sendTemplateMessage(TemplateMessageSend message) {
        LOGGER.info("WeChat template message (not sent): {}", JSON.toJSONString(message));
    }

    public static WechatUserInfo getWechatUserInfo(String openId) {
        WechatUserInfo info = new WechatUserInfo();
        info.setOpenid(openId);
        info.setSubscribe(1);
        info.setSubscribe_time(System.currentTimeMillis() / 1000);
        info.setSex(0);
        return info;
    }

    public static void clearTokenCache() {
        LOGGER.info("WeChat access token cache cleared (none kept)");
    }

    /** Keeps the card and answers its new card id. */
    public static String createMemberCard(WechatMemberCard card) {
        String cardId = "p" + UUID.randomUUID().toString().replace("-", "");
        JSONObject json = (JSONObject) JSON.toJSON(card);
        json.put("card_id", cardId);
        CARDS.put(cardId, json);
        LOGGER.info("WeChat member card created (not sent): {}", json);
        return cardId;
    }

    /** Replaces the given (non-null) values of the card. */
    public static void updateMemberCard(WechatMemberCard card, String cardId) {
        // An unknown card id starts a new card here, where WeChat answers an error for a card id
        // it never issued.
        JSONObject json = CARDS.computeIfAbsent(cardId, id -> new JSONObject());
        json.putAll(JSON.parseObject(JSON.toJSONString(card)));
        json.put("card_id", cardId);
        LOGGER.info("WeChat member card updated (not sent): {}", json);
    }

    /** The card as JSON, or null for a card not created here. */
    public static String getCard(String cardId) {
        JSONObject json = CARDS.get(cardId);
        return json == null ? null : json.toJSONString();
    }
}
