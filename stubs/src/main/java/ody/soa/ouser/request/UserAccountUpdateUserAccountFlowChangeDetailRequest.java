package ody.soa.ouser.request;

import ody.soa.SoaSdkRequest;
import ody.soa.ouser.UserAccountService;
import ody.soa.util.IBaseModel;

/**
 * Stand-in for the ouser request of UserAccountService.updateUserAccountFlowChangeDetail: a flow
 * and the member level name to record in its change detail.
 */
public class UserAccountUpdateUserAccountFlowChangeDetailRequest extends SoaSdkRequest<UserAccountService, Boolean> implements IBaseModel<UserAccountUpdateUserAccountFlowChangeDetailRequest> {

    private static final long serialVersionUID = 1L;

    /** 账户流水id */
    private Long id;

    /** 会员等级名称 */
    private String levelName;

    @Override
    public String getClientMethod() {
        return "updateUserAccountFlowChangeDetail";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
