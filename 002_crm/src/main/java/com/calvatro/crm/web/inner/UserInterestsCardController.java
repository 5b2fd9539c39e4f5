/*
 * Back-office POST endpoints under userInterestsCard list a user's interests cards, count valid
 * cards, look up the mobile number tied to a card, and export the card-claim log. The query
 * endpoints delegate to UserInterestsCardService and wrap the results in BasicResult. The export
 * hands the request's filters to DataExporter under the export type that
 * UserInterestsCardLogExportHandler reports, then returns the resulting DataTask in an
 * ObjectResult.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.interests.UserInterestsCardService;
import com.calvatro.crm.business.support.data.expt.UserInterestsCardLogExportHandler;
import com.calvatro.crm.model.interests.dto.UserInterestsCardParamDTO;
import com.calvatro.crm.model.interests.vo.UserInterestsCardVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.util.ValidUtils;
import com.calvatro.util.date.DateUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台权益卡相关接口
 *
 */
@Api(value = "后台权益卡相关接口", tags = "后台权益卡相关接口")
@RestController
@RequestMapping("userInterestsCard")
public class UserInterestsCardController {

    @Autowired
    private UserInterestsCardService userInterestsCardService;
    @Resource
    private DataExporter dataExporter;
    @Resource
    private UserInterestsCardLogExportHandler exportHandler;
    
    @ApiOperation(value = "获取当前用户权益卡列表", notes = "查询当前用户权益卡列表时使用")
    @PostMapping("getUserInterestsCardList")
    public BasicResult<List<UserInterestsCardVO>> getUserInterestsCardList(@RequestBody UserInterestsCardParamDTO param) {
        // Rows and total are both returned, so the list view can show the full count next to the
        // current page.
        PageResult<UserInterestsCardVO> listPage = userInterestsCardService.listByPage(param);
        return BasicResult.success(listPage.getListObj(), listPage.getTotal());
    }

    @ApiOperation(value = "获取当前用户有效的权益卡数量值", notes = "该接口只获取有效权益卡数量，返回一个具体数字，前台权益卡页面查询用户有效卡数量展示使用")
    @PostMapping("getUserInterestsCardNum")
    public BasicResult<Integer> getUserInterestsCardNum() {
        // The service is called with no arguments, so which user's cards are counted is decided
        // inside it.
        return BasicResult.success(userInterestsCardService.getUserCardNum());
    }

    @ApiOperation(value = "根据用户和卡号获取手机号", notes = "根据用户和卡号获取手机号, 后台需要获取卡手机号可以使用此接口")
    @PostMapping("getUserCardMobile")
    public BasicResult<String> getUserCardMobile(@RequestBody UserInterestsCardVO param) {
        // Both userId and no must be present; each named field is checked before the service
        // lookup runs.
        ValidUtils.fieldNotNull(param, "userId");
        ValidUtils.fieldNotNull(param, "no");
        return BasicResult.success(userInterestsCardService.getUserCardMobile(param));
    }

    @ApiOperation(value = "领卡日志管理页面导出", notes = "领卡日志管理页面导出使用")
    @PostMapping("export")
    public ObjectResult<DataTask> export(@RequestBody UserInterestsCardParamDTO inputParam, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Only the filters map is forwarded to the export; other fields on inputParam are not used
        // here.
        Map<String, Object> args = inputParam.getFilters();
        // The file name embeds the current time as yyyyMMddHHmmss followed by .xlsx, so exports
        // started in different seconds get distinct names.
        DataExportParam param = new DataExportParam("领卡日志_"+ DateUtils.date2Str(new Date(),"yyyyMMddHHmmss") + ".xlsx");
        param.setParameters(args);
        // The handler's export type selects which export DataExporter runs. The call returns a
        // context rather than the file itself.
        ExportContext ctx = dataExporter.exportData(exportHandler.getExportType(),param);
        // The task is read from the context under the key task and cast to DataTask. The caller
        // receives this task object, not the exported file.
        DataTask t =(DataTask) ctx.get("task");
        return ObjectResult.ok(t);
    }

}
