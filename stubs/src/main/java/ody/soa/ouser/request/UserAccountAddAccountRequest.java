package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.UserAccountService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of UserAccountService.addAccount: the entity and the kind of the
 * account to open.
 */
public class UserAccountAddAccountRequest extends SoaSdkRequest<UserAccountService, Boolean> implements IBaseModel<UserAccountAddAccountRequest> {

    private static final long serialVersionUID = 1L;

    /** 账户主体id（用户id） */
    private Long entityId;

    /** 账户主体类型 */
    private Integer entityType;

    /** 账户类型 */
    private Integer type;

    /** 账户子类型 */
    private Integer subType;

    @Override
    public String getClientMethod() {
        return "addAccount";
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }
}
