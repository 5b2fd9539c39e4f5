/*
 * REST endpoints under /memberLabelUser manage internal-purchase members, that is, users holding a
 * member label with a state and an effect deadline. Most handlers check required fields with
 * BaseController's notNull, pass the VO to UMemberLabelUserService and wrap the reply in
 * BasicResult. The import endpoint instead gives the uploaded file and request parameters to
 * DataImporter, keyed by MemberUserImportHandler's import type, and returns the id of the
 * resulting DataTask. The membership check reads the user's label rows from the service, then
 * loads the label itself through MemberLabelService.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.memberLabel.MemberLabelService;
import com.calvatro.crm.business.service.memberLabel.UMemberLabelUserService;
import com.calvatro.crm.business.support.data.impt.MemberUserImportHandler;
import com.calvatro.crm.model.memberLabel.dto.UMemberLabelUserDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelVO;
import com.calvatro.crm.model.memberLabel.vo.UMemberLabelUserVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.util.WebUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Api(value="会员管理相关接口")
@RequestMapping(value="/memberLabelUser")
@RestController
public class MemberLabelUserAction extends BaseController {

    /**
     * Carries out listing, detail, edit, state change, creation and per-user lookup of member
     * label users.
     */
    @Resource
    private UMemberLabelUserService service;

    @Resource
    private DataImporter dataImporter;
    /**
     * Used here only for its import type, which tells DataImporter which import to run.
     */
    @Resource
    private MemberUserImportHandler memberUserImportHandler;

    /**
     * Used only by getMemberByUserId to load the label detail once the user's membership passes
     * all checks.
     */
    @Resource
    private MemberLabelService memberLabelService;

    /**
     * @description: 分页查询会员列表
     **/
    @ApiOperation(value = "分页查询会员列表")
    @PostMapping("/query/list")
    public BasicResult<List<UMemberLabelUserDTO>> listPage(@RequestBody UMemberLabelUserVO args) {
        PageVO<UMemberLabelUserDTO> vo = this.service.listPage(args);
        // The page list and its total are passed separately, so the caller gets the rows plus the
        // full match count for paging.
        return BasicResult.success(vo.getList(),vo.getTotal() );
    }

    /**
     * @description: 内购会员详情
     **/
    @ApiOperation(value = "内购会员详情")
    @PostMapping("/detail")
    public BasicResult<UMemberLabelUserVO> detail(@RequestBody UMemberLabelUserVO args) {
        // Detail lookup needs only the id; the other fields of args are passed through to the
        // service as they are.
        notNull(args.getId());

        UMemberLabelUserVO vo = this.service.detail(args);

        return BasicResult.success(vo);
    }


    /**
     * @description: 编辑内购会员
     **/
    @ApiOperation(value = "编辑内购会员")
    @PostMapping("/edit")
    public BasicResult edit(@RequestBody UMemberLabelUserVO args) {
        // Edit requires the id plus every field that creation requires, so a partial update with
        // missing mobile, label, deadline or state is rejected before the service runs.
        notNull(args.getId());
        notNull(args.getMobile());
        notNull(args.getMemberLabelId());
        notNull(args.getEffectDeadline());
        notNull(args.getLabelState());

        this.service.edit(args);

        return BasicResult.success();
    }


    /**
     * @description: 启用、禁用内购会员
     **/
    @ApiOperation(value = "启用、禁用内购会员")
    @PostMapping("/enableOrDisable")
    public BasicResult enableOrDisable(@RequestBody UMemberLabelUserVO args) {
        // Only the id and the new label state are needed to switch a member on or off.
        notNull(args.getId());
        notNull(args.getLabelState());

        this.service.enableOrDisable(args);

        return BasicResult.success();
    }


    /**
     * @description: 新增内购会员
     **/
    @ApiOperation(value = "新增内购会员")
    @PostMapping("/add")
    public BasicResult<UMemberLabelUserVO> saveMemberUser(@RequestBody UMemberLabelUserVO args) {
        // Same required fields as edit except the id, which the saved VO returned by the service
        // carries.
        notNull(args.getMobile());
        notNull(args.getMemberLabelId());
        notNull(args.getEffectDeadline());
        notNull(args.getLabelState());

        UMemberLabelUserVO vo = this.service.saveMemberUser(args);

        return BasicResult.success(vo);
    }

    @ApiOperation(value = "内购会员导入", notes = "批量导入内购会员")
    @PostMapping("/import")
    public ObjectResult<Long> importUMemberUser(
            MultipartHttpServletRequest request
    ) throws Exception {
        MultipartFile file = null;

        if (request != null) {
            file = request.getFile("file");
        }

        InputStream stream = null;
        if (file != null) {
            stream = file.getInputStream();
        }

        String filename = file.getOriginalFilename();

        // Every request parameter is forwarded in a map alongside the file stream and original
        // name, for the import handler's use.
        Map<String, Object> param = WebUtils.getParameterMap(request);

        DataImportParam dataImportParam = new DataImportParam(stream, filename, param);

        ImportContext ctx = this.dataImporter.importData(this.memberUserImportHandler.getImportType(), dataImportParam);

        // The importer's context holds the created task under the key "task"; its id is the only
        // thing returned to the caller.
        DataTask t = (DataTask) ctx.get("task");
        return ObjectResult.ok(t.getId());
    }


    /**
     * @description: 判断用户是否为内购会员
     **/
    @ApiOperation(value = "判断用户是否为内购会员")
    @PostMapping("/getMemberByUserId")
    public BasicResult<MemberLabelVO> getMemberByUserId(@RequestBody UMemberLabelUserVO args) {
        if(null==args.getUserId()){
            // A missing user id ends the request with business error code 010061 instead of a
            // failure result.
            throw OdyExceptionFactory.businessException("010061");
        }
        List<MemberLabelUserVO> detail = this.service.getMemberByUserId(args.getUserId());
        // 为空则用户非内购会员
        if(0==detail.size()){
            // Only the first returned row is checked, in the order the service gives. Each failure
            // returns code "-1" with its own message. For example, a deadline of yesterday makes
            // compareTo negative, so the result is "expired". A deadline equal to the current time
            // passes.
            return BasicResult.fail("-1","该用户非内购会员");
        }else if(detail.get(0).getLabelState()==0){
            // labelState 为 0 则关停
            return BasicResult.fail("-1","该内购会员已被关停");
        }else if(detail.get(0).getEffectDeadline().compareTo(new Date())<0){
            // 过期时间小于当前时间即过期
            return BasicResult.fail("-1","该内购会员已过期");
        }
        // A VO carrying only the label id is enough for MemberLabelService.detail to find the
        // label.
        MemberLabelVO memberLabelVO = new MemberLabelVO();
        memberLabelVO.setId(detail.get(0).getMemberLabelId());
        MemberLabelVO labelDetail = memberLabelService.detail(memberLabelVO);
        return BasicResult.success(labelDetail);
    }





}
