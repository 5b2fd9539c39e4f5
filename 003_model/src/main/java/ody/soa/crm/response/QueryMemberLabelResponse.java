package ody.soa.crm.response;

import io.swagger.annotations.ApiModel;

import ody.soa.util.IBaseModel;

/**
 * A member label of the queried systems and channels.
 */
@ApiModel("会员标签")
public class QueryMemberLabelResponse extends MemberLabelDetail implements IBaseModel<QueryMemberLabelResponse> {

    /**
     * Declared per class; the value in MemberLabelDetail does not cover this subclass.
     */
    private static final long serialVersionUID = 1L;
}
