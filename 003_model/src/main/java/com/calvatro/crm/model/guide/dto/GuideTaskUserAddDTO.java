/*
 * Request to create one guide task for several guides. Unlike the entity DTOs it has no id: the
 * shared task fields sit at the top, and the per-guide entries sit in userList.
 */
package com.calvatro.crm.model.guide.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * A guide task to create for several guides at once; name, type, targetNumber and content are
 * copied onto every entry of userList.
 */
@ApiModel(value = "微信导购任务新增DTO")
public class GuideTaskUserAddDTO {

    @ApiModelProperty("任务名称")
    private String name;

    /**
     * 1 is a sales task and 2 a new member drive.
     */
    @ApiModelProperty("任务类型1-销售额2-会员拉新")
    private Integer type;

    /**
     * A BigDecimal, so a sales target keeps exact decimals (for example 1234.50), while a member
     * count uses the same field as a whole number.
     */
    @ApiModelProperty("任务指标")
    private BigDecimal targetNumber;

    @ApiModelProperty("任务内容")
    private String content;

    /**
     * Returned as stored, not copied. An empty or null list leaves no entry for the shared task
     * fields to be copied onto.
     */
    @ApiModelProperty("绑定的导购员")
    private List<GuideTaskUserDTO> userList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getTargetNumber() {
        return targetNumber;
    }

    public void setTargetNumber(BigDecimal targetNumber) {
        this.targetNumber = targetNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<GuideTaskUserDTO> getUserList() {
        return userList;
    }

    public void setUserList(List<GuideTaskUserDTO> userList) {
        this.userList = userList;
    }
}
