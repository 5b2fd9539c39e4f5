/*
 * Response wrapper holding only the doctor list of screening items, with the same field name and
 * element type as the doctor field in UserGroupScreenItemVO.
 */
package com.calvatro.crm.model.group.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class DoctorGroupScreenItemVO {

    @ApiModelProperty(value = "筛查项", notes = "查询出的筛查项列表")
    private List<ScreenItemVO> doctorScreenItem;

    public List<ScreenItemVO> getDoctorScreenItem() {
        return doctorScreenItem;
    }

    public void setDoctorScreenItem(List<ScreenItemVO> doctorScreenItem) {
        this.doctorScreenItem = doctorScreenItem;
    }
}
