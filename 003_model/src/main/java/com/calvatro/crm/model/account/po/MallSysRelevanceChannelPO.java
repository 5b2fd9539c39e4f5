/*
 * Holds one channel code beside the mall system code it belongs to, with any shared columns
 * inherited from BasePO.
 */
package com.calvatro.crm.model.account.po;

import com.calvatro.project.support.base.model.BasePO;

/**
 * 商品系统关联渠道: a channel and the mall system it belongs to.
 */
public class MallSysRelevanceChannelPO extends BasePO {

    /**
     * 渠道编码
     */
    private String channelCode;

    /**
     * 商品系统编码
     */
    private String mallSysCode;

    /**
     * Both codes are plain strings, and the class does not check that either one is set.
     */
    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }
}
