/*
 * Manages links between users and guide devices, stored as GuideDeviceRelPO rows that are marked
 * deleted by setting isDeleted instead of being removed. importAndCheckWithTx validates
 * spreadsheet rows against employees, devices and existing active links, then inserts all of them
 * in one batch. addDeviceRelWithTx and delDeviceWithTx make the same kind of change for one user's
 * edits. Queries through mapper.listGuideDeviceRel are scoped to the company from SystemContext,
 * and device data comes from guideDeviceService.
 */
package com.calvatro.crm.business.service.device.impl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.device.GuideDeviceRelMapper;
import com.calvatro.crm.business.service.device.GuideDeviceRelService;
import com.calvatro.crm.business.service.guide.GuideDeviceService;
import com.calvatro.crm.model.account.constant.InterestsConstant;
import com.calvatro.crm.model.device.po.GuideDeviceRelPO;
import com.calvatro.crm.model.device.vo.GuideDeviceRelErrInfoVO;
import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.crm.model.device.vo.ImportGuideDeviceRelReturnVO;
import com.calvatro.crm.model.device.vo.ImpotGuideDeviceRelVO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.db.mybatis.BatchUpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.stereotype.Service;

/**
 * Calls list, batchAddWithTx and batchUpdateFieldsByIdWithTx unqualified; they are inherited and
 * run through the mapper that getMapper supplies.
 */
@Service
public class GuideDeviceRelServiceImpl extends OdyEntityService<GuideDeviceRelPO, GuideDeviceRelVO, PageQueryArgs, QueryArgs, GuideDeviceRelMapper> implements GuideDeviceRelService {

    /**
     * Used both by the inherited generic methods and directly for the custom queries listEmployee,
     * listGuideDeviceRel, listForEntity and batchUpdateByJdbc.
     */
    @Resource
    private GuideDeviceRelMapper mapper;
    /**
     * Checks that devices exist, pages device lists and runs the chat-record check before links
     * are removed.
     */
    @Resource
    private GuideDeviceService guideDeviceService;

    @Override
    protected GuideDeviceRelMapper getMapper() {
        return mapper;
    }

    @Override
    public Pair<List<GuideDeviceRelErrInfoVO>, Integer> importAndCheckWithTx(List<ImpotGuideDeviceRelVO> excelList, Long userId) throws Exception {
        List<GuideDeviceRelErrInfoVO> errinfo = new ArrayList<GuideDeviceRelErrInfoVO>();
        Set<String> repeatCheck = new HashSet<>();
        Map<String, Long> userNames = new HashMap<>();
        Set<Long> guideDevices = new HashSet<>();
        Integer suc = 0;
        List<GuideDeviceRelVO> addList = new ArrayList<>();
        // Null or empty input raises an error instead of returning a zero count.
        if (CollectionUtils.isEmpty(excelList)) {
            throw OdyExceptionFactory.businessException("120024", new Object[]{});
        }
        for (ImpotGuideDeviceRelVO item : excelList) {
            logger.info("\u5f00\u59cb\u5faa\u73af\u9a8c\u8bc1excel");
            String userName = item.getUserName();
            Long guideDeviceId = item.getGuideDeviceId();
            GuideDeviceRelErrInfoVO res =  new GuideDeviceRelErrInfoVO();
            logger.info("\u68c0\u67e5userName");
            // A user name must be non-blank and at most 16 characters.
            if (StringUtils.isBlank(userName) || userName.length() > 16) {
                throw OdyExceptionFactory.businessException("120079", new Object[]{item.getRow()});
            }
            logger.info("\u68c0\u67e5guideDeviceId");
            if (guideDeviceId == null) {
                throw OdyExceptionFactory.businessException("120080", new Object[]{item.getRow()});
            }
            logger.info("\u68c0\u67e5\u91cd\u590d");
            // separator keeps e.g. ("a1", 2) and ("a", 12) apart
            boolean add = repeatCheck.add(userName.concat("#").concat(guideDeviceId.toString()));
            if (!add) {
                throw OdyExceptionFactory.businessException("120081", new Object[]{item.getRow()});
            }
            logger.info("\u68c0\u67e5\u7528\u6237\u662f\u5426\u5b58\u5728");
            // Caches name to user id, so each distinct name is queried once; rows (alice, 5) and
            // (alice, 7) trigger a single employee lookup.
            if(!userNames.containsKey(userName)) {
                List<UUserVO> employees = mapper.listEmployee(userName, SystemContext.getCompanyId());
                if(CollectionUtils.isEmpty(employees)) {
                    throw OdyExceptionFactory.businessException("120082", new Object[]{item.getRow()});
                }
                // If several employees in the company share the name, the first one returned is
                // used.
                userNames.put(userName, employees.get(0).getId());
            }
            item.setUserId(userNames.get(userName));
            logger.info("\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5b58\u5728");
            // Holds device ids already confirmed to exist, so each device is fetched only once per
            // import.
            if(!guideDevices.contains(guideDeviceId)) {
                List<GuideDeviceVO> devices = guideDeviceService.list(new Q(new String[]{"id"}).eq("id", guideDeviceId));
                if(CollectionUtils.isEmpty(devices)) {
                    throw OdyExceptionFactory.businessException("120083", new Object[]{item.getRow()});
                }
                guideDevices.add(guideDeviceId);
            }
            item.setGuideDeviceId(guideDeviceId);
            logger.info("\u67e5\u770b\u8be5\u6761\u6570\u636e\u662f\u5426\u5df2\u7ecf\u5173\u8054\u8fc7\u4e86");
            // Only active links (isDeleted 0) block a row, so a link that was deleted earlier can
            // be imported again. Duplicates inside the file were already caught by repeatCheck.
            List<GuideDeviceRelVO> gdrObj = this.list(new Q(new String[]{"id"}).eq("userId", item.getUserId()).eq("guideDeviceId",item.getGuideDeviceId()).eq("isDeleted", 0));
            if (CollectionUtils.isNotEmpty(gdrObj)) {
                throw OdyExceptionFactory.businessException("120084", new Object[]{item.getRow()});
            }
            GuideDeviceRelVO guideDeviceRelVO = new GuideDeviceRelVO();
            guideDeviceRelVO.setUserId(item.getUserId());
            guideDeviceRelVO.setGuideDeviceId(item.getGuideDeviceId());
            try {
                addList.add(guideDeviceRelVO);
                logger.info("\u6dfb\u52a0\u4e00\u6761\u5b8c\u6bd5");
                suc++;
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                logger.error(e.getMessage(), e);
                throw OdyExceptionFactory.businessException(e, "120085", new Object[]{item.getRow()});
            }
        }
        // One batch insert for the whole file, after every row has passed.
        batchAddWithTx(addList);
        return Pair.of(errinfo, suc);
    }

    @Override
    public PageResult<ImportGuideDeviceRelReturnVO> exportGuideDeviceRelErrInfo(ImportGuideDeviceRelReturnVO param) {
        PageResult<ImportGuideDeviceRelReturnVO> pageResult = new PageResult<>();
        List<ImportGuideDeviceRelReturnVO> errList = new ArrayList<>();
        logger.info("\u8bbe\u5907\u5173\u8054\u5bfc\u51fa\u7ed3\u679c\u8fdb\u884c\u4e2d...");
        if (param.getCurrentPage() > 1) {
            pageResult.setListObj(Collections.EMPTY_LIST);
            pageResult.setTotal(0);
            return pageResult;
        }
        // A null error list is treated as empty and yields an empty page instead of a
        // NullPointerException.
        List<GuideDeviceRelErrInfoVO> errInfoList = param.getErrInfoList() == null ? new ArrayList<>() : param.getErrInfoList();
        for (GuideDeviceRelErrInfoVO item : errInfoList) {
            ImportGuideDeviceRelReturnVO erro = new ImportGuideDeviceRelReturnVO();
            erro.setLineNum(item.getLine());
            erro.setMessage(item.getMessage());
            erro.setUserName(item.getUserName());
            erro.setDeviceId(item.getDeviceId());
            errList.add(erro);
        }
        pageResult.setListObj(errList);
        // The total comes from the caller's allTotal, not from the size of errList.
        pageResult.setTotal(param.getAllTotal());
        return pageResult;
    }

    @Override
    public PageVO<GuideDeviceRelVO> listPage(GuideDeviceRelVO param) {
        // Writes the current company into the caller's object so the mapper query is limited to
        // that company.
        param.setCompanyId(SystemContext.getCompanyId());
        // PageHelper pages the next query run on this thread, so startPage must come right before
        // listGuideDeviceRel.
        PageHelper.startPage(param.getPage().intValue(), param.getLimit().intValue());
        PageInfo<GuideDeviceRelVO> pageInfo = new PageInfo<>(mapper.listGuideDeviceRel(param));
        PageVO<GuideDeviceRelVO> pageVO = new PageVO<>();
        pageVO.setTotal(pageInfo.getTotal());
        pageVO.setList(pageInfo.getList());
        pageVO.setTotalPages(pageVO.getTotalPages());
        return pageVO;
    }

    @Override
    public List<GuideDeviceRelVO> list(GuideDeviceRelVO param) {
        // Same company-scoped query as listPage, without paging.
        param.setCompanyId(SystemContext.getCompanyId());
        return mapper.listGuideDeviceRel(param);
    }

    @Override
    public void batchDeleteGuideDeviceWithTx(Long[] deviceIds) {
        List<GuideDeviceRelPO> guideDeviceRelPOList = mapper.listForEntity(new EQ(GuideDeviceRelPO.class).selects("id")
                .in("guideDeviceId", deviceIds));
        if (CollectionUtils.isNotEmpty(guideDeviceRelPOList)) {
            for (GuideDeviceRelPO deviceRelPO : guideDeviceRelPOList) {
                deviceRelPO.setIsDeleted(InterestsConstant.DELETED);
            }
            mapper.batchUpdateByJdbc(new BatchUpdateParam<>(guideDeviceRelPOList).withUpdateFields("isDeleted").eqField("id"));
        }
    }

    @Override
    public PageVO<GuideDeviceVO> listNoBindDevice(PageQueryArgs args){
        // Only the userId filter is read from args; a missing userId is rejected. Paging comes
        // from args, but no other filter is applied to the device query.
        Map<String,Object> filters = args.getFilters();
        Object userId =   filters.get("userId");
        if (userId == null){
            throw OdyExceptionFactory.businessException("120000", new Object[]{});
        }
        // Devices the user already has an active link to are excluded: with links to devices 3 and
        // 8, the device page uses id not in [3, 8]. With no links, every device is listed.
        List<GuideDeviceRelVO> list =   list(new Q().eq("userId",userId).eq("isDeleted", 0).selectAll());
        Q q = new Q();
        if (CollectionUtils.isNotEmpty(list)){
            List<Long> guideDeviceIds = list.stream().map(GuideDeviceRelVO :: getGuideDeviceId).collect(Collectors.toList());
            q.notIn("id",guideDeviceIds);
        }
        return guideDeviceService.listPage(q.selectAll(), args.getPage(), args.getLimit());
    }

    @Override
    public void addDeviceRelWithTx(GuideDeviceRelVO param) throws Exception{
        Long userId = param.getUserId();
        List<Long> deviceIds = param.getDeviceIds();
        Q q = new Q();
        q.eq("userId",userId);
        q.in("guideDeviceId",deviceIds);
        q.eq("isDeleted", 0);
        List<GuideDeviceRelVO> list = list(q.selectAll());
        if (CollectionUtils.isNotEmpty(list)){
            List<Long> linkedDeviceIds = list.stream().map(GuideDeviceRelVO :: getGuideDeviceId).collect(Collectors.toList());
            // removeAll changes the caller's own deviceIds list, so param no longer holds the
            // linked ids after this call.
            deviceIds.removeAll(linkedDeviceIds);
        }
        List<GuideDeviceRelPO> addList = new ArrayList<>();
        // If every requested device was already linked, no insert is made.
        if (CollectionUtils.isNotEmpty(deviceIds)){
            for (Long item : deviceIds){
                GuideDeviceRelPO guideDeviceRelPO = new GuideDeviceRelPO();
                guideDeviceRelPO.setUserId(userId);
                guideDeviceRelPO.setGuideDeviceId(item);
                addList.add(guideDeviceRelPO);
            }
            batchAddWithTx(addList);
        }
    }

    @Override
    public void delDeviceWithTx(GuideDeviceRelVO param) throws Exception{
        List<Long> delIds = param.getDelIds();
        List<GuideDeviceRelVO> list = list(new Q().in("id",delIds).selectAll());
        List<Long>  ids = list.stream().map(GuideDeviceRelVO :: getGuideDeviceId).collect(Collectors.toList());
        Long [] deviceIdArray = new Long[ids.size()];
        ids.toArray(deviceIdArray);
        // Runs before any update, so an exception from this check leaves every link unchanged.
        guideDeviceService.checkWechatIsExistsChattingRecords(deviceIdArray);
        List<GuideDeviceRelPO> delObjs = new ArrayList<>();
        // Builds objects holding only id and isDeleted from delIds directly, and updates just
        // isDeleted so the other columns keep their values.
        for (Long id : delIds){
            GuideDeviceRelPO guideDeviceRelPO = new GuideDeviceRelPO();
            guideDeviceRelPO.setId(id);
            guideDeviceRelPO.setIsDeleted(InterestsConstant.DELETED);
            delObjs.add(guideDeviceRelPO);
        }
        batchUpdateFieldsByIdWithTx(delObjs,"isDeleted");
    }

}
