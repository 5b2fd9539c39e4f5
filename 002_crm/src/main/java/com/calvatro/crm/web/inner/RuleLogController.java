/*
 * Starts an export of the rule operation log. The request filters are stamped with the caller's
 * company and turned into a JSON string. That string goes to the shared AsyncExportManager
 * together with the user id and the export template code.
 */
package com.calvatro.crm.web.inner;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.account.RuleLogService;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.sc.export.AsyncExportManager;
import com.calvatro.user.client.api.UserContainer;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 积分规则操作日志表 前端控制器
 * </p>
 */
@Api(value = "后台积分规则操作日志",tags = "后台积分规则操作日志")
@RequestMapping("ruleLog")
@RestController
public class RuleLogController extends BaseController {

    @Resource
    private RuleLogService service;

    @ApiOperation(value = "导出积分规则操作日志", notes = "列表页导出积分规则操作日志")
    @PostMapping(value = "/export")
    public BasicResult export(@RequestBody Map<String, Object> param) {
        // put replaces any companyId the client sent, so the export is always scoped to the
        // company in SystemContext.
        param.put("companyId", SystemContext.getCompanyId());
        String jsonString = JSON.toJSONString(param);
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", UserContainer.getUserInfo().getUserId().toString());
        maps.put("template_code", "ruleLogExport");
        AsyncExportManager.getInstance().asyncExportExcel(maps, jsonString);
        // The response carries no data; the exported file is not part of this reply.
        return BasicResult.success();
    }

}
