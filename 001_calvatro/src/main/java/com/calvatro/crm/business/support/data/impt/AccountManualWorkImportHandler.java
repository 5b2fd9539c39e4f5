/*
 * Imports manual points adjustment rows from a spreadsheet for the "accountManualWorkImport" type.
 * importData first validates every row; if any row fails, only the error messages are returned and
 * nothing is saved. Otherwise doImport looks up members by mobile within the current company and
 * turns each row with an enabled member into a UserAccountManualWorkDTO. It saves them together
 * through batchAddWithTx and returns errors for the rows it skipped. validate loads the channel
 * and reason code lists into instance fields that doImport later reads, so validate has to run
 * first.
 */
package com.calvatro.crm.business.support.data.impt;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.service.account.UserAccountManualWorkService;
import com.calvatro.crm.business.service.mallSys.impl.MallSysServiceImpl;
import com.calvatro.crm.business.util.UuidUtils;
import com.calvatro.crm.business.util.ValidUtil;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.account.dto.UserAccountManualWorkDTO;
import com.calvatro.crm.model.account.dto.UserAccountManualWorkImportDTO;
import com.calvatro.crm.model.account.enums.WorkProcessTypeEnum;
import com.calvatro.crm.model.common.enums.TinyTypeEnum;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.config.code.Code;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.IAsyncDataImportHandler;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;
import com.calvatro.user.client.api.EmployeeContainer;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.SoaSdk;
import ody.soa.ouser.request.EmployeeQueryAuthSysCodeRequest;
import ody.soa.ouser.response.EmployeeQueryAuthSysCodeResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class AccountManualWorkImportHandler implements IAsyncDataImportHandler<UserAccountManualWorkImportDTO> {

    private static final Logger logger = LoggerFactory.getLogger(AccountManualWorkImportHandler.class);

    /**
     * Both lists are refilled from configuration on each validate call and read by doImport, which
     * sees whatever the last validate loaded.
     */
    private List <Code> channelCodeList;
    private List <Code> reasonCodeList;

    @Resource
    private IAsyncDataImportAware<UserAccountManualWorkImportDTO> dataImportAware;
    @Resource
    private ConfigManager configManager;
    @Autowired
    private UUserMapper uUserMapper;
    @Autowired
    private MallSysServiceImpl mallSysService;
    @Resource
    private UserAccountManualWorkService workService;

    @Override
    public IAsyncDataImportAware<UserAccountManualWorkImportDTO> getAsyncDataImportAware() {
        return this.dataImportAware;
    }

    @Override
    public List<ExcelMsg> importData(List<UserAccountManualWorkImportDTO> list, DataImportParam dataImportParam) throws Exception {
        // Validation is all-or-nothing: one bad row blocks the whole file.
        List<ExcelMsg> errors = this.validate(list, dataImportParam);
        if (errors.isEmpty()) {
            return this.doImport(list, dataImportParam);
        } else {
            return errors;
        }
    }

    @Override
    public String getImportType() {
        return "accountManualWorkImport";
    }

    private List<ExcelMsg> validate(List<UserAccountManualWorkImportDTO> infoImportDTOS, DataImportParam dataImportParam) {
        List<ExcelMsg> errors = Lists.newArrayList();
        //作业类型
        List<String> processTypeList = WorkProcessTypeEnum.getContents();
        //渠道
        this.channelCodeList = this.configManager.list("SYS_CHANNEL");
        // Channels and reasons are matched by display name, so spreadsheet cells must use the
        // configured names exactly.
        List<String> channelList = channelCodeList.stream().map(Code::getName).collect(Collectors.toList());
        //理由
        this.reasonCodeList = this.configManager.list("ouser", "POINT_JOB_REASON");
        List<String> reasonList = reasonCodeList.stream().map(Code::getName).collect(Collectors.toList());
        //系统下拉
        EmployeeQueryAuthSysCodeRequest request = new EmployeeQueryAuthSysCodeRequest();
        // The allowed business systems are those the current employee is authorised for, fetched
        // through a SOA call with the employee's user id.
        request.setUserId(EmployeeContainer.getUserId());
        EmployeeQueryAuthSysCodeResponse response = SoaSdk.invoke(request);
        List<EmployeeQueryAuthSysCodeResponse.MallSysVO> mallSysVOS = response.getSysVOList();
        List<String> sysList = mallSysVOS.stream().map(EmployeeQueryAuthSysCodeResponse.MallSysVO::getSysCode).collect(Collectors.toList());
        // Checks run in a fixed order and stop at a row's first failure, so each row yields at
        // most one message. For example, a row with an empty process type and a bad mobile reports
        // only the process type.
        for(UserAccountManualWorkImportDTO dto : infoImportDTOS) {
            //验证作业类型
            if (StringUtils.isEmpty(dto.getProcessTypeStr())) {
                errors.add(new ExcelMsg(dto.getRow(), "作业类型不能为空"));
                continue;
            }
            if (!processTypeList.contains(dto.getProcessTypeStr())) {
                errors.add(new ExcelMsg(dto.getRow(), "作业类型值填写有误,请从所给Sheet值中选择"));
                continue;
            }
            //验证积分数量
            if (StringUtils.isEmpty(dto.getChangeAmount())) {
                errors.add(new ExcelMsg(dto.getRow(), "积分数量不能为空"));
                continue;
            }
            // Empty amounts were rejected above, so the helper only sees non-empty strings.
            boolean checkChange = this.checkChangeAmount(dto.getChangeAmount());
            if (!checkChange) {
                errors.add(new ExcelMsg(dto.getRow(), "积分数量必须为正整数"));
                continue;
            }
            //验证业务系统
            if (StringUtils.isEmpty(dto.getSysCode()) || !sysList.contains(dto.getSysCode())) {
                errors.add(new ExcelMsg(dto.getRow(), "业务系统错误或未填写"));
                continue;
            }
            //验证渠道
            if (StringUtils.isEmpty(dto.getChannelName())) {
                errors.add(new ExcelMsg(dto.getRow(), "渠道不能为空"));
                continue;
            }

            // If no channels are configured, every row fails here; the same holds for reasons
            // below.
            if (CollectionUtils.isEmpty(channelList) || !channelList.contains(dto.getChannelName())) {
                errors.add(new ExcelMsg(dto.getRow(), "渠道值填写有误,请从所给Sheet值中选择"));
                continue;
            }
            //验证理由
            if (StringUtils.isEmpty(dto.getOpeReason())) {
                errors.add(new ExcelMsg(dto.getRow(), "理由不能为空"));
                continue;
            }
            if (CollectionUtils.isEmpty(reasonList) || !reasonList.contains(dto.getOpeReason())) {
                errors.add(new ExcelMsg(dto.getRow(), "理由值填写有误,请从所给Sheet值中选择"));
                continue;
            }
            //验证手机号
            if (StringUtils.isEmpty(dto.getMobile())) {
                errors.add(new ExcelMsg(dto.getRow(), "手机号不能为空"));
                continue;
            }
            if (!ValidUtil.isMobile(dto.getMobile())) {
                errors.add(new ExcelMsg(dto.getRow(), "手机号格式不正确"));
                continue;
            }

        }
        return errors;
    }

    /**
     * 导入数据设值
     * @param dataImports
     * @param dataImportParam
     * @return
     * @throws Exception
     */
    @Override
    public List<ExcelMsg> doImport(List<UserAccountManualWorkImportDTO> dataImports, DataImportParam dataImportParam) throws Exception {
        List<ExcelMsg> errors = Lists.newArrayList();
        List<UserAccountManualWorkDTO> addList = Lists.newArrayListWithExpectedSize(dataImports.size());
        //根据手机号查询会员
        List<String> mobileList = dataImports.stream().map(UserAccountManualWorkImportDTO::getMobile).collect(Collectors.toList());
        UUserVO uUserVO = new UUserVO();
        uUserVO.setMobileList(mobileList);
        uUserVO.setCompanyId(SystemContext.getCompanyId());
        List<UUserVO> userList = uUserMapper.queryListByMobile(uUserVO);
        List<String> existsMobileList = userList.stream().map(UUserVO::getMobile).collect(Collectors.toList());
        // Collectors.toMap throws IllegalStateException if two returned members share a mobile.
        Map<String, UUserVO> userVOMap = userList.stream().collect(Collectors.toMap(UUserVO::getMobile, item -> item));

        for(UserAccountManualWorkImportDTO dto : dataImports) {
            // An empty result means no spreadsheet mobile matched a member in this company.
            if (CollectionUtils.isEmpty(existsMobileList) || !existsMobileList.contains(dto.getMobile())) {
                errors.add(new ExcelMsg(dto.getRow(), "对应会员不存在"));
                continue;
            } else {
                //会员非启用状态
                if(!TinyTypeEnum.YES.getValue().equals(userVOMap.get(dto.getMobile()).getIsAvailable())){
                    errors.add(new ExcelMsg(dto.getRow(), "当前会员状态非启用状态"));
                    continue;
                }
                UserAccountManualWorkDTO oneParam = new UserAccountManualWorkDTO();
                //根据渠道名称获取渠道code
                String channelCode = this.getCodeByName(channelCodeList,dto.getChannelName());
                if(StringUtils.isEmpty(channelCode)){
                    errors.add(new ExcelMsg(dto.getRow(), "根据渠道名称未查询到对应的渠道编码"));
                    continue;
                }
                // The system, channel code and reason are kept together as a JSON string in
                // changeDetail.
                JSONObject processDetail = new JSONObject();
                processDetail.put("sysCode",dto.getSysCode());
                processDetail.put("channelCode",channelCode);
                processDetail.put("opeReason",dto.getOpeReason());
                oneParam.setChangeDetail(processDetail.toJSONString());

                oneParam.setSysCode(dto.getSysCode());
                // The amount passed checkChangeAmount, so it is a positive whole number such as
                // "15".
                oneParam.setChangeAmount(new BigDecimal(dto.getChangeAmount()));
                oneParam.setProcessType(WorkProcessTypeEnum.getTypeByContent(dto.getProcessTypeStr()));
                // A fresh random UUID gives each adjustment its own identifier.
                oneParam.setUniqueIdentification(UuidUtils.getUuid().toString());
                // entityId is the member's user id, found through the mobile.
                oneParam.setEntityId(userVOMap.get(dto.getMobile()).getUserId());
                oneParam.setAuditStatus(InterestsConstant.AUDIT_STATUS_1);

                addList.add(oneParam);
            }
        }
        // This runs even when every row was skipped, and then it gets an empty list. Collected
        // rows are saved while the skipped rows come back as errors.
        this.workService.batchAddWithTx(addList);
        return errors;
    }

    /**
     * 验证积分数量
     */
    private boolean checkChangeAmount (String amount) {
        boolean flag = false;
        try {
            // The pattern allows digits only, with a non-zero first digit: "15" passes, while "0",
            // "07", "-3" and "1.5" fail. Integer.valueOf then limits the value to int range:
            // "2147483648" throws NumberFormatException, which is caught and logged, so the method
            // returns false.
            String regex = "^[1-9]+[0-9]*$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(amount);
            if(m.find() && Integer.valueOf(amount).intValue() > 0){
                flag = true;
            }
        }catch (Exception e) {
            OdyExceptionFactory.log(e);
            logger.error("校验积分数量出错", e);
        }
        return flag;
    }

    /**
     * Returns the code of the first entry whose name equals the given name exactly. It returns
     * null when the list or name is empty or when no entry matches.
     */
    private String getCodeByName (List<Code> codes,String name) {
        if(CollectionUtils.isEmpty(codes) || StringUtils.isEmpty(name)){
            return null;
        }
        for(Code code : codes){
            if(code.getName().equals(name)){
                return code.getCode();
            }
        }
        return null;
    }
}
