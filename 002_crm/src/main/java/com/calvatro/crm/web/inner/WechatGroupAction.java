/*
 * REST endpoints under wechatGroup manage WeChat groups for the guide feature. They offer paged
 * listing, lookup by id, create, update and delete, plus a list filtered by a wechatId. Each
 * endpoint runs its input checks first, using BaseController helpers or ValidUtils. It then
 * delegates to WechatGroupManage and wraps the result in PageResult, ObjectResult, ListResult or
 * the shared Result.OK.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.guide.WechatGroupManage;
import com.calvatro.crm.model.guide.dto.WechatGroupDTO;
import com.calvatro.crm.model.guide.vo.WechatGroupVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.util.ValidUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台微信导购微信群组相关接口", tags = "后台微信导购微信群组相关接口，接口均在微信导购功能中使用")
@RequestMapping("wechatGroup")
@RestController
public class WechatGroupAction extends BaseController {

	@Resource
	private WechatGroupManage service;

	@ApiOperation(value = "分页查询微信群组", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
	@PostMapping("/listPage")
	public PageResult<WechatGroupVO> listPage(@RequestBody PageQueryArgs args) {
		// As the notes show, args carry page settings plus a filters map whose values may be
		// single values or lists; the service interprets them.
		PageVO<WechatGroupVO> vo = service.listPage(args);
		return PageResult.ok(vo);
	}

	@ApiOperation(value = "查询", notes = "微信导购页面查询某群组根据id")
	@GetMapping("/get/{id}")
	public ObjectResult<WechatGroupVO> getById(@PathVariable("id") Long id) {
		return ObjectResult.ok(service.getById(id));
	}

	@ApiOperation(value = "添加", notes = "微信导购新增群组")
	@PostMapping("/add")
	public Result add(@RequestBody WechatGroupVO u) throws Exception {
		// Adding requires the body, a nickname, ownerInfo and a non-empty member list. All checks
		// run before the service call, so a rejected request never reaches the service.
		notNull(u);
		ValidUtils.fieldNotNull(u, "nickname");
		ValidUtils.fieldNotNull(u, "ownerInfo");
		ValidUtils.notEmpty(u.getMembers());
		service.addWechatGroupWithTx(u);
		return Result.OK;
	}

	@ApiOperation(value = "修改", notes = "修改群组信息")
	@PostMapping("/update")
	public Result update(@RequestBody @Valid WechatGroupDTO u) throws Exception {
		notNull(u);
		// Beyond the bean validation that @Valid triggers, update requires only id. Other fields
		// are left to the DTO's constraints and the service.
		fieldNotNull(u, "id");
		service.updateWithTx(u);
		return Result.OK;
	}

	@ApiOperation(value = "删除", notes = "删除群组")
	@PostMapping("/delete")
	public Result delete(@RequestBody Long[] ids) throws Exception {
		// Only a null array is rejected; an empty array is still passed to the service.
		notNull(ids);
		service.deletesWithTx(ids);
		return Result.OK;
	}

	@ApiOperation(value = "导购设备群聊列表", notes = "列表查询群聊列表")
	@PostMapping("listByWechatId")
	public ListResult<WechatGroupVO> listByWechatId(String wechatId) {
		return ListResult.ok(service.listByWechatId(wechatId));
	}
}
