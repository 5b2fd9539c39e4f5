/*
 * REST endpoints under api/memberInstitution for managing member institutions: paged queries,
 * create, edit, delete, checks on whether relation codes are taken, a form view of one
 * institution, and level and growth-rule lookups. Each handler checks a few request fields and
 * then hands off to MemberInstitutionService, MallSysRelevanceMemberInstitutionService or
 * MemberLevelService, wrapping the outcome in a BasicResult. Most rejected input becomes a
 * business exception, with code "783001" for a title already in use and "105126" for missing
 * required data. The save and update handlers pick a service method by refType 1, 2 or 3. One test
 * route forwards a posted body to the MQ service only when a configuration flag is on.
 */
package com.calvatro.crm.web.api;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.calvatro.common.utils.CollectionUtil;
import com.calvatro.common.utils.numeric.LongUtil;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.instiution.MemberInstitutionService;
import com.calvatro.crm.business.service.member.MallSysRelevanceMemberInstitutionService;
import com.calvatro.crm.business.service.member.MemberLevelService;
import com.calvatro.crm.business.service.mq.impl.MqProcessServiceImpl;
import com.calvatro.crm.model.account.dto.MemberInstitutionDTO;
import com.calvatro.crm.model.account.po.MallSysRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.po.MemberInstitutionPO;
import com.calvatro.crm.model.account.po.MemberTypeRelevanceMemberInstitutionPO;
import com.calvatro.crm.model.account.vo.MemberInstitutionFormVo;
import com.calvatro.crm.model.account.vo.MemberInstitutionRelRecord;
import com.calvatro.crm.model.account.vo.MemberInstitutionVO;
import com.calvatro.crm.model.mallSys.dto.MemberCodeAndIdDTO;
import com.calvatro.crm.model.mallSys.dto.MemberParamVO;
import com.calvatro.crm.model.mallSys.dto.OutPutMemberLevel;
import com.calvatro.crm.model.mallSys.dto.UCMemberLevelDTO;
import com.calvatro.exception.factory.OdyExceptionFactory;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@Api(value = "后台会员体系相关接口", tags = "后台会员体系相关接口")
@RequestMapping("api/memberInstitution")
@RestController
public class ApiMemberInstitutionController {

    @Resource
    MemberInstitutionService memberInstitutionService;

    @Resource
    private MallSysRelevanceMemberInstitutionService mallSysRelevanceMemberInstitutionService;
    @Resource
    private MemberLevelService memberLevelService;
    @Resource
    private MqProcessServiceImpl mqProcessService;
    /**
     * Bound from crm.growth-test-route.enabled, with no default in the placeholder; it is read
     * only by the /Wtest handler to decide whether that route answers.
     */
    @Value("${crm.growth-test-route.enabled}")
    private boolean growthTestRoute;

    /**
     * 体系查询
     */
    @ApiOperation(value = "查询体系", notes = "根据条件查询会员体系")
    @PostMapping("queryInstitution")
    public BasicResult queryInstitution(@RequestBody MemberInstitutionVO memberInstitutionVO) {
        //查询列表
        PageInfo<MemberInstitutionVO> memberInstitutionVOPageInfo = memberInstitutionService.queryInstiution(memberInstitutionVO);

        // The service's PageInfo goes back unchanged, so the client gets the list together with
        // the paging fields PageInfo carries.
        return BasicResult.success(memberInstitutionVOPageInfo);

    }

    @ApiOperation(value = "查询体系", notes = "根据条件查询会员体系")
    @PostMapping("queryMultiInstitution")
    public BasicResult queryMultiInstitution(@RequestBody MemberInstitutionVO memberInstitutionVO) {
        //查询列表
        PageInfo<MemberInstitutionVO> memberInstitutionVOPageInfo = memberInstitutionService.queryMultiInstitution(memberInstitutionVO);

        // Same contract as queryInstitution, and even the Swagger text is shared; the only
        // difference is that the lookup goes through the service's queryMultiInstitution.
        return BasicResult.success(memberInstitutionVOPageInfo);

    }



    /**
     * 旧新增
     */
    public BasicResult initMemberSystemRecord(@RequestBody MemberInstitutionVO memberInstitutionVO) {

        //validate名称
        checkName(memberInstitutionVO.getTitle());

        //校验会员名称是否存在
        if (memberInstitutionService.getCountByTitle(memberInstitutionVO) > 0) {
            // Any existing institution whose title matches makes the count positive and rejects
            // the request.
            throw OdyExceptionFactory.businessException("783001");
        }
        // The insert returns the new institution's id, which is the only data sent back.
        Long resultId = memberInstitutionService.insertMerberRecord(memberInstitutionVO);


        return BasicResult.success(resultId);

    }

    /**
     * 根据关联类型，新增相关记录
     */
    @PostMapping("saveMemberInstitution")
    public BasicResult saveMemberInstitution(@RequestBody MemberInstitutionFormVo memberInstitution) {
        String title = memberInstitution.getTitle();
        //validate名称
        checkName(title);
        // 校验会员体系名称是否存在
        MemberInstitutionVO memberInstitutionVO = new MemberInstitutionVO();
        // The probe object carries only the title, so the duplicate count is taken for that title
        // alone.
        memberInstitutionVO.setTitle(title);
        if (memberInstitutionService.getCountByTitle(memberInstitutionVO) > 0) {
            throw OdyExceptionFactory.businessException("783001");
        }

        // refType is an Integer compared by unboxing, so it must be present; 1, 2 and 3 choose the
        // mall-system, channel and sub-channel save paths.
        Integer refType = memberInstitution.getRefType();
        boolean flag = true;
        if (refType == 1) {
            // 和MallsysCode有关的
            flag = memberInstitutionService.saveMallSysInsititutionWithTx(memberInstitution);

        } else if (refType == 2) {
            // 和ChannelCode有关的
            flag = memberInstitutionService.saveChannelInsititutionWithTx(memberInstitution);
        } else if (refType == 3) {
            // 和SubChannelCode有关的
            flag = memberInstitutionService.saveSubChannelInsititutionWithTx(memberInstitution);
        }


        // A false result from the chosen service call becomes a fail result rather than an
        // exception.
        if (!flag) {
            return BasicResult.fail("新增会员体系失败。");
        }
        return BasicResult.success(null);
    }

    /**
     * 更新访客适用范围
     */
    @PostMapping("updateVisitorScope")
    public BasicResult updateVisitorScope(@RequestBody MemberInstitutionFormVo memberInstitution) {
        Long memberInstitutionId = memberInstitution.getMemberInstitutionId();
        Integer applyVisitor = memberInstitution.getApplyVisitor();

        // Both fields are required, and a missing one is reported as a fail result instead of a
        // thrown exception.
        if (null == memberInstitutionId) {
            return BasicResult.fail("必传参数memberInstitutionId为空");
        }
        if (null == applyVisitor) {
            return BasicResult.fail("必传参数applyVisitor为空");
        }
        memberInstitutionService.updateVisitorScope(memberInstitutionId, applyVisitor);
        return BasicResult.success(null);
    }


    /**
     * 编辑保存会员体系
     */
    @PostMapping("updateMemberInstitution")
    public BasicResult updateMemberInstitution(@RequestBody MemberInstitutionFormVo memberInstitution) {
        Long memberInstitutionId = memberInstitution.getMemberInstitutionId();
        // The stored record is loaded before the title check because its current title decides
        // whether a duplicate check is needed at all.
        MemberInstitutionPO po = memberInstitutionService.getMemberInstitutionById(memberInstitutionId);
        // 校验会员体系名称是否存在
        // 判断名字是否重名
        String title = memberInstitution.getTitle();
        if (null == title) {
            throw OdyExceptionFactory.businessException("105126");
        }

        // The duplicate check runs only when the title changed, so an institution saved under its
        // own name does not count against itself. For example, if the stored title is "Gold",
        // resubmitting "Gold" skips the check, while changing it to "Silver" when another "Silver"
        // exists raises 783001.
        if (!po.getTitle().equals(memberInstitution.getTitle())) {
            MemberInstitutionVO memberInstitutionVO = new MemberInstitutionVO();
            memberInstitutionVO.setTitle(title);
            if (memberInstitutionService.getCountByTitle(memberInstitutionVO) > 0) {
                throw OdyExceptionFactory.businessException("783001");
            }
        }

        Integer refType = memberInstitution.getRefType();
        boolean flag = true;
        // Same refType dispatch as saveMemberInstitution, calling the update variants of the
        // service methods.
        if (refType == 1) {
            // 和MallsysCode有关的
            flag = memberInstitutionService.updateMallSysInsititutionWithTx(memberInstitution);

        } else if (refType == 2) {
            // 和ChannelCode有关的
            flag = memberInstitutionService.updateChannelInsititutionWithTx(memberInstitution);
        } else if (refType == 3) {
            // 和SubChannelCode有关的
            flag = memberInstitutionService.updateSubChannelInsititutionWithTx(memberInstitution);
        }
        if (!flag) {
            return BasicResult.fail("新增会员体系失败。");
        }
        return BasicResult.success(null);
    }


    /**
     * 更新会员体系修改状态
     */
    @PostMapping("updateMemberInstitutionState")
    public BasicResult updateMemberInstitutionState(@RequestBody MemberInstitutionFormVo memberInstitution) {
        Long memberInstitutionId = memberInstitution.getMemberInstitutionId();
        // The id goes to the service with no check here.
        memberInstitutionService.updateMemberInstitutionState(memberInstitutionId);
        return BasicResult.success(null);
    }

    /**
     * 删除会员体系
     */
    @PostMapping("deleteMemberinstitution")
    public BasicResult deleteMemberinstitution(@RequestBody MemberInstitutionFormVo memberInstitution) {
        Long memberInstitutionId = memberInstitution.getMemberInstitutionId();
        // Deletion is delegated by id alone; nothing else from the form is read.
        memberInstitutionService.deleteMemberInstitutionState(memberInstitutionId);
        return BasicResult.success(null);
    }


    /**
     * 校验关联编码是否已被占用
     */
    @PostMapping("checkMallSysInstitutionOccupy")
    public BasicResult checkMallSysInstitutionOccupy(@RequestBody MemberInstitutionFormVo memberInstitution) {

        Long memberInstitutionId = memberInstitution.getMemberInstitutionId();
        List<String> target = memberInstitution.getRefCode();
        Integer refType = memberInstitution.getRefType();

        // 如果更新，报错时，排除掉原来占用的
        if (null != memberInstitutionId) {
            List<MallSysRelevanceMemberInstitutionPO> relevanceArr = memberInstitutionService.getRelevanceByInstitutionId(memberInstitutionId);
            // Each stored relation becomes one code: mallSysCode when refCode is blank, otherwise
            // refUnionCode if present, otherwise refCode. For example, refCode "" with mallSysCode
            // "M1" gives "M1", and refCode "C1" with refUnionCode "U1" gives "U1".
            List<String> refCodes = relevanceArr.stream().map(r -> {
                String refCode = r.getRefCode();
                if (null == refCode || refCode.trim().isEmpty()) {
                    refCode = r.getMallSysCode();
                } else {
                    String refUnionCode = r.getRefUnionCode();
                    if (null == refUnionCode || refUnionCode.trim().isEmpty()) {
                        refCode = r.getRefCode();
                    } else {
                        refCode = refUnionCode;
                    }
                }
                return refCode;
            }).collect(Collectors.toList());

            if (null != target && null != refCodes && !refCodes.isEmpty()) {
                // removeAll edits the request's own list and drops every occurrence of each
                // matching code.
                target.removeAll(refCodes);
            }
        }

        if (null != target && !target.isEmpty()) {
            // Each remaining code is checked on its own with the request's refType. The check's
            // result is not read here, and success is returned once every code has been passed
            // through.
            for (String code : target) {
                MallSysRelevanceMemberInstitutionPO po = new MallSysRelevanceMemberInstitutionPO();
                po.setRefCode(code);
                po.setRefType(refType);
                memberInstitutionService.checkMallSysInstitutionOccupy(po);
            }

        }

        return BasicResult.success(null);
    }


    /**
     * 根据体系ID，获取相关信息
     */
    @PostMapping("getMemberInstitutionForm")
    public BasicResult<MemberInstitutionFormVo> getMemberInstitutionForm(@RequestBody MemberInstitutionFormVo memberInstitution) {

        Long memberInstitutionId = memberInstitution.getMemberInstitutionId();
        MemberInstitutionPO po = memberInstitutionService.getMemberInstitutionById(memberInstitutionId);

        MemberInstitutionFormVo vo = new MemberInstitutionFormVo();


        List<MallSysRelevanceMemberInstitutionPO> relevanceArr = memberInstitutionService.getRelevanceByInstitutionId(memberInstitutionId);
        List<MemberTypeRelevanceMemberInstitutionPO> memberTypeArr = memberInstitutionService.getMemberTypeRelevanceByInstitutionId(memberInstitutionId);
        Integer refType = null;
        // refType ends up as the last relation row's type, or stays null when the institution has
        // no relations.
        for (MallSysRelevanceMemberInstitutionPO p : relevanceArr) {
            refType = p.getRefType();
        }


        // A blank refCode falls back to sysChannelCode, and a non-blank refUnionCode takes
        // priority over either of them.
        List<String> refCodes = relevanceArr.stream().map(r -> {
            String refCode = r.getRefCode();
            if (null == refCode || refCode.trim().isEmpty()) {
                refCode = r.getSysChannelCode();
            }
            String refUnionCode = r.getRefUnionCode();
            if (null == refUnionCode || refUnionCode.trim().isEmpty()) {
                return refCode;
            } else {
                return refUnionCode;
            }


        }).collect(Collectors.toList());

        // 0L means no default; otherwise the first member type whose defaultMemberType flag is
        // non-null and non-zero is used.
        Long defaultMemberType = 0L;
        for (MemberTypeRelevanceMemberInstitutionPO p : memberTypeArr) {
            if (null != p.getDefaultMemberType() && 0 != p.getDefaultMemberType()) {
                defaultMemberType = p.getMemberTypeId();
                break;
            }


        }

        // Member type ids are returned as strings, in the order the relation rows arrive.
        List<String> memberTypes = memberTypeArr.stream().map(MemberTypeRelevanceMemberInstitutionPO::getMemberTypeId).map(l -> l.toString()).collect(Collectors.toList());

        vo.setTitle(po.getTitle());
        vo.setMemberInstitutionId(po.getId());
        vo.setRefType(refType);
        vo.setMemberType(memberTypes);
        vo.setRefCode(refCodes);
        vo.setDefaultType(defaultMemberType);
        vo.setApplyVisitor(po.getApplyVisitor());

        return BasicResult.success(vo);


    }


    @PostMapping("/initMemberInstitution")
    @ResponseBody
    public BasicResult initMemberSystem(@RequestBody MemberInstitutionRelRecord record) {

        checkName(record.getTitle());
        // A mall-system code list, a member-type list and a default type are all required; without
        // them the request falls through to 105126 below.
        if (!CollectionUtil.isEmpty(record.getMallSysCode()) && !CollectionUtil.isEmpty(record.getMemberType()) && record.getDefaultType() != null) {
            MemberInstitutionVO memberInstitutionVO = new MemberInstitutionVO();
            memberInstitutionVO.setTitle(record.getTitle());
            if (memberInstitutionService.getCountByTitle(memberInstitutionVO) > 0) {
                throw OdyExceptionFactory.businessException("783001");
            }

            // The relation data is checked before the institution row is inserted.
            memberInstitutionService.checkRelData(record);
            // The new id must be set on the record before initMerberSystemRecord, which writes the
            // relations for that institution.
            Long resultMemberId = memberInstitutionService.insertMerberRecord(memberInstitutionVO);
            record.setMemberInstitutionId(resultMemberId);

            memberInstitutionService.initMerberSystemRecord(record);
            record.setMemberInstitutionId(resultMemberId);
            return BasicResult.success(record);

        }
        throw OdyExceptionFactory.businessException("105126");
    }

    //获取默认会员等级
    @GetMapping("/getDefaultMemberType")
    public BasicResult<String> getDefaultMemberType(@RequestParam(value = "mallSysCode", required = false) String mallSysCode, @RequestParam(value = "sysChannelCode", required = false) String sysChannelCode) {
        // Both codes are optional query parameters. Only the first name in the list is used, and
        // an empty string is returned when there is none.
        List<String> defaultMemberType = mallSysRelevanceMemberInstitutionService.getDefaultMemberType(mallSysCode, sysChannelCode);
        String name = "";
        if (null != defaultMemberType && !defaultMemberType.isEmpty()) {
            name = defaultMemberType.get(0);
        }
        return BasicResult.success(name);
    }


    /**
     * 获取会员关系
     */
    @ApiOperation("获取会员关系")
    @PostMapping("queryRelevant")
    public BasicResult queryRelevant(@RequestBody MemberParamVO memberParamVO){
        // A blank param is answered as a success whose data is a message string, not as a fail
        // result.
        if(LongUtil.isBlank(memberParamVO.getParam())){
            return BasicResult.success("入参为空");
        }
        MemberCodeAndIdDTO memberCodeAndIdDTO = mallSysRelevanceMemberInstitutionService.listByMemberInstitutionId(memberParamVO);
        return BasicResult.success(memberCodeAndIdDTO);
    }

    /**
     * 批量查询会员等级接口
     */
    @ApiOperation("批量查询查询会员等级")
    @PostMapping("queryMemberLevel")
    public BasicResult queryMemberLevel(@RequestBody List<Long> mallSysCodeList) {
        List<OutPutMemberLevel> responseList = new ArrayList<>();
        // An empty or null list returns an empty list without calling the service.
        if (CollectionUtil.isEmpty(mallSysCodeList)) {
            return BasicResult.success(responseList);
        } else {
            responseList = memberLevelService.queryMemberLevel(mallSysCodeList);
        }
        return BasicResult.success(responseList);
    }

    /**
     * 根据业务渠道查询成长值规则
     */
    @ApiOperation("根据业务渠道查询成长值规则")
    @PostMapping("queryRule")
    @ResponseBody
    public BasicResult queryRule(@RequestBody List<String> salesChannelCode) {
        // An empty or null list returns an empty list without calling the service; otherwise the
        // service result is passed through untyped.
        if (CollectionUtil.isEmpty(salesChannelCode)) {
            return BasicResult.success(Lists.newArrayList());
        } else {
            Object o = memberLevelService.queryRule(salesChannelCode);
            return BasicResult.success(o);
        }

    }

    @ApiOperation("根据渠道code批量查询查询会员体系及其等级")
    @PostMapping("queryMemberLevelBySysCode")
    @ResponseBody
    public BasicResult queryMemberLevelBySysCode(@RequestBody String sysCode) {
        // With @RequestBody String the raw body text is bound as-is, so JSON quotes are kept if
        // the client sends them. StringUtils.isEmpty covers both null and "".
        if (StringUtils.isEmpty(sysCode)) {
            return BasicResult.success(Lists.newArrayList());
        } else {
            List<UCMemberLevelDTO> output = memberLevelService.queryMemberLevelBySysCode(sysCode);
            return BasicResult.success(output);
        }
    }


    /**
     * 对体系内的记录进行补录或者编辑相关联的渠道与商城。
     */
    @PostMapping("/addRelRecord")
    @ResponseBody
    public BasicResult initMemberSystemRecord(@RequestBody MemberInstitutionRelRecord mr) {
        // Three steps run in order: the request shape is checked (institution id, codes, types and
        // default are all required), then the relation data, and only then are the relation
        // records written.
        checkRelRecordData(mr);
        memberInstitutionService.checkRelData(mr);
        memberInstitutionService.initMerberSystemRecord(mr);
        return BasicResult.success();
    }


    /**
     * 清空并且在重新编辑体系。
     */
    @PostMapping("/reeditMemberInstitution")
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public BasicResult reeditMemberInstitution(@RequestBody MemberInstitutionRelRecord record) {
        // All checks run before anything is removed, so rejected input leaves the existing
        // institution data in place.
        checkName(record.getTitle());
        checkRelRecordData(record);
        memberInstitutionService.checkRelData(record);

        //清空以前的体系数据
        MemberInstitutionDTO memberInstitutionDTO = new MemberInstitutionDTO();
        memberInstitutionDTO.setId(record.getMemberInstitutionId());
        // The old institution data is cleared first and then rebuilt from the record. Because
        // rollbackFor covers every Exception, a failure while rebuilding also undoes the removal.
        memberInstitutionService.institutionRemove(memberInstitutionDTO);

        memberInstitutionService.reeditMemberInstitution(record);
        return BasicResult.success();
    }


    /**
     * 删除会员体系
     */
    @PostMapping("/removeMemberInstitution")
    @ResponseBody
    public BasicResult removeMemberInstitution(@RequestBody MemberInstitutionDTO memberInstitutionDTO) {
        // The whole DTO is passed to the service, which decides what identifies the institution to
        // delete.
        memberInstitutionService.delMemberInstitution(memberInstitutionDTO);
        return BasicResult.success();
    }

    /**
     * Only null is rejected, so an empty or blank title passes this check.
     */
    void checkName(String title) {
        if (title == null) {
            //空
            throw OdyExceptionFactory.businessException("105126");
        }
    }

    /**
     * Every one of the four conditions must hold for the request to pass; if any one fails, 105126
     * is raised.
     */
    void checkRelRecordData(MemberInstitutionRelRecord mr) {
        if (mr.getMemberInstitutionId() != null && !CollectionUtil.isEmpty(mr.getMallSysCode()) && !CollectionUtil.isEmpty(mr.getMemberType()) && mr.getDefaultType() != null) {

            return;
        }
        throw OdyExceptionFactory.businessException("105126");
    }

    @PostMapping("/Wtest")
    @ResponseBody
    public Object test(@RequestBody JSONObject content) throws Exception {
        // A test route: it gives growth for any posted order, so it answers only where a setting
        // turns it on.
        if (!growthTestRoute) {
            // Answering 404 when the flag is off makes the route look as if it does not exist.
            throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        }
        // The posted JSON is handed to the MQ service unchanged, and 0 is returned whatever that
        // call does, unless it throws.
        mqProcessService.sendGrowth(content);

        return 0;
    }

}
