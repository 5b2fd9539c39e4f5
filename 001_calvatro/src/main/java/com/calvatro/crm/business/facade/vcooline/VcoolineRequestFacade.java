/*
 * Wraps remote open API calls for chat accounts, friends, chatrooms, messages and moments behind
 * typed Java methods. Each method builds a parameter map and passes it to
 * VcoolineService.requestVcooline, along with an endpoint path from VcoolineApiConfig and a result
 * type, then interprets the reply. Failure handling differs by method: some log and return null or
 * an empty value, some throw business exceptions, and some let the checked exception propagate.
 * Replies read as a raw JSONObject are accepted only when their ret field equals
 * WechatConstant.OPEN_API_RESULT_OK.
 */
package com.calvatro.crm.business.facade.vcooline;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.calvatro.crm.business.service.vcooline.VcoolineService;
import com.calvatro.crm.model.group.constant.CrmUserGroupConstant;
import com.calvatro.crm.model.guide.config.VcoolineApiConfig;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.GetFriendRequestDTO;
import com.calvatro.crm.model.guide.dto.ListWechatChatroomByWechatDTO;
import com.calvatro.crm.model.guide.dto.OpenApiGetFriendResult;
import com.calvatro.crm.model.guide.dto.OpenApiListFriendExResult;
import com.calvatro.crm.model.guide.dto.WechatAccountDTO;
import com.calvatro.crm.model.guide.dto.WechatChatroomDTO;
import com.calvatro.crm.model.guide.dto.WechatFriendDTO;
import com.calvatro.crm.model.guide.dto.WechatSendMessageDTO;
import com.calvatro.crm.model.guide.po.WechatSendMessagePO;
import com.calvatro.crm.model.guide.vo.OpenApiSendMessageResult;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VcoolineRequestFacade {

    Logger logger = LoggerFactory.getLogger(VcoolineRequestFacade.class);

    @Resource
    private VcoolineService vcoolineService;
    /**
     * Supplies the endpoint path for each call; every method picks its own getter.
     */
    @Autowired
    private VcoolineApiConfig vcoolineApiConfig;

    /**
     * 请求Vcooline openapi，查询微信小号群
     * @param wechatAccountId
     * @return
     */
    public List<WechatChatroomDTO> listWechatChatroomByWechat(Long wechatAccountId) {
        // Stays null when the call fails, so callers get null, not an empty list, on error.
        List<WechatChatroomDTO> result = null;
        ImmutableMap<String, Object> param = ImmutableMap.of("wechatAccountId",wechatAccountId);
        try{
            // A null response would throw a NullPointerException on the next line, which the catch
            // below also logs and turns into a null result.
            ListWechatChatroomByWechatDTO response = vcoolineService.requestVcooline(Maps.newHashMap(param), vcoolineApiConfig.getListWechatChatroomByWechat(), ListWechatChatroomByWechatDTO.class);
            result = response.getWechatChatrooms();
        }catch(Exception e){
            OdyExceptionFactory.log(e);
            logger.error(String.format("查询微信小号群信息异常，入参信息：%s", JSON.toJSONString(param)), e);
        }
        return result;
    }


    /**
     * 请求Vcooline openapi,根据wechatId或者alias查找对应微信账号
     * @param wechatId
     * @param alias
     * @return
     */
    public WechatAccountDTO getWechatAccountId(String wechatId, String alias) {
        // At least one identifier is required; if both are null or empty, null is returned without
        // a remote call.
        if (StringUtils.isEmpty(wechatId) && StringUtils.isEmpty(alias)) {
            logger.warn("wechatId和alias不能同时为空");
            return null;
        }

        // defaultString turns a null identifier into an empty string, which keeps ImmutableMap.of
        // from rejecting a null value and means both keys are always sent.
        ImmutableMap<String, Object> param = ImmutableMap.of("wechatId",StringUtils.defaultString(wechatId),
                "alias",StringUtils.defaultString(alias));

        JSONObject response = null;
        try {
            response = vcoolineService.requestVcooline(Maps.newHashMap(param), vcoolineApiConfig.getGetWechatAccount(),JSONObject.class);
        }catch(Exception e){
            OdyExceptionFactory.log(e);
            logger.error(String.format("对应微信账号错误，入参信息：%s",JSON.toJSONString(param)), e);
            return null;
        }
        // 接口返回成功 && 挂了wechatAccount返回参数
        if(response != null && WechatConstant.OPEN_API_RESULT_OK.equals(response.get("ret")) && response.containsKey("wechatAccount")){
            return JSON.toJavaObject(response.getJSONObject("wechatAccount"), WechatAccountDTO.class);
        }else{
            logger.warn(String.format("对应微信账号不存在，入参信息：%s，返回内容：%s", JSON.toJSONString(param), response));
            return null;
        }
    }

    /**
     * Both message getters share getMessage and differ only in the endpoint path they pass.
     */
    public WechatSendMessagePO getFriendMessage(Long messageId) throws Exception {
        return getMessage(messageId,vcoolineApiConfig.getGetFriendMessage());
    }

    public WechatSendMessagePO getChatroomMessage(Long messageId) throws Exception {
        return getMessage(messageId,vcoolineApiConfig.getGetChatroomMessage());
    }

    /**
     * Unlike the lookups above, failures propagate to the caller, and a null result from the
     * service would throw a NullPointerException here.
     */
    public List<WechatFriendDTO> listFriendEx(Map<String, Object> params) throws Exception {
        OpenApiListFriendExResult result = vcoolineService.requestVcooline(params,vcoolineApiConfig.getListFriendEx(), OpenApiListFriendExResult.class);
        return result.getFriends();
    }

    public OpenApiSendMessageResult sendWechatMessage(WechatSendMessageDTO message) throws Exception{
        // The DTO is serialized and parsed back, so its bean properties become a JSONObject, which
        // as a Map serves directly as the request parameters.
        JSONObject params = JSON.parseObject(JSON.toJSONString(message));
        OpenApiSendMessageResult result = vcoolineService.requestVcooline(params, vcoolineApiConfig.getSendMessage(), OpenApiSendMessageResult.class);
        // A missing reply and a non-zero ret both become business exceptions, the second carrying
        // the remote error message; only ret equal to 0 counts as success.
        if (result == null) {
            throw OdyExceptionFactory.businessException("120037");
        }
        if (0 != result.getRet().intValue()) {
            throw OdyExceptionFactory.businessException("120038", result.getErrMsg());
        }
        return result;
    }

    /**
     * 根据消息id，获取消息内容
     * @param messageId
     * @return
     */
    private WechatSendMessagePO getMessage(Long messageId,String path) throws Exception {
        // A null id is rejected before any remote call is made.
        if(messageId == null){
            throw OdyExceptionFactory.businessException("120039");
        }
        ImmutableMap<String, Object> param = ImmutableMap.of("messageId",messageId);
        JSONObject response = vcoolineService.requestVcooline(Maps.newHashMap(param),path, JSONObject.class);
        // 接口返回成功 && 挂了message返回参数
        if(response != null && WechatConstant.OPEN_API_RESULT_OK.equals(response.get("ret")) && response.containsKey("message")){
            WechatSendMessagePO result = JSON.toJavaObject(response.getJSONObject("message"), WechatSendMessagePO.class);
            // The returned object carries the requested id, set from the argument rather than read
            // from the reply.
            result.setMessageId(messageId);
            return  result;
        }else{
            logger.error(String.format("消息不存在，messageId:%s，返回内容：%s",messageId,response));
            return null;
        }
    }

    public void createGroup(String groupName, String wechatId, Integer wechatAccountId, List<String> wechatIds){
        // Requires a group name, at least one of wechatId or wechatAccountId, and a non-empty
        // member list; each missing input raises the same business exception 120000.
        if (StringUtils.isBlank(groupName)) {
            throw OdyExceptionFactory.businessException("120000", new Object[0]);
        }
        if (StringUtils.isBlank(wechatId) && wechatAccountId == null) {
            throw OdyExceptionFactory.businessException("120000", new Object[0]);
        }
        if (CollectionUtils.isEmpty(wechatIds)) {
            throw OdyExceptionFactory.businessException("120000", new Object[0]);
        }

        Map<String, Object> param = new HashMap<>();
        // The shared chatroom-operate endpoint is told which operation to run by
        // chatroomOperateType; this method sends TYPE_7 and sendGroupNotice sends TYPE_5.
        param.put("chatroomOperateType", CrmUserGroupConstant.CreateGroup.TYPE_7);
        param.put("wechatId", wechatId);
        param.put("wechatAccountId", wechatAccountId);
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("chatroomName", groupName);
        extra.put("memberList", wechatIds);
        // The name and member ids travel as one JSON string in the extra field, not as separate
        // parameters.
        param.put("extra", JSON.toJSONString(extra));

        JSONObject response;
        try {
            response = vcoolineService.requestVcooline(param,vcoolineApiConfig.getChatroomOperate(), JSONObject.class);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(String.format("调用接口出错，入参：%s", JSON.toJSONString(param)), e);
            // Call failures and non-OK replies both end in business exception 120040, the first
            // keeping the original cause.
            throw OdyExceptionFactory.businessException(e,"120040");
        }
        if(response != null && WechatConstant.OPEN_API_RESULT_OK.equals(response.get("ret"))) {
            return;
        }
        throw OdyExceptionFactory.businessException("120040");

    }

    public void sendGroupNotice(String notice, Integer wechatAccountId, String wechatId, Long wechatChatroomId, String chatroomId){
        // Unlike createGroup, both sender identifiers and both chatroom identifiers are required,
        // so any blank or null one raises 120000.
        if (StringUtils.isBlank(wechatId) || wechatAccountId == null) {
            throw OdyExceptionFactory.businessException("120000", new Object[0]);
        }
        if (StringUtils.isBlank(chatroomId) || wechatChatroomId == null) {
            throw OdyExceptionFactory.businessException("120000", new Object[0]);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("chatroomOperateType", CrmUserGroupConstant.CreateGroup.TYPE_5);
        param.put("wechatId", wechatId);
        param.put("wechatAccountId", wechatAccountId);
        param.put("chatroomId", chatroomId);
        param.put("wechatChatroomId", wechatChatroomId);
        HashMap<String, Object> extra = new HashMap<>();
        // The notice text is sent as the announce field inside the JSON extra string.
        extra.put("announce", notice);
        param.put("extra", JSON.toJSONString(extra));

        JSONObject response;
        try {
            response = vcoolineService.requestVcooline(param, vcoolineApiConfig.getChatroomOperate(), JSONObject.class);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(String.format("调用接口出错，入参：%s", JSON.toJSONString(param)), e);
            // Errors map to 120041 in the same way that createGroup maps them to 120040.
            throw OdyExceptionFactory.businessException(e,"120041");
        }

        if(response != null && WechatConstant.OPEN_API_RESULT_OK.equals(response.get("ret"))) {
            return;
        }
        throw OdyExceptionFactory.businessException("120041");


    }


    public OpenApiGetFriendResult getFriend(GetFriendRequestDTO requestDTO){
        // A null request returns null without a remote call.
        if (requestDTO == null) {
            return null;
        }
        OpenApiGetFriendResult friendResult = null;
        Map<String, Object> param = Maps.newHashMap();
        // Only non-null criteria are put into the parameters, so the remote side receives just the
        // identifiers provided.
        if(requestDTO.getFriendAlias() != null){
            param.put("friendAlias", requestDTO.getFriendAlias());
        }
        if(requestDTO.getFriendWechatId() != null){
            param.put("friendWechatId", requestDTO.getFriendWechatId());
        }
        if(requestDTO.getWechatId() != null){
            param.put("wechatId", requestDTO.getWechatId());
        }
        if(requestDTO.getWechatAccountId() != null){
            param.put("wechatAccountId", requestDTO.getWechatAccountId());
        }
        if(requestDTO.getWechatFriendId()!=null){
            param.put("wechatFriendId",requestDTO.getWechatFriendId());
        }
        try{
            friendResult = vcoolineService.requestVcooline(param, vcoolineApiConfig.getGetFriend(), OpenApiGetFriendResult.class);
        }catch (Exception e){
            // Failures are logged and swallowed, so null is returned both for a null request and
            // for a failed call.
            OdyExceptionFactory.log(e);
            logger.error("调用获取单个好友接口返回信息,入参：{}，出错:{}", JSONObject.toJSONString(param),e);
        }
        return friendResult;

    }

    public void downloadMomentImages(Map<String,Object> param){
        try{
            // Sends the caller's parameters as given; the reply is only logged at debug level, and
            // any failure is logged and swallowed.
            Object result = vcoolineService.requestVcooline(param, vcoolineApiConfig.getDownloadMomentImages(), Object.class);
            logger.debug("发送朋友圈图片下载指令入参：{}, 出参：{}", JSONObject.toJSONString(param), JSONObject.toJSONString(result));

        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("发送朋友圈图片下载指令,入参：{}，报错:{}", JSONObject.toJSONString(param), e);
        }
    }

    public Map<String,Object> fetchMoment(Long wechatAccountId,String snsId,Integer count){

        Map<String, Object> param = Maps.newHashMap();
        // Sends the account id, the count and snsId as prevSnsId, with isTimeline fixed to true.
        param.put("wechatAccountId",wechatAccountId);
        param.put("count",count);
        param.put("prevSnsId",snsId);
        param.put("isTimeline", true);
        // Starts as an empty map, so a failed call returns an empty map rather than null.
        Map<String,Object> result = Maps.newHashMap();
        try{
            result = vcoolineService.requestVcooline(param, vcoolineApiConfig.getFetchMoment(), Map.class);
            logger.debug("发送朋友圈指令入参：{}, 出参：{}", JSONObject.toJSONString(param), JSONObject.toJSONString(result));
        }catch (Exception e){
            OdyExceptionFactory.log(e);
            logger.error("发送朋友圈指令,入参：{}，报错:{}", JSONObject.toJSONString(param),e);

        }
        return result;
    }

    /**
     * 功能描述：获取群和成员信息
     */
    public WechatChatroomDTO getGroupAndMember(Long wechatChatroomId) {
        // A null id is rejected with 120000 before any remote call.
        if (wechatChatroomId == null) {
            throw OdyExceptionFactory.businessException("120000", new Object[0]);
        }
        JSONObject response;
        Map<String, Object> param = Maps.newHashMap();
        param.put("wechatChatroomId", wechatChatroomId);
        try {
            response = vcoolineService.requestVcooline(param, vcoolineApiConfig.getGetChatroomAndMembers(), JSONObject.class);

            } catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error(String.format("调用接口出错，入参：%s", JSON.toJSONString(param)), e);
            throw OdyExceptionFactory.businessException(e,"120042");
        }
        // Success needs the OK ret and a non-null wechatChatroom value; call failures and every
        // other reply raise 120042.
        if (response != null && WechatConstant.OPEN_API_RESULT_OK.equals(response.get("ret"))
            && response.get("wechatChatroom") != null) {
            // The chatroom value is read as a string and parsed again, giving a JSONObject that is
            // then converted to WechatChatroomDTO.
            String wechatChatroomJson = response.getString("wechatChatroom");
            JSONObject parseObject = JSON.parseObject(wechatChatroomJson);
            return JSON.toJavaObject(parseObject, WechatChatroomDTO.class);
        }
        throw OdyExceptionFactory.businessException("120042");
    }

    /**
     * 朋友圈点赞、回复
     */
    public Map<String,Object> momentInteract(Map<String, Object> param) throws Exception {

        // The caller's parameters pass through unchanged, exceptions propagate, and the service's
        // reply map is returned as is.
        Map<String,Object> result = vcoolineService.requestVcooline(param, vcoolineApiConfig.getMomentInteract(), Map.class);
        logger.debug("朋友圈点赞/回复入参：{}, 出参：{}", JSONObject.toJSONString(param), JSONObject.toJSONString(result));
        return result;
    }

}
