/*
 * Empty serializable base type for results returned by the WeChat service.
 */
package com.calvatro.crm.model.guide.dto;

import java.io.Serializable;

/**
 * 微信服务-返回结果基础结构
 */
public class WechatResultDTO implements Serializable {
    private static final long serialVersionUID = 228344051267868534L;
}
