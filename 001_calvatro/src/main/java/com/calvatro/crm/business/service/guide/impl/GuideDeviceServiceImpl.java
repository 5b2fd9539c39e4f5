/*
 * Stores guide devices, each row pairing a WeChat alias with a device number, and keeps both
 * values unique across the table. A single add first rejects any existing row that shares either
 * value. It then resolves the alias to a WeChat account through the facade and copies that
 * account's id, wechat id, nickname and avatar onto the DTO before inserting it. A batch import
 * validates every row, queries the database once for clashes, resolves each account and only then
 * inserts all rows together, so one bad row stops the whole import. Deleting is refused if any
 * selected device's wechat id has sent messages; otherwise the devices and their user
 * authorisation links are removed.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.google.common.collect.Lists;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.GuideDeviceMapper;
import com.calvatro.crm.business.service.device.GuideDeviceRelService;
import com.calvatro.crm.business.service.guide.GuideDeviceService;
import com.calvatro.crm.business.service.guide.WechatSendMessageService;
import com.calvatro.crm.model.device.po.GuideDeviceRelPO;
import com.calvatro.crm.model.guide.dto.GuideDeviceDTO;
import com.calvatro.crm.model.guide.dto.WechatAccountDTO;
import com.calvatro.crm.model.guide.po.GuideDevicePO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.support.session.SessionHelper;
import com.calvatro.util.BeanUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Sets;
import org.springframework.stereotype.Service;

/**
 * Generic add and delete come from OdyEntityService through getMapper; the queries here call the
 * same mapper directly.
 */
@Service
public class GuideDeviceServiceImpl extends OdyEntityService<GuideDevicePO, GuideDeviceVO, PageQueryArgs, QueryArgs, GuideDeviceMapper> implements GuideDeviceService {

    /**
     * Also returned by getMapper, so inherited operations and the custom queries below share one
     * mapper.
     */
    @Resource
    private GuideDeviceMapper mapper;
    @Resource
    private GuideDeviceRelService guideDeviceRelService;
    /**
     * Looks up a WeChat account by alias; every call here passes null as the first argument.
     */
    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;
    /**
     * Reports which wechat ids already have sent messages, and deletion is gated on that.
     */
    @Resource
    private WechatSendMessageService wechatSendMessageService;

    @Override
    protected GuideDeviceMapper getMapper() {
        return mapper;
    }

    /**
     * 新增导购设备
     */
    @Override
    public Long addGuideDeviceWithTx(GuideDeviceDTO guideDeviceDTO) {

        // Runs before the insert because it also fills the wechat fields on the DTO that addWithTx
        // then stores; it throws instead of returning if the device number or alias is taken or
        // the account cannot be found.
        checkGuideDeviceIsExists(guideDeviceDTO);

        // The returned value is the id of the new device row.
        return this.addWithTx(guideDeviceDTO);
    }

    /**
     * 批量删除导购设备（同时删除用户授权的信息，存在聊天记录的微信不允许删除）
     */
    @Override
    public void batchDeleteGuideDeviceWithTx(Long[] ids) {
        // 判断删除的设备是否存在聊天记录
        checkWechatIsExistsChattingRecords(ids);

        // 批量删除导购设备
        this.deletesWithTx(ids);
        // 删除导购设备授权信息
        guideDeviceRelService.batchDeleteGuideDeviceWithTx(ids);
    }

    /**
     * 批量导入设备
     */
    @Override
    public void batchImportGuideDeviceWithTx(List<GuideDeviceDTO> guideDeviceDTOList) throws Exception {
        // A null or empty list returns at once, with no query and no insert.
        if (CollectionUtils.isNotEmpty(guideDeviceDTOList)) {
            // Rows are addressed by position so that every exception can report the index of the
            // failing row.
            int listSize = guideDeviceDTOList.size();

            // 导入数据中的微信号
            Set<String> wechatIdSet = Sets.newHashSet();
            // 导入数据中的设备编号
            Set<String> deviceNoSet = Sets.newHashSet();
            // 校验导购设备数据的格式，并且计算出 微信号和设备编号的集合
            checkGuideDeviceImport(guideDeviceDTOList, listSize, wechatIdSet, deviceNoSet);

            // 获取数据库导购设备数据，用于判断在新增之前已经存在的数据
            List<GuideDeviceVO> guideDeviceVOList = mapper.listForEntity(new EQ(GuideDeviceVO.class).selects("id", "alias", "deviceNo").and().orBracket(Filter.in("deviceNo", deviceNoSet), Filter.in("alias", wechatIdSet)));

            // 数据库存在的 微信号
            Set<String> existsWechatIdSet = Sets.newHashSet();
            // 数据库存在的 设备编号
            Set<String> existsDeviceNoSet = Sets.newHashSet();
            // Rows are only collected here; nothing is written until every row has passed, so the
            // import is all-or-nothing.
            List<GuideDevicePO> addList = Lists.newArrayList();
            // The query matches rows by device number OR alias, so both fields of every hit are
            // collected. For example, a row found by its device number "D1" still adds its alias
            // to the alias set.
            if (CollectionUtils.isNotEmpty(guideDeviceVOList)) {
                for (GuideDeviceVO guideDeviceVO : guideDeviceVOList) {
                    existsWechatIdSet.add(guideDeviceVO.getAlias());
                    existsDeviceNoSet.add(guideDeviceVO.getDeviceNo());
                }
            }

            // Checks run per row in input order, and the first failure ends the import. Each row
            // also makes one remote account lookup, so N rows cost up to N facade calls.
            for (int i = 0; i < listSize; i++) {
                GuideDeviceDTO deviceDTO = guideDeviceDTOList.get(i);
                // 判断导入的微信号是否存在
                if (existsWechatIdSet.contains(deviceDTO.getAlias())) {
                    String message = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_IS_EXISTS.getMessage(), i + 1);
                    // The exception carries the zero-based row index i.
                    throw OdyExceptionFactory.businessException("120104", i);
                }
                // 判断导入的设备编号是否存在
                if (existsDeviceNoSet.contains(deviceDTO.getDeviceNo())) {
                    String message = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_IS_EXISTS.getMessage(), i + 1);
                    throw OdyExceptionFactory.businessException("120105", i);
                }

                // 验证微信账号在后台是否存在
                WechatAccountDTO wechatAccountDTO = vcoolineRequestFacade.getWechatAccountId(null, deviceDTO.getAlias());
                // A missing account and an account with a blank wechat id are both treated as not
                // found.
                if (wechatAccountDTO == null || StringUtils.isBlank(wechatAccountDTO.getWechatId())) {
                    String message = MessageFormat.format(ErrorCodeEnum.IMPORT_WECHAT_ACCOUNT_IS_NULL.getMessage(), i + 1);
                    throw OdyExceptionFactory.businessException("120106", i);
                }
                deviceDTO.setWechatId(wechatAccountDTO.getWechatId());
                // The account id is cast to long for the DTO's account-id field.
                deviceDTO.setWechatAccountId((long) wechatAccountDTO.getId());

                GuideDevicePO guideDevicePO = new GuideDevicePO();
                // Copies the DTO, including the wechat id and account id set just above, into a
                // new persistence object.
                BeanUtils.copyProperties(deviceDTO, guideDevicePO);
                addList.add(guideDevicePO);

            }

            // 批量插入导入的设备
            if (CollectionUtils.isNotEmpty(addList)) {
                // A single JDBC batch insert, reached only after every row passed all checks.
                mapper.batchAddByJdbc(new BatchInsertParam<>(addList));
            }

        }
    }

    /**
     * 授权的设备
     */
    @Override
    public List<GuideDeviceVO> listAuthDevice() {

        // The device table, under the alias "d", with all of its columns selected.
        EQ d = new EQ(GuideDevicePO.class, "d").selectAll();
        // Authorisation links owned by the current session user.
        EQ dr = new EQ(GuideDeviceRelPO.class, "dr").eq("userId", SessionHelper.getUserId());
        // This is a correlated EXISTS on d.id = dr.guideDeviceId rather than a join, so a device
        // linked to the user more than once is still listed only once.
        d.exists(dr).on("id", "guideDeviceId");

        // Results come back in ascending id order, mapped to the view object.
        return mapper.listForEntity(d.asc("id").withResultClass(GuideDeviceVO.class));
    }


    /**
     * 新增导购设备时判断设备编号已经存在和微信是否存在
     */
    private void checkGuideDeviceIsExists(GuideDeviceDTO u) {

        // A null DTO skips every check, including the account lookup.
        if (u != null) {
            EQ query = new EQ(GuideDeviceVO.class);
            // Either field matching is enough, because device number and alias must each be unique
            // on their own.
            query.selects("id", "alias", "deviceNo").and().orBracket(Filter.eq("deviceNo", u.getDeviceNo()), Filter.eq("alias", u.getAlias()));
            List<GuideDeviceVO> guideDeviceVOList = mapper.listForEntity(query);

            // 判断是否存在
            if (CollectionUtils.isNotEmpty(guideDeviceVOList)) {
                GuideDeviceVO guideDeviceVO = guideDeviceVOList.get(0);
                String message = MessageFormat.format(ErrorCodeEnum.GUIDE_DEVICE_ADD_ERROR.getMessage(), "");
                // The same code, 120107, is raised whichever field clashed.
                throw OdyExceptionFactory.businessException("120107");
            }

            // 是否存在后台，并为wechatid赋值
            WechatAccountDTO wechatAccountDTO = vcoolineRequestFacade.getWechatAccountId(null, u.getAlias());
            // A null account and a blank wechat id are both rejected with 120108.
            if (wechatAccountDTO == null || StringUtils.isBlank(wechatAccountDTO.getWechatId())) {
                String message = MessageFormat.format(ErrorCodeEnum.WECHAT_ACCOUNT_IS_NULL.getMessage(), u.getAlias());
                throw OdyExceptionFactory.businessException("120108");
            } else {
                // These values are written onto the caller's DTO, which addGuideDeviceWithTx then
                // inserts as stored columns.
                u.setWechatId(wechatAccountDTO.getWechatId());
                u.setWechatAccountId((long) wechatAccountDTO.getId());
                // 设置微信用户的昵称和头像
                u.setNickname(wechatAccountDTO.getNickname());
                u.setAvatar(wechatAccountDTO.getAvatar());
            }
        }
    }

    /**
     * 导入设备时数据校验
     */
    private void checkGuideDeviceImport(List<GuideDeviceDTO> guideDeviceDTOList, int listSize, Set<String> wechatIdSet, Set<String> deviceNoSet) {
        // Holds alias+deviceNo concatenations seen so far in the batch.
        Set<String> wechatIdAndDeviceNoSet = Sets.newHashSet();
        // Each row goes through the rules in a fixed order: blanks, then length, then duplicates.
        // The first failing rule throws with the zero-based index.
        for (int i = 0; i < listSize; i++) {

            GuideDeviceDTO deviceDTO = guideDeviceDTOList.get(i);
            if (StringUtils.isBlank(deviceDTO.getAlias())) {
                String message = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_IS_NULL.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120109", i);
            }
            if (StringUtils.isBlank(deviceDTO.getDeviceNo())) {
                String message = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_IS_NULL.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120110", i);
            }

            // 校验微信号和设备编号的长度
            if (deviceDTO.getAlias().length() > 50) {
                String message = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_OVER_LENGTH.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120111", i);
            }
            if (deviceDTO.getDeviceNo().length() > 50) {
                String message = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_OVER_LENGTH.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120112", i);
            }

            // 判断导入数据中是否存在重复的微信号
            if (wechatIdSet.contains(deviceDTO.getAlias())) {
                String message = MessageFormat.format(ErrorCodeEnum.WECHAT_NO_IS_REPEAT.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120113", i);
            }
            // 判断导入的设备编号是否存在重复
            if (deviceNoSet.contains(deviceDTO.getDeviceNo())) {
                String message = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_IS_REPEAT.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120114", i);
            }
            // 最后判断微信号和设备编号是否重复
            if (wechatIdAndDeviceNoSet.contains(deviceDTO.getAlias() + deviceDTO.getDeviceNo())) {
                String message = MessageFormat.format(ErrorCodeEnum.DEVICE_NO_AND_WECHAT_NO_IS_REPEAT.getMessage(), i + 1);
                throw OdyExceptionFactory.businessException("120114", i);
            }
            // Values are added only after the row passes, and the caller's sets then feed the
            // single database clash query.
            wechatIdAndDeviceNoSet.add(deviceDTO.getAlias() + deviceDTO.getDeviceNo());
            wechatIdSet.add(deviceDTO.getAlias());
            deviceNoSet.add(deviceDTO.getDeviceNo());
        }
    }

    /**
     * 根据导购设备判断微信账号是否存在聊天记录
     */
    @Override
    public void checkWechatIsExistsChattingRecords(Long[] ids) {
        // 通过要删除的导购设备的id查询出删除的记录
        EQ query = new EQ(GuideDeviceVO.class);
        // Loads the wechat id of each device about to be deleted. Ids that match no row are simply
        // absent from the result.
        query.selects("id", "alias", "deviceNo", "wechatId").in("id", ids);
        List<GuideDeviceVO> guideDeviceVOList = mapper.listForEntity(query);
        // If no devices match, nothing is checked and the delete goes ahead.
        if (CollectionUtils.isNotEmpty(guideDeviceVOList)) {
            List<String> wechatIdList = guideDeviceVOList.stream().map(GuideDeviceVO::getWechatId).collect(Collectors.toList());
            // Used as the subset of the given wechat ids that already have sent messages.
            List<String> existsChattingRecords = wechatSendMessageService.hasSendMessage(wechatIdList);
            for (GuideDeviceVO guideDeviceVO : guideDeviceVOList) {
                // The first device in query order whose wechat id has records throws 120115.
                // Because batchDeleteGuideDeviceWithTx runs this check first, no row is deleted.
                if (existsChattingRecords.contains(guideDeviceVO.getWechatId())) {
                    String message = MessageFormat.format(ErrorCodeEnum.WECHAT_ACCOUNT_IS_EXISTS_CHATTING_RECORDS.getMessage(), guideDeviceVO.getAlias());
                    throw OdyExceptionFactory.businessException("120115");
                }
            }
        }


    }
}
