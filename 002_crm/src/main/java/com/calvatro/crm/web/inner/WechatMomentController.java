/*
 * Exposes /wechatMoment endpoints that page a WeChat account's moments and like or comment on a
 * moment. Each checks the required request fields before handing the DTO to WechatMomentService.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.guide.WechatMomentService;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.WechatMomentQueryMDTO;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.support.base.controller.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 朋友发圈
 *
 */
@Api(value = "后台微信导购微信朋友圈相关接口", tags = "后台微信导购微信朋友圈相关接口, 微信导购聊天窗口操作朋友圈使用")
@RequestMapping("wechatMoment")
@RestController
public class WechatMomentController extends BaseController {

    @Resource
    private WechatMomentService wechatMomentService;

    @ApiOperation(value = "分页查询朋友圈信息", notes = "分页查询朋友圈信息")
    @PostMapping(value = "/listPage")
    public PageResult<WechatMomentMPO> listPage(@RequestBody WechatMomentQueryMDTO dto) {
        notNull(dto);
        fieldNotNull(dto, "wechatAccountId");
        // wechatAccountId is the only field checked here; any other fields in the DTO go to the
        // service unchecked.
        return wechatMomentService.listPage(dto);
    }

    @ApiOperation(value = "点赞/评论", notes = "点赞评论朋友圈")
    @PostMapping(value = "/interact")
    public BasicResult interact(@RequestBody WechatMomentQueryMDTO dto) throws Exception {
        notNull(dto);
        fieldNotNull(dto, "momentInteractType");
        fieldNotNull(dto, "wechatId");
        fieldNotNull(dto, "snsId");
        // content is checked only when the interaction type equals the comment constant. Other
        // interaction types are passed on without it.
        if (dto.getMomentInteractType() == WechatConstant.MOMENT_INTERACT_TYPE_COMMENT) {
            fieldNotNull(dto, "content");
        }
        // The service's string map is returned as the success payload without change.
        Map<String, String> result = wechatMomentService.interactWithTx(dto);
        return BasicResult.success(result);
    }

}
