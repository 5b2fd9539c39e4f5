/*
 * Holds the settings for calling an external WeChat management API, all as plain strings: two
 * credential values, a base address, and one string per remote operation such as fetching moments,
 * downloading moment images, friend and chatroom queries and sending messages. Callers fill
 * objects through the setters and read them back through the getters. Nothing is checked or
 * defaulted, so any field left unset reads as null. Serializable lets the whole set of settings be
 * stored or passed between processes as one object.
 */
package com.calvatro.crm.model.guide.config;

import java.io.Serializable;

/**
 * [vcooline api]
 *
 */
public class VcoolineApiConfig implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 500489599420217235L;

    /**
     * accountSecret and signkey hold credential strings, and their getters hand them back exactly
     * as stored.
     */
    private String accountSecret;
    private String signkey;
    /**
     * Base address of the service. The class never joins it with the per-operation strings below,
     * so combining them is left to the caller.
     */
    private String api;
    /**
     * Each field from here down to getChatroomAndMembers names one remote operation. Nothing maps
     * operations generically, so adding one means adding a field together with its getter and
     * setter.
     */
    private String fetchMoment;
    private String downloadMomentImages;
    private String momentInteract;
    private String acceptFriendRequest;
    private String getFriend;
    private String getWechatAccount;
    private String getFriendMessage;
    private String getChatroomMessage;
    private String listFriendEx;
    private String sendMessage;
    private String listWechatChatroomByWechat;
    private String chatroomOperate;
    private String getChatroomAndMembers;

    public String getAccountSecret() {
        return accountSecret;
    }

    public void setAccountSecret(String accountSecret) {
        this.accountSecret = accountSecret;
    }

    public String getSignkey() {
        return signkey;
    }

    public void setSignkey(String signkey) {
        this.signkey = signkey;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getFetchMoment() {
        return fetchMoment;
    }

    public void setFetchMoment(String fetchMoment) {
        this.fetchMoment = fetchMoment;
    }

    public String getDownloadMomentImages() {
        return downloadMomentImages;
    }

    public void setDownloadMomentImages(String downloadMomentImages) {
        this.downloadMomentImages = downloadMomentImages;
    }

    public String getMomentInteract() {
        return momentInteract;
    }

    public void setMomentInteract(String momentInteract) {
        this.momentInteract = momentInteract;
    }

    public String getAcceptFriendRequest() {
        return acceptFriendRequest;
    }

    public void setAcceptFriendRequest(String acceptFriendRequest) {
        this.acceptFriendRequest = acceptFriendRequest;
    }

    /**
     * The getter repeats the get prefix because the field name itself starts with get. JavaBeans
     * binders therefore see a property called getFriend backed by this pair.
     */
    public String getGetFriend() {
        return getFriend;
    }

    public void setGetFriend(String getFriend) {
        this.getFriend = getFriend;
    }

    public String getGetWechatAccount() {
        return getWechatAccount;
    }

    public void setGetWechatAccount(String getWechatAccount) {
        this.getWechatAccount = getWechatAccount;
    }

    public String getGetFriendMessage() {
        return getFriendMessage;
    }

    public void setGetFriendMessage(String getFriendMessage) {
        this.getFriendMessage = getFriendMessage;
    }

    public String getGetChatroomMessage() {
        return getChatroomMessage;
    }

    public void setGetChatroomMessage(String getChatroomMessage) {
        this.getChatroomMessage = getChatroomMessage;
    }

    public String getListFriendEx() {
        return listFriendEx;
    }

    public void setListFriendEx(String listFriendEx) {
        this.listFriendEx = listFriendEx;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getListWechatChatroomByWechat() {
        return listWechatChatroomByWechat;
    }

    public void setListWechatChatroomByWechat(String listWechatChatroomByWechat) {
        this.listWechatChatroomByWechat = listWechatChatroomByWechat;
    }

    public String getChatroomOperate() {
        return chatroomOperate;
    }

    public void setChatroomOperate(String chatroomOperate) {
        this.chatroomOperate = chatroomOperate;
    }

    public String getGetChatroomAndMembers() {
        return getChatroomAndMembers;
    }

    public void setGetChatroomAndMembers(String getChatroomAndMembers) {
        this.getChatroomAndMembers = getChatroomAndMembers;
    }
}
