/*
 * Serves the back-office HTTP endpoints under userGroup for member groups: paged and plain
 * listing, lookup by id, create, update, delete, refresh, member-count preview, screen-item
 * config, saving a group from a marketing detail, and an asynchronous spreadsheet import. Write
 * handlers check required inputs with the inherited notNull and fieldNotNull helpers, then hand
 * off to UserGroupService. The import path confirms the classify exists through
 * UserClassifyService. It then passes the upload stream and the DTO's fields to DataImporter under
 * UserGroupImportHandler's import type and returns the task it reports. A private reader parses
 * phone numbers from the first column of an xlsx sheet.
 */
package com.calvatro.crm.web.inner;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.exception.ErrorCodeEnum;
import com.calvatro.crm.business.service.group.UserClassifyService;
import com.calvatro.crm.business.service.group.UserGroupService;
import com.calvatro.crm.business.support.data.impt.UserGroupImportHandler;
import com.calvatro.crm.business.util.ValidUtil;
import com.calvatro.crm.model.common.enums.GroupTypeEnum;
import com.calvatro.crm.model.group.constant.CrmUserGroupConstant;
import com.calvatro.crm.model.group.dto.UserGroupDTO;
import com.calvatro.crm.model.group.vo.UserGroupScreenItemVO;
import com.calvatro.crm.model.group.vo.UserGroupVO;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.query.QueryParamConverter;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.task.DataTask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "后台会员分组相关接口", tags = {"后台会员分组相关接口"})
@RequestMapping(value = "userGroup")
@RestController
public class UserGroupController extends BaseController {

    private final Logger logger = LoggerFactory.getLogger(UserGroupController.class);

	@Resource
	private UserGroupService service;
	
	@Resource
	private UserClassifyService userClassifyService;
	
	@Resource
	private UserGroupImportHandler userGroupImportHandler;
	
	@Resource
	private DataImporter dataImporter;
	
	@ApiOperation(value = "分页查询会员分组列表", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
	@PostMapping(value = "/listPage")
	public PageResult<UserGroupVO> listPage(@RequestBody PageQueryArgs args){
		 // Filters are rewritten before the query is built: both member-count bounds are renamed
		 // to memberNum, memberNumStart with GTE and memberNumEnd with LTE, so filters
		 // {memberNumStart: 10, memberNumEnd: 50} select groups whose memberNum is from 10 to 50.
		 // Each rule is added only when its key is present, so a missing bound stays open.
		 QueryParamConverter queryParamConverter = args.getConverter();
        
        if(args.getFilters().get("memberNumStart") != null) {
            queryParamConverter.rename("memberNumStart", "memberNum").withFilterConfig("memberNumStart", Filter.Operator.GTE);
        }
        
        if(args.getFilters().get("memberNumEnd") != null) {
            queryParamConverter.rename("memberNumEnd", "memberNum").withFilterConfig("memberNumEnd", Filter.Operator.LTE);
        }
        
        // groupName switches to a like match only when it is sent; other keys keep the converter's
        // default handling.
        if(args.getFilters().get("groupName") != null) {
            queryParamConverter.withLikeKeys("groupName");
        }
        // selectAll is applied to the built parameter, and page and limit come straight from the
        // request.
        PageVO<UserGroupVO> vo = service.listPage(queryParamConverter.buildQueryParam().selectAll(), args.getPage(), args.getLimit());
        return PageResult.ok(vo);
	}

    @ApiOperation(value = "查询会员分组列表", notes = "会员分组管理页查询会员分组列表，不分页")
    @PostMapping(value = "/list")
    public ListResult<UserGroupVO> list(@RequestBody QueryArgs args) {
        List<UserGroupVO> list = service.list(args);
        return ListResult.ok(list);
    }

	@ApiOperation(value = "查询会员分组信息", notes = "会员分组管理页查询会员分组信息，根据id")
	@GetMapping(value = "/get/{id}")
	public ObjectResult<UserGroupVO> getById(@PathVariable("id") Long id){
		return ObjectResult.ok(service.getById(id));
	}
	
	@ApiOperation(value = "添加会员分组信息", notes = "会员分组管理页添加会员分组信息")
	@PostMapping(value = "/add")
	public ObjectResult<Long> add(@RequestBody @Valid UserGroupDTO u) throws Exception {
		notNull(u);
		//默认只有动态分组
		u.setGroupType(GroupTypeEnum.DYNAMIC.getValue());
		// Returns the id produced by saveWithTx.
		return ObjectResult.ok(service.saveWithTx(u));
	}
	
	@ApiOperation(value = "修改会员分组信息", notes = "会员分组管理页修改会员分组信息")
	@PostMapping(value = "/update")
	public Result update(@RequestBody @Valid UserGroupDTO u) throws Exception {
		notNull(u);
		// Beyond bean validation the id must be set, as the DTO alone identifies which group is
		// changed.
		fieldNotNull(u, "id");
		service.modifyWithTx(u);
		return Result.OK;
	}
	
	@ApiOperation(value = "删除分组信息", notes = "会员分组管理页删除分组信息")
	@PostMapping(value = "/delete")
	public Result delete(@RequestBody Long[] ids) throws Exception {
		notNull(ids);
		// The whole array goes to one deletesWithTx call; an empty array passes the null check and
		// is still forwarded.
		service.deletesWithTx(ids);
		return Result.OK;
	}

	@ApiOperation(value = "刷新分组信息", notes = "会员分组管理页刷新分组信息")
	@PostMapping(value = "/refresh")
    public Result refresh(@RequestBody UserGroupDTO u) throws Exception {
        notNull(u);
        // Only the id of the body is used; the other DTO fields are ignored here.
        notNull(u.getId());
        service.refreshWithTx(u.getId());
        return Result.OK;
    }
	
	@ApiOperation(value = "筛选会员", notes = "管理页查询分组会员数量")
	@PostMapping(value = "/searchMemberNum")
	public ObjectResult<Integer> searchMemberNum(@RequestBody UserGroupDTO u) {
		notNull(u);
		// Only conditionValue is read, so no id is needed and a condition can be counted without a
		// stored group.
		notNull(u.getConditionValue());
		Integer memberNum = service.searchMemberNum(u.getConditionValue());
		return ObjectResult.ok(memberNum);
	} 

	@ApiOperation(value = "导入", notes = "导入分组信息")
	@PostMapping(value = "/asyncImport")
	public ObjectResult<DataTask> asyncImport(@RequestParam(value="fileData", required = false) MultipartFile file, UserGroupDTO u) throws Exception {
	    // Fields bind from the multipart form, not a JSON body; groupName and userClassifyId must
	    // be present and the classify must exist before the file is touched.
	    String groupName = u.getGroupName();
	    Long userClassifyId = u.getUserClassifyId();
	    notNull(groupName);
	    notNull(userClassifyId);
	    if(userClassifyService.getById(userClassifyId) == null) {
	        throw new CrmException(ErrorCodeEnum.USER_CLASSIFY_NOT_EXIST);
	    }
	    String originalFilename = file.getOriginalFilename();
        // The extension check ignores case, so report.XLSX passes and report.xls is rejected; a
        // missing original filename skips the check.
        if (originalFilename != null && !originalFilename.toLowerCase().endsWith(".xlsx")) {
            throw new CrmException(ErrorCodeEnum.FILE_FORMAT_IS_ERROR);
        }
        InputStream is = file.getInputStream();
        //加载数据与校验
        DataImportParam dataImportParam = new DataImportParam(is, "导入静态分组.xlsx", null);
        @SuppressWarnings("unchecked")
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(u), Map.class);
        dataImportParam.setParameters(map);
        ImportContext ctx = dataImporter.importData(userGroupImportHandler.getImportType(), dataImportParam);
        // The task is read from the import context under the key task and returned so the caller
        // can follow the import.
        DataTask t = (DataTask) ctx.get("task");
		return ObjectResult.ok(t);
	}
	
	@ApiOperation(value = "保存用户分组-主动营销", notes = "保存用户分组信息，主动营销详情中使用")
	@PostMapping(value = "/saveMkt")
    public ObjectResult<Long> saveMkt(@RequestBody @Valid UserGroupDTO u) throws Exception {
        notNull(u);
        notNull(u.getGroupName());
        notNull(u.getUserClassifyId());
        notNull(u.getMktId());
        notNull(u.getMktPageNodeId());
        // Unlike add, this path also requires mktId and mktPageNodeId, tying the group to a node
        // of a marketing detail, and leaves groupType as sent.
        return ObjectResult.ok(service.saveMktWithTx(u));
    }
	
	@ApiOperation(value = "查询筛选项配置", notes = "分组详情中，查询筛选项配置使用")
    @GetMapping(value = "/getScreenItem/{type}")
    public ObjectResult<UserGroupScreenItemVO> getScreenItem(@PathVariable("type") Integer type) {
        // type is passed through unchecked; the service decides what an unknown type yields.
        return ObjectResult.ok(service.getScreenItem(type));
    }

	/**
     * 读取excel第一列中的手机号（校验格式）
     */
    private List<String> readExcel(InputStream is, String fileName) throws CrmException {
        // The name must end in .xlsx in any letter case, with at least one character before the
        // dot.
        if (! fileName.matches("^.+\\.(?i)(xlsx)$")) {
            throw OdyExceptionFactory.businessException("120000");
        }
        XSSFWorkbook xssfWorkbook;
        try {
            xssfWorkbook = new XSSFWorkbook(is);
        } catch (IOException e) {
            logger.error("会员分组导入异常", e);
            throw OdyExceptionFactory.businessException(e, "120000");
        }
        XSSFSheet sheet = xssfWorkbook.getSheetAt(0);
        //表格行数
        if ((sheet.getLastRowNum() - 1) > CrmUserGroupConstant.IMPORT_MAX) {
            throw OdyExceptionFactory.businessException("120005");
        }

        //excel只能有一列内容
        if (sheet.getRow(0).getPhysicalNumberOfCells() != 1) {
            throw OdyExceptionFactory.businessException("120006");
        }

        List<String> mobileList = Lists.newArrayList();
        DataFormatter dataFormatter = new DataFormatter();
        dataFormatter.addFormat("###########", null);
        String mobile = null;

        // Reading starts at row 1 to skip the header; a missing row makes getRow return null and
        // the read throw, which is wrapped into a business exception that stops the whole read.
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            try {
                mobile = dataFormatter.formatCellValue(sheet.getRow(i).getCell(0));
            } catch (Exception e) {
                OdyExceptionFactory.log(e);
                throw OdyExceptionFactory.businessException(e, "120007");
            }

            //跳过空值
            if (! StringUtils.isBlank(mobile)) {
                // One malformed number fails the whole read, so no partial list is returned;
                // duplicates are kept as they appear.
                if (! ValidUtil.isMobile(mobile)) {
                    throw OdyExceptionFactory.businessException("120124");
                }
                mobileList.add(mobile);
            }
        }
        return mobileList;
    }

}
