/*
 * Adapts CRM account and user DTOs to SOA requests: each method fills or copies a request, passes
 * it to SoaSdk.invoke and copies the reply back into CRM types. The account methods take the type,
 * subtype and entity type from an AccountTypeEnum. The list and query methods write these values
 * onto the caller's VO, so that object is changed. Both user-ID lookups go through one private
 * helper into the paged conditions search.
 */
package com.calvatro.crm.business.facade.ouser;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.UserInfoResponseDTO;
import com.calvatro.crm.model.account.dto.UserInfoSearchDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.vo.UserAccountVO;

import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.ouser.request.UserAccountAddAccountRequest;
import ody.soa.ouser.request.UserAccountListAccountRequest;
import ody.soa.ouser.request.UserAccountProcessUserAccountRequest;
import ody.soa.ouser.request.UserAccountQueryUserAccountRequest;
import ody.soa.ouser.request.UserAccountUpdateUserAccountFlowChangeDetailRequest;
import ody.soa.ouser.request.UserGetUserOnlyByConditionsWithPageRequest;
import ody.soa.ouser.response.UserAccountListAccountResponse;
import ody.soa.ouser.response.UserGetUserOnlyByConditionsWithPageResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Service;

@Service
public class UserFacadeImpl implements UserFacade {

    @Override
    public void addAccount(Long userId, AccountTypeEnum accountTypeEnum) {
        // The user ID becomes the entity ID, and a null accountTypeEnum throws
        // NullPointerException on the getters below.
        UserAccountAddAccountRequest param = new UserAccountAddAccountRequest();
        param.setEntityId(userId);
        param.setEntityType(accountTypeEnum.getEntityType());
        param.setType(accountTypeEnum.getValue());
        param.setSubType(accountTypeEnum.getSubType());
        SoaSdk.invoke(param);
    }

    @Override
    public AccountDTO processAccount(AccountDTO accountDTO) {
        // The reply is copied into a new AccountDTO, not into the argument.
        return SoaSdk.invoke(new UserAccountProcessUserAccountRequest().copyFrom(accountDTO)).copyTo(new AccountDTO());
    }

    @Override
    public List<UserAccountVO> listAccount(UserAccountVO userAccountVO, AccountTypeEnum accountTypeEnum) {
        // These setters change the caller's object, and the enum's values then travel in the
        // copied request.
        userAccountVO.setType(accountTypeEnum.getValue());
        userAccountVO.setSubType(accountTypeEnum.getSubType());
        userAccountVO.setEntityType(accountTypeEnum.getEntityType());
        List<UserAccountListAccountResponse> invoke = SoaSdk.invoke(new UserAccountListAccountRequest().copyFrom(userAccountVO));
        return DeepCopier.copy(invoke, UserAccountVO.class);
    }

    @Override
    public UserAccountVO queryUserAccount(UserAccountVO userAccountVO, AccountTypeEnum accountTypeEnum) {
        userAccountVO.setType(accountTypeEnum.getValue());
        userAccountVO.setSubType(accountTypeEnum.getSubType());
        userAccountVO.setEntityType(accountTypeEnum.getEntityType());
        return SoaSdk.invoke(new UserAccountQueryUserAccountRequest().copyFrom(userAccountVO)).copyTo(new UserAccountVO());
    }

    @Override
    public List<UserInfoResponseDTO> getUserOnlyByConditionsWithPage(UserInfoSearchDTO userInfoDTO) {
        PageResponse<UserGetUserOnlyByConditionsWithPageResponse> invoke = SoaSdk.invoke(new UserGetUserOnlyByConditionsWithPageRequest().copyFrom(userInfoDTO));
        // Only the list of the current page is returned; the rest of the PageResponse is dropped.
        return DeepCopier.copy(invoke.getList(), UserInfoResponseDTO.class);
    }

    @Override
    public List<UserInfoResponseDTO> getUserInfoForUserId(List<Long> userIds) {
        // A null registration leaves that filter unset, unlike getPushUserInfoForUserId, which
        // passes true.
        return getUserInfoForUserId(userIds, null);
    }

    @Override
    public List<UserInfoResponseDTO> getPushUserInfoForUserId(List<Long> userIds) {
        return getUserInfoForUserId(userIds, true);
    }

    private List<UserInfoResponseDTO> getUserInfoForUserId(List<Long> userIds, Boolean registration) {
        UserInfoSearchDTO userInfoSearchDTO = new UserInfoSearchDTO();
        // Asking for page 1 with 99999 rows per page lets one call cover up to 99999 matching
        // users, since getUserOnlyByConditionsWithPage returns only that single page.
        userInfoSearchDTO.setCurrentPage(1);
        userInfoSearchDTO.setItemsPerPage(99999);
        userInfoSearchDTO.setUserIdList(userIds);
        // User type "2" and the company from SystemContext narrow the search, and the company ID
        // is read at call time.
        userInfoSearchDTO.setUserType("2");
        userInfoSearchDTO.setCompanyId(SystemContext.getCompanyId());
        userInfoSearchDTO.setRegistration(registration);

        return this.getUserOnlyByConditionsWithPage(userInfoSearchDTO);
    }


    @Override
    public void updateUserAccountFlowChangeDetail(String memberLevelName, Long id) {
        // The level name and the record ID are the only fields set on the request.
        UserAccountUpdateUserAccountFlowChangeDetailRequest param = new UserAccountUpdateUserAccountFlowChangeDetailRequest();
        param.setLevelName(memberLevelName);
        param.setId(id);
        SoaSdk.invoke(param);
    }
}
