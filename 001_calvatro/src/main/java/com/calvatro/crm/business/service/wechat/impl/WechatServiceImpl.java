/*
 * Records WeChat official-account follow and unfollow events against a user's identity row.
 * Unsubscribe clears the subscribe flag. Subscribe sets the flag, then pulls the follower's
 * profile from WeChat by openId and copies location, subscription state and sex into the identity
 * and user tables. Failures are logged and turned into an error Result rather than thrown. The
 * exceptions are subscribe's first flag update and first profile fetch, which only log and carry
 * on.
 */
package com.calvatro.crm.business.service.wechat.impl;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.wechat.WechatService;
import com.calvatro.crm.model.user.enums.WechatUserSexEnum;
import com.calvatro.crm.model.user.po.UUserIdentityPO;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.weixin.mp.core.WechatApi;
import com.calvatro.weixin.mp.model.WechatUserInfo;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatServiceImpl implements WechatService {
    private static final Logger LOGGER = LoggerFactory.getLogger(WechatServiceImpl.class);

    @Autowired
    private UUserIdentityManage uUserIdentityManage;

    @Autowired
    private UUserMapper uUserMapper;

    @Override
    public Result unsubscribeWithTx(JSONObject param) {
        Long userId = param.getLong("userId");
        try {
            uUserIdentityManage.updateFieldsByParamWithTx(new UF("subscribe", 0).eq("userId", userId));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("保存用户取关微信公众号信息失败" + userId, e);
            return Result.error(e.getMessage());
        }
        return Result.OK;
    }

    @Override
    public Result subscribeWithTx(JSONObject param) {
        Long userId = param.getLong("userId");
        String openId = param.getString("FromUserName");
        WechatUserInfo wechatUserInfo = null;
        try {
            // Marks the follow with the current time; a failure here is only logged, so the
            // profile sync below still runs.
            uUserIdentityManage.updateFieldsByParamWithTx(new UF("subscribe", 1, "subscribeTime", new Date()).eq("userId", userId));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("更新用户是否关注公众号失败", e);
        }
        try {
            wechatUserInfo = WechatApi.getWechatUserInfo(openId);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("获取微信用户信息失败", e);
        }

        try {
            // A failed or empty first fetch clears the cached access token and retries once; a
            // second failure lands in the catch below.
            if (wechatUserInfo == null) {
                WechatApi.clearTokenCache();
                wechatUserInfo = WechatApi.getWechatUserInfo(openId);
            }

            UUserIdentityPO uUserIdentityPO = new UUserIdentityPO();
            uUserIdentityPO.setCountry(wechatUserInfo.getCountry());
            uUserIdentityPO.setProvince(wechatUserInfo.getProvince());
            uUserIdentityPO.setCity(wechatUserInfo.getCity());
            uUserIdentityPO.setSubscribe(wechatUserInfo.getSubscribe());
            // subscribe_time is read as seconds and suffixed with 000 to get milliseconds, so 12
            // becomes 12000; this overwrites the time set above.
            uUserIdentityPO.setSubscribeTime(new Date(Long.parseLong(wechatUserInfo.getSubscribe_time() + "000")));
            uUserIdentityPO.setUserId(userId);
            uUserIdentityManage.updateFieldsWithTx(uUserIdentityPO, "userId", "country", "province", "city", "subscribe", "subscribeTime");

            // The WeChat sex code is mapped through WechatUserSexEnum to the value stored on the
            // user record whose id is userId.
            uUserMapper.updateField(new UpdateFieldParam("sex", WechatUserSexEnum.getByWechatSex(wechatUserInfo.getSex()).getOdySex()).eq("id", userId));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            LOGGER.error("保存关注微信用户信息失败", e);
            return Result.error(e.getMessage());
        }

        return Result.OK;
    }


}
