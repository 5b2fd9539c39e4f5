/*
 * Starts follow-up work after a guide device is added. It runs only once the transaction that
 * published the event has committed. The listener reads the device from the event, passes its
 * wechat id to the member service and its wechat account id to the group service.
 */
package com.calvatro.crm.business.listener;

import com.calvatro.crm.business.service.guide.WechatGroupManage;
import com.calvatro.crm.business.service.guide.WechatMemberService;
import com.calvatro.crm.model.guide.po.GuideDevicePO;
import com.calvatro.project.event.EntityEvent;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

@Component
public class GuideDeviceEventListener {
    /**
     * SpEL filter: only ADD events whose source is a GuideDevicePO reach the method; all other
     * entity events are skipped.
     */
    private static final String GUIDE_DEVICE_EVENT = "#root.event.type == T(com.calvatro.project.event.EventType).ADD and #root.event.source instanceof T(com.calvatro.crm.model.guide.po.GuideDevicePO)";
    @Resource
    private WechatMemberService wechatMemberService;
    @Resource
    private WechatGroupManage wechatGroupManage;

    /**
     * AFTER_COMMIT means a rolled-back insert triggers nothing; with no active transaction Spring
     * skips the event by default.
     */
    @TransactionalEventListener(condition = GUIDE_DEVICE_EVENT, phase = TransactionPhase.AFTER_COMMIT)
    public void addGuideDevice(EntityEvent event) {
        GuideDevicePO guideDevice = (GuideDevicePO)event.getEntity();
        wechatMemberService.asyncCheckout(guideDevice.getWechatId());
        wechatGroupManage.asyncWechatGroupWithTx(guideDevice.getWechatAccountId());
    }
}
