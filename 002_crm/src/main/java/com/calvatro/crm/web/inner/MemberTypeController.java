/*
 * Lists member types for the back office, each paired with its membership levels. The endpoint
 * loads the types, optionally only one by id. It then loads the levels of all those types in a
 * single query, ordered by growth value descending. Each level is tagged with its type's name, the
 * levels are grouped by type code, and every type becomes a MemberTypeDTO holding its group.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.project.support.base.db.Q;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 会员类型信息表 前端控制器
 * </p>
 *
 */
@Api(value = "后台用户类型相关接口", tags = "后台用户类型相关接口")
@RestController
@RequestMapping(value = "memberType")
public class MemberTypeController {

    @Autowired
    private MemberTypeService memberTypeService;

    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;

    @ApiOperation(value = "列表查询用户类型信息", notes="后台用户类型列表或依赖此数据查询用户类型信息")
    @PostMapping("listMemberType")
    public BasicResult<List<MemberTypeDTO>> listMemberType(@RequestBody MemberTypeDTO param){
        // Only the id, name and type columns are read. Without a memberTypeId, every type is
        // listed.
        Q q = new Q("id", "name", "type");
        if(param.getMemberTypeId() != null){
            q.eq("id", param.getMemberTypeId());
        }
        List<MemberTypeVO> memberTypeList = memberTypeService.list(q);
        if(CollectionUtils.isEmpty(memberTypeList)){
            // With no types, success is returned with no data and the level query is skipped.
            return BasicResult.success();
        }
        List<Integer> memberTypes = memberTypeList.stream().map(MemberTypeVO::getType).collect(Collectors.toList());

        // 查询这些会员类型的会员等级，按成长值降序。再按会员类型分组
        List<UcMembershipLevelVO> memberLevelList = ucMembershipLevelService.list(new Q("id", "levelName", "memberType", "growthValue").desc("growthValue").in("memberType", memberTypes));
        // Collectors.toMap throws IllegalStateException when two types share a type code, so type
        // codes must be unique for this request to succeed.
        Map<Integer,String> nameMap = memberTypeList.stream().collect(Collectors.toMap(MemberTypeVO::getType, MemberTypeVO::getName));
        for(UcMembershipLevelVO uitem:memberLevelList){
            uitem.setMemberTypeStr(nameMap.get(uitem.getMemberType()));
        }

        Map<Integer, List<UcMembershipLevelVO>> memberLevelMap = memberLevelList.stream().collect(Collectors.groupingBy(UcMembershipLevelVO::getMemberType));
        return BasicResult.success(memberTypeList.stream().map(i->{
            MemberTypeDTO result = new MemberTypeDTO();
            result.setMemberType(i.getType());
            result.setMemberTypeName(i.getName());
            // A type with no levels has no group, so its level list is null, not empty.
            result.setMemberLevelList(memberLevelMap.get(i.getType()));
            result.setMemberTypeId(i.getId());
            return result;
        }).collect(Collectors.toList()));
    }

}
