package com.calvatro.crm.model.memberLabel.dto;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * <p>
 * 会员标签用户列表 DTO
 * </p>
 * Row of the label member list as the list query returns it.
 */
@ApiModel(value = "会员标签用户列表DTO")
public class UMemberLabelUserDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
