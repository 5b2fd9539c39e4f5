/*
 * Serves back-office POST endpoints under userInfo for paged user lists, user type, level and
 * detail lookups, and member level changes. Each endpoint checks its required input, delegates to
 * UUserIdentityManage and wraps the outcome in BasicResult. A missing id, id list or level is
 * rejected by throwing a business exception with code 120000. getDetail reuses listDetail with a
 * one-element id list, takes the first match and masks the mobile number before returning it.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.user.dto.MemberAdjustLevelDTO;
import com.calvatro.crm.model.user.dto.UserDTO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户服务
 */
@Api(value = "后台用户信息相关", tags = "后台用户信息相关")
@RequestMapping("userInfo")
@RestController
public class UserInfoController {

    @Autowired
    private UserFacade userFacade;
    @Autowired
    private UUserIdentityManage uUserIdentityManage;

    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;
    @Autowired
    private MemberTypeService memberTypeService;

    @ApiOperation(value = "列表分页查询用户信息", notes = "列表分页查询用户信息")
    @PostMapping("listUser")
    public BasicResult<List<UserVO>> listUser(@RequestBody UserDTO userDTO) {
        // The service does the paging. Both the page's rows and the overall total go into
        // BasicResult, so the caller gets the count along with the current page.
        PageResult<UserVO> result = uUserIdentityManage.listUser(userDTO);
        return BasicResult.success(result.getListObj(), result.getTotal());
    }

    @ApiOperation(value = "根据用户id获取用户类型信息", notes = "根据用户id获取用户类型信息")
    @PostMapping("getUserType")
    public BasicResult<UserVO> getUserType(@RequestBody UserVO userVO) {
        if (userVO.getUserId() == null) {
            throw OdyExceptionFactory.businessException("120000");
        }
        UserVO userType = uUserIdentityManage.getUserType(userVO);
        return BasicResult.success(userType);
    }

    @ApiOperation(value = "根据用户id获取用户详细信息", notes = "根据用户id获取用户详细信息")
    @PostMapping("getDetail")
    public BasicResult<UserDTO> getDetail(@RequestBody UserDTO param) throws Exception {
        if (param.getUserId() == null) {
            throw OdyExceptionFactory.businessException("120000");
        }

        // Wraps the single id in a list so that listDetail, which requires userIdList, can serve
        // this request. Any userIdList already on the request is overwritten.
        param.setUserIdList(Collections.singletonList(param.getUserId()));
        BasicResult<List<UserDTO>> listDetail = listDetail(param);
        // A null or empty result means no user matched the id, and this is reported with code
        // 120009 instead of returning null.
        if (CollectionUtils.isEmpty(listDetail.getData())) {
            throw OdyExceptionFactory.businessException("120009");
        }
        // Only the first entry is returned; any further entries are dropped.
        UserDTO dto = listDetail.getData().get(0);
        String phone = dto.getMobile();
        // Masking applies only to non-blank values of exactly 11 characters. The pattern keeps the
        // first three and last four digits, so 13812345678 becomes 138****5678. Strings of other
        // lengths, or 11 characters that are not all digits, come back unchanged.
        if (StringUtils.isNotBlank(phone) && phone.length() == 11) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        dto.setMobile(phone);
        return BasicResult.success(dto);
    }

    @ApiOperation(value = "根据用户id获取用户等级", notes = "根据用户id获取用户等级")
    @PostMapping("getUserlevel")
    public BasicResult<UserVO> getUserlevel(@RequestBody UserVO param) throws Exception {
        if (param.getUserId() == null) {
            throw OdyExceptionFactory.businessException("120000");
        }

        UserVO userlevel = uUserIdentityManage.getUserlevel(param);
        return BasicResult.success(userlevel);
    }

    @ApiOperation(value = "批量-根据用户id获取用户详细信息", notes = "批量-根据用户id获取用户详细信息")
    @PostMapping("listDetail")
    public BasicResult<List<UserDTO>> listDetail(@RequestBody UserDTO param) throws Exception {
        // Only a null list is rejected; an empty list is passed on to the service as it is.
        if (param.getUserIdList() == null) {
            throw OdyExceptionFactory.businessException("120000");
        }
        List<UserDTO> list = uUserIdentityManage.listDetail(param);
        return BasicResult.success(list);
    }

    @ApiOperation(value = "调整用户等级信息", notes = "调整用户等级信息, 如会员详情设置用户等级")
    @PostMapping("adjustMemberLevel")
    public BasicResult adjustMemberLevel(@RequestBody MemberAdjustLevelDTO memberAdjustLevelDTO) throws Exception {
        // Both the target id list and the new level are required. An empty id list or a missing
        // level fails with code 120000 before any adjustment is attempted.
        if (CollectionUtils.isEmpty(memberAdjustLevelDTO.getIdList())) {
            throw OdyExceptionFactory.businessException("120000");
        }
        if (memberAdjustLevelDTO.getMemberLevel() == null) {
            throw OdyExceptionFactory.businessException("120000");
        }

        // The endpoint returns a success without data once the service call completes without
        // throwing.
        uUserIdentityManage.adjustMemberLevelWithTx(memberAdjustLevelDTO);
        return BasicResult.success();
    }
}
