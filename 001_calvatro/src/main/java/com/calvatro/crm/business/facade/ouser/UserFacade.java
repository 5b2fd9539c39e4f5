/*
 * Declares account operations keyed by AccountTypeEnum, and user information lookups either by
 * search conditions or by a list of user IDs.
 */
package com.calvatro.crm.business.facade.ouser;

import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.UserInfoResponseDTO;
import com.calvatro.crm.model.account.dto.UserInfoSearchDTO;
import com.calvatro.crm.model.account.enums.AccountTypeEnum;
import com.calvatro.crm.model.account.vo.UserAccountVO;

import java.util.List;

public interface UserFacade {
    /**
     * The enum carries the type, subtype and entity type that classify the account.
     */
    void addAccount(Long userId, AccountTypeEnum accountTypeEnum);

    AccountDTO processAccount(AccountDTO accountDTO);

    List<UserAccountVO> listAccount(UserAccountVO userAccountVO, AccountTypeEnum accountTypeEnum);

    UserAccountVO queryUserAccount(UserAccountVO userAccountVO, AccountTypeEnum accountTypeEnum);

    List<UserInfoResponseDTO> getUserOnlyByConditionsWithPage(UserInfoSearchDTO userInfoDTO);

    List<UserInfoResponseDTO> getUserInfoForUserId(List<Long> userIds);

    /**
     * Takes a level name and a record ID; nothing is returned.
     */
    void updateUserAccountFlowChangeDetail(String memberLevelName, Long id);

    /**
     * Runs the same lookup as getUserInfoForUserId, but with the registration filter set to true.
     */
    List<UserInfoResponseDTO> getPushUserInfoForUserId(List<Long> userIds);
}
