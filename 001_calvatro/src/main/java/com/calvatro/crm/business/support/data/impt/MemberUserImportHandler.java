/*
 * Imports rows that assign a phone number to a member label, and gives each accepted row a label
 * membership that expires after the label's configured term. importData first loads every label
 * named in the rows, then hands the rows to validate, which records a row-numbered error for each
 * bad row and removes those rows from the caller's list. The rows left are saved one at a time
 * through the label-user service, each with an active state and a deadline from getEffectDeadline.
 * The collected errors are returned so the caller can report them.
 */
package com.calvatro.crm.business.support.data.impt;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.mapper.ouser.UMemberLabelUserMapper;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.service.memberLabel.MemberLabelService;
import com.calvatro.crm.business.service.memberLabel.UMemberLabelUserService;
import com.calvatro.crm.model.memberLabel.dto.MemberUserExcelDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelVO;
import com.calvatro.crm.model.memberLabel.vo.UMemberLabelUserVO;
import com.calvatro.crm.model.user.po.UUserPO;
import com.calvatro.crm.model.util.MemberLabelEnum;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.IAsyncDataImportHandler;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.util.AESUtil3;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 内购会员人员导入
 */
@Component("memberUserImportHandler")
public class MemberUserImportHandler implements IAsyncDataImportHandler<MemberUserExcelDTO> {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Resource
    private IAsyncDataImportAware<MemberUserExcelDTO> dataImportAware;

    @Resource
    private MemberLabelService memberLabelService;
    @Resource
    private UMemberLabelUserService uMemberLabelUserService;
    @Autowired
    private UUserMapper uUserMapper;
    @Autowired
    private UMemberLabelUserMapper mapper;

    /**
     * Depends on validate mutating data: the save loop below sees only the rows that passed every
     * check.
     */
    @Override
    public List<ExcelMsg> importData(List<MemberUserExcelDTO> data, DataImportParam param) throws Exception {
        long timeStart = System.currentTimeMillis();
        //查询出所有的标签名称列表
        List<String> memberLabelNameList = data.stream().map(e -> e.getMemberLabelName()).collect(Collectors.toList());
        // One lookup for all label names, so the per-row matching below runs in memory instead of
        // querying per row.
        List<MemberLabelVO> vos = memberLabelService.getListByNames(memberLabelNameList);
        //校验并移除不合格的数据
        List<ExcelMsg> errors = validate(data, vos);
        for (MemberUserExcelDTO dto : data) {
            Optional<MemberLabelVO> first = vos.stream().filter(item -> item.getLabelName().equals(dto.getMemberLabelName())).findFirst();
            // validate drops any row whose label name is missing from vos, so a matching label
            // always exists for the rows left here.
            MemberLabelVO memberLabelVO = first.get();
            UMemberLabelUserVO vo = new UMemberLabelUserVO();
            vo.setMobile(dto.getMobile());
            vo.setMemberLabelId(memberLabelVO.getId());
            //获取生效截止期
            Date effectDeadline = getEffectDeadline(memberLabelVO);
            vo.setEffectDeadline(effectDeadline);
            // Every imported membership starts in LABEL_STATE_1.
            vo.setLabelState(MemberLabelEnum.LABEL_STATE_1.getType());
            // Rows are saved one by one, so a failure part way leaves earlier rows saved.
            uMemberLabelUserService.saveMemberUser(vo);
        }

        long timeEnd = System.currentTimeMillis();
        // Integer division truncates, so an import under one second logs 0s.
        long allTime = (timeEnd - timeStart) / 1000;
        logger.info("本次解析{}条数据耗费时间：{}s", data.size(), allTime);

        // Both branches return the same list; the extra logging happens only when some rows
        // failed.
        if (errors.size() == 0) {
            return errors;
        } else {
            logger.info("导入的数据共" + data.size() + "条");
            logger.info("失败条数" + errors);
            return errors;
        }

    }

    /**
     * Adds the label's effectTime to the current moment in days, months or years. For example,
     * monthly with effectTime 1 on 31 January gives 28 or 29 February, because Calendar clamps to
     * the month's last day. If effectUnit matches none of the three units, the deadline is the
     * current moment.
     */
    private Date getEffectDeadline(MemberLabelVO memberLabelVO) {
        //获取生效单位
        Integer effectUnit = memberLabelVO.getEffectUnit();
        //获取开始时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (effectUnit == MemberLabelEnum.EFFECT_UNIT_1.getType()) {
            //按日
            calendar.add(Calendar.DATE, memberLabelVO.getEffectTime());
        } else if (effectUnit == MemberLabelEnum.EFFECT_UNIT_2.getType()) {
            //按月
            calendar.add(Calendar.MONTH, memberLabelVO.getEffectTime());
        } else if (effectUnit == MemberLabelEnum.EFFECT_UNIT_3.getType()) {
            //按年
            calendar.add(Calendar.YEAR, memberLabelVO.getEffectTime());
        }
        //结束时间
        return calendar.getTime();
    }

    /**
     * Builds at most one message per row from several checks, and removes every failed row from
     * data before returning.
     */
    private List<ExcelMsg> validate(List<MemberUserExcelDTO> data, List<MemberLabelVO> vos) {
        List<ExcelMsg> errors = Lists.newArrayList();
        List<MemberUserExcelDTO> failedRows = new ArrayList<MemberUserExcelDTO>();
        // Names of labels that actually exist, used to reject rows naming an unknown label.
        List<String> names = vos.stream().map(e -> e.getLabelName()).collect(Collectors.toList());
        // Holds the first row seen for each non-empty mobile, even if that row later fails another
        // check, so a second row with the same mobile is reported as a duplicate.
        List<MemberUserExcelDTO> list = new ArrayList<MemberUserExcelDTO>();
        for (MemberUserExcelDTO dto : data) {
            String errorsMessage = "";
            //校验手机号码是否在导入过程中是否重复
            List<String> collect = list.stream().map(MemberUserExcelDTO::getMobile).distinct().collect(Collectors.toList());
            if (null != dto.getMobile() && !dto.getMobile().equals("")) {
                if (!collect.contains(dto.getMobile())) {
                    list.add(dto);
                } else {
                    errorsMessage += "有重复数据上传不成功，请校正后重新提交上传";
                }
                // The length check is skipped when the row is already a duplicate, so only the
                // first of these messages is kept.
                if (11 != dto.getMobile().length() && errorsMessage.equals("")) {
                    errorsMessage += "手机号有误，请校正后重新提交上传";
                }
            } else {
                errorsMessage += "手机号为空";
            }
            if (null != dto.getMemberLabelName() && !dto.getMemberLabelName().equals("")) {
                // An unknown label is reported only if no mobile error was found, while an empty
                // label name is always appended.
                if (!names.contains(dto.getMemberLabelName()) && errorsMessage.equals("")) {
                    errorsMessage += "数据有误，请校正后重新提交上传";
                }
            } else {
                errorsMessage += "内购会员身份名称为空";
            }
            //校验该内购用户是否已存在
            //根据手机号查询用户ID
            AbstractQueryFilterParam uUserParam = new Q(new String[]{"id"})
                    .eq("mobile", AESUtil3.encrypt(dto.getMobile()));
            // Stored mobiles are compared in encrypted form, so the row's mobile is encrypted with
            // the same utility before the lookup.
            UUserPO uUserPO = uUserMapper.get(uUserParam);
            if (null != uUserPO) {
                //根据用户ID查询会员信息
                EQ memberLabelUser = new EQ(MemberLabelUserVO.class, "uMemberLabelUser");
                // Clears the first two filters of the new EQ so that the lookup is constrained by
                // userId only.
                memberLabelUser.getFilters().remove(0);
                memberLabelUser.getFilters().remove(0);
                memberLabelUser.eq("userId", uUserPO.getId());
                MemberLabelUserVO detail = mapper.get(memberLabelUser);
                // Any existing label-user record for this user rejects the row, whatever its
                // label.
                if (null != detail && errorsMessage.equals("")) {
                    errorsMessage += "该内购用户已存在";
                }
            }
            if (StringUtils.isNotBlank(errorsMessage)) {
                failedRows.add(dto);
                errors.add(new ExcelMsg(dto.getRow(), errorsMessage));
            }
        }
        // Mutates the caller's list in place, which is what limits importData's save loop to valid
        // rows.
        data.removeAll(failedRows);
        logger.info("导入的数据共" + data.size() + "条");
        return errors;
    }

    @Override
    public IAsyncDataImportAware<MemberUserExcelDTO> getAsyncDataImportAware() {
        return dataImportAware;
    }

    /**
     * Key under which this handler is selected for member-label user imports.
     */
    @Override
    public String getImportType() {
        return "memberUserImport";
    }
}
