/*
 * REST endpoints under /mktTask run proactive marketing tasks. They cover a config lookup of push
 * app ids, listing, detail, the task lifecycle (add, update, submit for audit, audit, copy,
 * close), the node and template catalogues, node send records with export, node statistics and a
 * manual flow start. Handlers check required ids with notNull or ValidUtils.fieldNotNull, then
 * call the matching service. Lifecycle changes go through the services' WithTx methods, and a new
 * task always starts in the uncommitted status.
 */
package com.calvatro.crm.web.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.task.MktTaskConfigNodeService;
import com.calvatro.crm.business.service.task.MktTaskNodeRecordService;
import com.calvatro.crm.business.service.task.MktTaskNodeService;
import com.calvatro.crm.business.service.task.MktTaskService;
import com.calvatro.crm.business.service.task.MktTaskTemplateService;
import com.calvatro.crm.model.openapi.MasggerJztPushAppIdsPO;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.dto.MktTaskDTO;
import com.calvatro.crm.model.task.po.MktTaskNodeRecordQueryMPO;
import com.calvatro.crm.model.task.vo.MktTaskConfigNodeGroupVO;
import com.calvatro.crm.model.task.vo.MktTaskNodeVO;
import com.calvatro.crm.model.task.vo.MktTaskTemplateVO;
import com.calvatro.crm.model.task.vo.MktTaskVO;
import com.calvatro.crm.model.task.vo.TaskNodePageVO;
import com.calvatro.crm.model.task.vo.TaskNodeStatisticsVO;
import com.calvatro.db.mybatis.Sort;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.sc.export.AsyncExportManager;
import com.calvatro.user.client.api.UserContainer;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台主动营销任务相关接口", tags = "后台主动营销任务相关接口")
@RestController
@RequestMapping(value = "/mktTask")
public class MktTaskController extends BaseController {

    /**
     * Holds task records and their lifecycle transitions.
     */
    @Autowired
    private MktTaskService mktTaskService;

    @Autowired
    private MktTaskConfigNodeService mktTaskConfigNodeService;

    @Autowired
    private MktTaskTemplateService mktTaskTemplateService;

    /**
     * Serves the paged send records of a task node.
     */
    @Autowired
    private MktTaskNodeRecordService mktTaskNodeRecordService;

    /**
     * Provides node statistics and starts task flows.
     */
    @Autowired
    private MktTaskNodeService mktTaskNodeService;

    /**
     * Supplies the page configuration value read by the app id lookup.
     */
    @Resource
    private PageInfoManager pageInfoManager;

    @ApiOperation(value = "获取", notes = "分页查询主动营销任务列表")
    @GetMapping("/getMessage/{args}")
    public ListResult<MasggerJztPushAppIdsPO> mktTaskVOPageResult(@PathVariable String args) {

        // The config value is parsed as a JSON array of objects. Each object is checked for a
        // property named by the path variable, and the last object that has it wins. For example,
        // with two objects both holding key "x", the second one's list is returned.
        String stringByKey = pageInfoManager.getStringByKey("masgger.jzt.pushAppIds");
        JSONArray jsonArray = JSON.parseArray(stringByKey);
        String jsonObject = null;
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            if (jsonObj != null && jsonObj.get(args) != null && jsonObj.get(args).toString() != null) {
                jsonObject = jsonObj.get(args).toString();
            }
        }
        // The chosen property's text is parsed again as a list of push app id entries.
        List<MasggerJztPushAppIdsPO> masggerJztPushAppIdsPOS = JSON.parseArray(jsonObject, MasggerJztPushAppIdsPO.class);
        return ListResult.ok(masggerJztPushAppIdsPOS);
    }

    @ApiOperation(value = "分页查询主动营销任务列表", notes = "分页查询主动营销任务列表")
    @PostMapping("/listPage")
    public PageResult<MktTaskVO> listPage(@RequestBody PageQueryArgs args) {
        // The filter holds the status as text, so the "all" constant is compared as a string and
        // replaced with null, which removes the status condition.
        if (String.valueOf(MktTaskConstant.TASK_STATUS_ALL).equals(args.getFilters().get("status"))) {
            args.getFilters().put("status", null);
        }
        // Task name and creator name are matched with like conditions rather than exact equality.
        args.getConverter().withLikeKeys("taskName");
        args.getConverter().withLikeKeys("createUsername");
        // A createTime sort is added to every page query, whatever the caller sent.
        args.withSort(new Sort("createTime", false));
        PageVO<MktTaskVO> result = mktTaskService.listPage(args);
        return PageResult.ok(result);
    }

    @ApiOperation(value = "查询主动营销任务明细", notes = "查询单个主动营销任务信息")
    @PostMapping("/get/{id}")
    public ObjectResult<MktTaskVO> getDetailById(@PathVariable("id") Long id) {
        MktTaskVO result = mktTaskService.getById(id);

        return ObjectResult.ok(result);
    }

    @ApiOperation(value = "新增主动营销任务", notes = "新增一个主动营销任务")
    @PostMapping("/add")
    public Result addTask(@RequestBody @Valid MktTaskDTO input) throws Exception {
        //校验新增参数
        notNull(input.getTaskName());
        notNull(input.getTaskType());
        // The status is set here, so any status sent by the client for a new task is overwritten.
        input.setStatus(MktTaskConstant.TASK_STATUS_UNCOMMITTED);

        mktTaskService.addWithTx(input);
        return Result.OK;
    }

    @ApiOperation(value = "更新任务", notes = "编辑更新主动营销任务详情")
    @PostMapping("/update")
    public Result updateTask(@RequestBody @Valid MktTaskDTO input) throws Exception {
        //校验编辑参数
        notNull(input.getId());

        // Only the id is checked here; the service decides which other fields to apply.
        mktTaskService.updateTaskWithTx(input);
        return Result.OK;
    }

    @ApiOperation(value = "提交审批", notes = "提交审批主动营销任务")
    @PostMapping("/submitAudit")
    public Result submitAudit(@RequestBody MktTaskDTO input) throws Exception {
        //校验编辑参数
        notNull(input.getId());

        // Submitting, auditing, copying and closing each check only the id in this controller;
        // state rules are left to the service calls.
        mktTaskService.submitAuditWithTx(input);
        return Result.OK;
    }

    @ApiOperation(value = "审批通过/不通过", notes = "主动营销审核操作，通过或不通过")
    @PostMapping("/audit")
    public Result auditTask(@RequestBody MktTaskDTO input) throws Exception {
        //校验编辑参数
        notNull(input.getId());

        mktTaskService.auditWithTx(input);
        return Result.OK;
    }

    @ApiOperation(value = "复制任务", notes = "列表页复制一个已有的主动营销任务")
    @PostMapping("/copy")
    public Result copyTask(@RequestBody MktTaskDTO input) throws Exception {
        //校验编辑参数
        notNull(input.getId());

        // Copy and close pass only the id, so any other fields in the body are ignored.
        mktTaskService.copyTaskWithTx(input.getId());
        return Result.OK;
    }

    @ApiOperation(value = "关闭任务", notes = "关闭一个主动营销任务")
    @PostMapping("/close")
    public Result closeTask(@RequestBody MktTaskDTO input) throws Exception {
        //校验编辑参数
        notNull(input.getId());

        mktTaskService.closeTaskWithTx(input.getId());
        return Result.OK;
    }


    @ApiOperation(value = "查看所有节点列表", notes = "查询新增编辑主动营销时可以添加操作的节点信息")
    @PostMapping("/listConfigNodes")
    public ListResult<MktTaskConfigNodeGroupVO> listConfigNodes() {
        List<MktTaskConfigNodeGroupVO> result = mktTaskConfigNodeService.listConfigNodes();
        return ListResult.ok(result);
    }

    @ApiOperation(value = "任务模板列表", notes = "查询预设的主动营销模板")
    @PostMapping("/listTemplates")
    public ListResult<MktTaskTemplateVO> listTemplates() {
        // No condition is set, so every template is returned with just these four columns.
        List<MktTaskTemplateVO> result = mktTaskTemplateService.list(new Q("templateName", "templateType", "xml", "nodeValues"));
        return ListResult.ok(result);
    }

    @ApiOperation(value = "分页查看节点发送记录", notes = "查询主动营销已发送的节点记录信息列表，分页")
    @PostMapping("/listNodeRecordsByPage")
    public TaskNodePageVO listNodeRecordsByPage(@RequestBody MktTaskNodeRecordQueryMPO input) {
        //校验查询参数
        ValidUtils.fieldNotNull(input, "taskId");
        // Both the task id and the page node id are required, because records are listed per node
        // of one task.
        ValidUtils.fieldNotNull(input,"pageNodeId");

        return mktTaskNodeRecordService.listForPage(input);
    }

    @ApiOperation(value = "导出主动营销任务流程记录信息", notes = "导出主动营销任务流程记录信息")
    @PostMapping("/export")
    public BasicResult export(@RequestBody MktTaskNodeRecordQueryMPO param) {
        //校验查询参数
        ValidUtils.fieldNotNull(param, "taskId");
        ValidUtils.fieldNotNull(param, "pageNodeId");

        Map<String, String> maps=new HashMap<>();
        // The current user's id and the "nodeRecordsExport" template code tell the async export
        // whom the file is for and which template to use.
        maps.put("userId",UserContainer.getUserInfo().getUserId().toString());
        maps.put("template_code","nodeRecordsExport");
        // The paging fields are copied into currentPage and itemsPerPage before serializing, so
        // the export query receives the same page size and position.
        param.setCurrentPage(param.getPageNo());
        param.setItemsPerPage(param.getPageSize());
        String jsonString = JSON.toJSONString(param);
        // The export runs asynchronously, so success is returned before the file is produced.
        AsyncExportManager.getInstance().asyncExportExcel(maps,jsonString);
        return BasicResult.success();
    }

    @ApiOperation(value = "查询节点最新执行的统计数据", notes = "主动营销详情页，查询节点最新执行的统计数据")
    @PostMapping("/queryRunNodeStatistics")
    public ObjectResult<TaskNodeStatisticsVO> queryRunNodeStatistics(@RequestBody MktTaskNodeVO input) {
        //校验查询参数
        ValidUtils.fieldNotNull(input, "taskId");
        ValidUtils.fieldNotNull(input, "pageNodeId");

        // Statistics come from the node's latest run, selected by task id and page node id.
        TaskNodeStatisticsVO result = mktTaskNodeService.queryNodeStatistics(input);
        return ObjectResult.ok(result);

    }
    @PostMapping("/startFlow")
    public ObjectResult startFlow(@RequestBody List<Long> taskIds) {
        // Starts the flows of the listed task ids on request; the reply is a fixed message, not a
        // result from the service.
        mktTaskNodeService.startFlow(taskIds);
        return ObjectResult.ok("执行了一次");
    }

    /**
     * A standalone entry point that joins fixed table, row key and batch parameters onto a base
     * URL string and prints it. No handler in this class calls it.
     */
    public static void main(String[] args) {
        String url = "http://203.0.113.10:8080/horse-web/hbase/queryHBaseData.do";
        String prefixKey = "dev_2915_2110250000002177_2110250000002190_";
        String startRow = prefixKey + 0;

        url += "tableName=crm_task_node_user&startRow=" + startRow + "&stopRow=" + prefixKey + "_&batchNum=" + 500;
        System.out.println(url);
    }
}
