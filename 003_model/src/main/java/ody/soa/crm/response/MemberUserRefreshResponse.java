/*
 * Answers a membership renewal with only its new validity deadline, held in one Date field that is
 * set and read through its accessors.
 */
package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import ody.soa.util.IBaseModel;

/**
 * The renewed membership deadline, as MemberLabelUserService.refresh answers it.
 */
@ApiModel("内购会员续期结果")
public class MemberUserRefreshResponse implements IBaseModel<MemberUserRefreshResponse> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("新的有效截止时间")
    private Date effectDeadline;

    /**
     * Returns the stored Date itself, so a caller that mutates it alters this response.
     */
    public Date getEffectDeadline() {
        return effectDeadline;
    }

    public void setEffectDeadline(Date effectDeadline) {
        this.effectDeadline = effectDeadline;
    }
}
