/*
 * Handles new-friend-request events. For each id in wechatFriendIds it fetches the friend's
 * details through VcoolineRequestFacade.getFriend. When the reply is OK and holds both the friend
 * and the owning account, it maps them into a WechatNewFriendDTO and saves it with addWithTx. This
 * handler has no per-id catch, so an exception for one id stops the loop and propagates out of
 * process, leaving the remaining ids unhandled.
 */
package com.calvatro.crm.business.service.guide.handler.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.service.guide.WechatNewFriendService;
import com.calvatro.crm.business.service.guide.enums.WechatEventType;
import com.calvatro.crm.business.service.guide.handler.WechatEventHandler;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.GetFriendRequestDTO;
import com.calvatro.crm.model.guide.dto.OpenApiGetFriendResult;
import com.calvatro.crm.model.guide.dto.WechatAccountDTO;
import com.calvatro.crm.model.guide.dto.WechatFriendDTOForOpenApi;
import com.calvatro.crm.model.guide.dto.WechatNewFriendDTO;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * @Description wechator回调, vcooline上账号添加好友
 **/
@Component
public class NewFriendRequestHandler implements WechatEventHandler {
    /**
     * Payload key that holds the array of requesting friend ids.
     */
    private static final String VCOOLINE_NEW_FRIEND_KEY = "wechatFriendIds";

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Resource
    WechatNewFriendService friendService;

    @Override
    public boolean supports(WechatEventType eventType) {
        return WechatEventType.NewFriendRequest.equals(eventType);
    }

    @Override
    public void process(JSONObject data) throws Exception {
        // Null data or a missing key makes the call a no-op.
        if (data != null && data.get(VCOOLINE_NEW_FRIEND_KEY) != null) {
            List<Integer> friends = data.getJSONArray(VCOOLINE_NEW_FRIEND_KEY).toJavaList(Integer.class);
            for (Integer friendId : friends) {

                //调用wechator接口，获取好友详细信息
                GetFriendRequestDTO requestDTO = new GetFriendRequestDTO();
                requestDTO.setWechatFriendId(friendId);
                // One remote lookup is made per friend id, in array order.
                OpenApiGetFriendResult friendResult = vcoolineRequestFacade.getFriend(requestDTO);

                // Only replies whose ret equals OPEN_API_RESULT_OK go on. A null reply or any
                // other code skips the id without logging.
                if (friendResult != null && WechatConstant.OPEN_API_RESULT_OK.equals(friendResult.getRet())) {

                    WechatFriendDTOForOpenApi friend = friendResult.getFriend();
                    WechatAccountDTO accountDTO = friendResult.getWechatAccount();

                    // Both parts are required, because the saved record combines the owner
                    // account's ids with the friend's profile fields.
                    if (friend != null && accountDTO != null) {

                        WechatNewFriendDTO friendDTO = new WechatNewFriendDTO();
                        // The Integer ids from the reply are widened to long, so both the account
                        // id and the friend id must be non-null here.
                        friendDTO.setOwnerWechatAccountId(accountDTO.getId().longValue());
                        friendDTO.setOwnerWechatId(accountDTO.getWechatId());
                        // The friend's own id is stored as wechatAccountId, and the owner's id is
                        // kept in ownerWechatAccountId.
                        friendDTO.setWechatAccountId(friend.getId().longValue());
                        friendDTO.setWechatId(friend.getWechatId());
                        friendDTO.setGreeting(friend.getGreeting());
                        friendDTO.setAvatar(friend.getAvatar());
                        friendDTO.setAlias(friend.getAlias());
                        friendDTO.setGender(friend.getGender());
                        // Every saved request starts with status NEW_FRIEND_STATUS_1.
                        friendDTO.setStatus(WechatConstant.NEW_FRIEND_STATUS_1);

                        //保存新的好友信息
                        friendService.addWithTx(friendDTO);
                    }
                }
            }
        }
    }
}
