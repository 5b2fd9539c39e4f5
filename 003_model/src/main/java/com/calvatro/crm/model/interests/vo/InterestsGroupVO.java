package com.calvatro.crm.model.interests.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * <p>
 * 权益分组 VO
 * </p>
 * The benefits of a group are not a column of the group table; they are carried in
 * interestsList and stored as InterestsVO rows pointing back through groupId.
 */
@ApiModel(value = "权益分组VO")
public class InterestsGroupVO extends BaseVO {

    @ApiModelProperty(value = "权益分组名称")
    private String name;

    /**
     * Saving the group row alone stores none of these. Each InterestsVO needs groupId set to this
     * group's id.
     */
    @ApiModelProperty(value = "权益列表")
    @Transient
    private List<InterestsVO> interestsList;

    public List<InterestsVO> getInterestsList() {
        return interestsList;
    }

    public void setInterestsList(List<InterestsVO> interestsList) {
        this.interestsList = interestsList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
