/*
 * Ties a shopping-guide user to a guide device for device permission settings. It gets its id
 * through IBaseId<Long> and is marked as IEntity. userId and guideDeviceId are marked @NotNull,
 * and id has no such constraint, so a new link may be sent without it.
 */
package com.calvatro.crm.model.device.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 导购设备权限设置DTO
 * </p>
 */
@ApiModel("导购设备权限设置DTO")
public class GuideDeviceRelDTO implements IEntity, IBaseId<Long> {

    @ApiModelProperty
    private Long id;

    @NotNull
    @ApiModelProperty(value = "导购员userId",notes = "最大长度：19")
    private Long userId;

    @NotNull
    @ApiModelProperty(value = "导购设备Id(guide_device)",notes = "最大长度：19")
    private Long guideDeviceId;

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getGuideDeviceId() {
        return guideDeviceId;
    }

    public void setGuideDeviceId(Long guideDeviceId) {
        this.guideDeviceId = guideDeviceId;
    }
}
