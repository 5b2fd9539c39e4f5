package com.calvatro.crm.model.user.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;

/**
 * <p>
 * 联合登录表 VO
 * </p>
 */
@ApiModel(value = "联合登录表VO")
public class UUnionLoginVO extends BaseVO {
}
