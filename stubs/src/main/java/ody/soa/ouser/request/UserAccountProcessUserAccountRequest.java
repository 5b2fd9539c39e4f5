package ody.soa.ouser.request;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.UserAccountService;
import ody.soa.ouser.response.UserAccountProcessUserAccountResponse;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of UserAccountService.processUserAccount: one change of a user's
 * account; the process type names the account and whether the amount is added or deducted.
 */
public class UserAccountProcessUserAccountRequest extends SoaSdkRequest<UserAccountService, UserAccountProcessUserAccountResponse> implements IBaseModel<UserAccountProcessUserAccountRequest> {

    private static final long serialVersionUID = 1L;

    /** 账户主体id（用户id） */
    private Long entityId;

    /** 变动数量（正数） */
    private BigDecimal amount;

    /** 业务操作类型 */
    private Integer processType;

    /** 唯一标识：同一账户、同一操作类型下只处理一次 */
    private String uniqueIdentification;

    /** 流水详情 */
    private JSONObject processDetail;

    /** 为 true 时扣减可使余额为负 */
    private Boolean autoNegative;

    @Override
    public String getClientMethod() {
        return "processUserAccount";
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public String getUniqueIdentification() {
        return uniqueIdentification;
    }

    public void setUniqueIdentification(String uniqueIdentification) {
        this.uniqueIdentification = uniqueIdentification;
    }

    public JSONObject getProcessDetail() {
        return processDetail;
    }

    public void setProcessDetail(JSONObject processDetail) {
        this.processDetail = processDetail;
    }

    public Boolean getAutoNegative() {
        return autoNegative;
    }

    public void setAutoNegative(Boolean autoNegative) {
        this.autoNegative = autoNegative;
    }
}
