/*
 * Imports guide devices from spreadsheet data, where each row carries an alias and a device
 * number. importData sends every row through checkGuideDeviceImport and inserts nothing unless all
 * rows pass. The check first rejects blank, over-long or repeated values within the file, then
 * values already stored. It resolves each remaining alias to a WeChat account through a remote
 * lookup and writes the account, a generated id and audit fields onto the row. Passing rows are
 * inserted in one batch with the insert statement supplied in the import parameters.
 */
package com.calvatro.crm.business.support.data.impt;

import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.GuideDeviceMapper;
import com.calvatro.crm.model.guide.dto.WechatAccountDTO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.project.support.base.OdyHelper;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.data.impt.IAsyncDataImportAware;
import com.calvatro.project.support.data.impt.IAsyncDataImportHandler;
import com.calvatro.project.support.data.model.DataImportItem;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.model.ExcelMsg;
import com.calvatro.project.support.session.SessionHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Sets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class GuideDeviceImportHandler implements IAsyncDataImportHandler<DataImportItem> {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Resource
    private GuideDeviceMapper guideDeviceMapper;
    @Resource
    private IAsyncDataImportAware<DataImportItem> dataImportAware;
    @Resource
    private GuideDeviceMapper mapper;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;
    @Override
    public List<ExcelMsg> importData(List<DataImportItem> list, DataImportParam param) throws Exception {
        List<ExcelMsg> errorMsg = new ArrayList<>();
        // 判断list是否数据重复
        Set<String> wechatIdSet = Sets.newHashSet();
        Set<String> deviceNoSet = Sets.newHashSet();
        // Both sets start empty, and the check fills them with the aliases and device numbers of
        // rows that pass the in-file checks.
        List<ExcelMsg> checkGuideDeviceImport = checkGuideDeviceImport(list, wechatIdSet, deviceNoSet);
        if (CollectionUtils.isNotEmpty(checkGuideDeviceImport)) {
            return checkGuideDeviceImport;
        }
        // Maps are taken after the check has put the account, id and audit fields on each item, so
        // those values go into the insert along with the spreadsheet columns.
        List<Map<String, Object>> collect = list.stream().map(DataImportItem::getMap).collect(Collectors.toList());


        guideDeviceMapper.batchAddBySQL(param.getInsertSql(),collect);

        return errorMsg;
    }

    /**
     * Works in two passes. The first applies blank, over-50-character and in-file repeat checks in
     * that order and records only the first failure per row. The second checks the surviving rows
     * against stored devices and the remote account lookup. Each message is the error code's
     * pattern formatted with the row number as argument {0}.
     */
    private List<ExcelMsg> checkGuideDeviceImport(List<DataImportItem> collect, Set<String> wechatIdSet, Set<String> deviceNoSet) throws Exception {
        List<ExcelMsg> msg = new ArrayList<>();
        Set<String> wechatIdAndDeviceNoSet = Sets.newHashSet();
        List<DataImportItem> twoCheckList = new ArrayList<>();
        for (DataImportItem deviceDTO : collect) {
            if (StringUtils.isBlank(deviceDTO.getString("alias"))) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_IS_NULL.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (StringUtils.isBlank(deviceDTO.getString("deviceNo") )) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_IS_NULL.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (deviceDTO.getString("alias").length() > 50) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_OVER_LENGTH.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (deviceDTO.getString("deviceNo").length() > 50) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_OVER_LENGTH.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (wechatIdSet.contains(deviceDTO.getString("alias"))) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_IS_REPEAT.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (deviceNoSet.contains(deviceDTO.getString("deviceNo"))) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_IS_REPEAT.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (wechatIdAndDeviceNoSet.contains(deviceDTO.getString("alias") + deviceDTO.getString("deviceNo"))) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_AND_WECHAT_NO_IS_REPEAT.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            // Values are recorded only for rows that passed, so a rejected row never makes a later
            // row count as a repeat. For example, if row 2 has alias A and a blank device number,
            // row 5 with alias A and device D is not flagged.
            wechatIdAndDeviceNoSet.add(deviceDTO.getString("alias") + deviceDTO.getString("deviceNo"));
            wechatIdSet.add(deviceDTO.getString("alias"));
            deviceNoSet.add(deviceDTO.getString("deviceNo"));
            twoCheckList.add(deviceDTO);
        }
        // 校验库中已存在的数据
        List<GuideDeviceVO> guideDeviceVOList = mapper.listForEntity(new EQ<>(GuideDeviceVO.class)
                .selects("id", "alias", "deviceNo")
                .and()
                .orBracket(Filter.in("deviceNo", deviceNoSet), Filter.in("alias", wechatIdSet)));
        // One query fetches any stored device matching a collected device number or alias. Its
        // aliases and device numbers go into separate sets, so each row is tested on both
        // independently.
        Set<String> existsWechatIdSet = Sets.newHashSet();
        Set<String> existsDeviceNoSet = Sets.newHashSet();
        if (CollectionUtils.isNotEmpty(guideDeviceVOList)) {
            for (GuideDeviceVO guideDeviceVO : guideDeviceVOList) {
                existsWechatIdSet.add(guideDeviceVO.getAlias());
                existsDeviceNoSet.add(guideDeviceVO.getDeviceNo());
            }
        }
        // Only rows that passed the first pass are checked here. A stored alias is reported before
        // a stored device number, and only rows clear of both reach the remote lookup, one call
        // per row.
        for (DataImportItem  deviceDTO : twoCheckList) {
            if (existsWechatIdSet.contains(deviceDTO.getString("alias"))) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_IS_EXISTS.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            if (existsDeviceNoSet.contains(deviceDTO.getString("deviceNo"))) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_IS_EXISTS.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            }
            WechatAccountDTO wechatAccountDTO = vcoolineRequestFacade.getWechatAccountId(null, deviceDTO.getString("alias"));
            // A missing account or blank wechatId rejects the row; otherwise the resolved wechatId
            // and account id are put on the row for the insert.
            if (wechatAccountDTO == null || StringUtils.isBlank(wechatAccountDTO.getWechatId())) {
                String errorMsg = MessageFormat.format(ErrorCodeEnum.IMPORT_WECHAT_ACCOUNT_IS_NULL.getMessage(),deviceDTO.getRow());
                ExcelMsg excelMsg = new ExcelMsg(deviceDTO.getRow(),errorMsg);
                msg.add(excelMsg);
                continue;
            } else {
                deviceDTO.put("wechatId",wechatAccountDTO.getWechatId());
                deviceDTO.put("wechatAccountId", (long) wechatAccountDTO.getId().intValue());
                // Each accepted row also gets a generated id, the creator and company from the
                // current session, the local server IP, isDeleted 0 and the current time.
                deviceDTO.put("id", SEQUtil.getUUID());
                deviceDTO.put("createUsername", SessionHelper.getUsername());
                deviceDTO.put("createUserid", SessionHelper.getUserId());
                deviceDTO.put("serverIp", OdyHelper.getLocalIp());
                deviceDTO.put("isDeleted", 0L);
                deviceDTO.put("companyId", SessionHelper.getCompanyId());
                deviceDTO.put("createTime",new Date());
            }
        }

        return msg;
    }

    @Override
    public IAsyncDataImportAware<DataImportItem> getAsyncDataImportAware() {
        return dataImportAware;
    }

    @Override
    public String getImportType() {
        return "guideDeviceImport";
    }

}
