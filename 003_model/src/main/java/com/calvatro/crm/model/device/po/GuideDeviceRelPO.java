package com.calvatro.crm.model.device.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * Persisted link between a guide user and a guide device; table guide_device_rel.
 */
public class GuideDeviceRelPO extends BasePO {

    /**
     * 导购员userId
     */
    private Long userId;

    /**
     * 导购设备Id(guide_device)
     */
    private Long guideDeviceId;

    /**
     * One row per guide and device pair. Both ids are boxed and stay null until set.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGuideDeviceId() {
        return guideDeviceId;
    }

    public void setGuideDeviceId(Long guideDeviceId) {
        this.guideDeviceId = guideDeviceId;
    }
}
