/*
 * Endpoints under wechatGroupMember maintain the members of WeChat groups: paged listing, lookup
 * by id, and create, update and delete, each delegated to WechatGroupMemberManage. Write requests
 * are checked first with BaseController's notNull and fieldNotNull. Bodies annotated @Valid also
 * go through bean validation. Results are wrapped in PageResult, ObjectResult or Result.OK.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.guide.WechatGroupMemberManage;
import com.calvatro.crm.model.guide.dto.WechatGroupMemberDTO;
import com.calvatro.crm.model.guide.vo.WechatGroupMemberVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.controller.BaseController;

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

@Api(value ="后台微信导购群组成员相关接口", tags = "后台微信导购群组成员相关接口，接口均在微信导购功能中使用")
@RequestMapping("wechatGroupMember")
@RestController
public class WechatGroupMemberAction extends BaseController {

	@Resource
	private WechatGroupMemberManage service;

	@ApiOperation(value = "分页查询群组的成员信息", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
	@PostMapping("/listPage")
	public PageResult<WechatGroupMemberVO> listPage(@RequestBody PageQueryArgs args) {
		// Filters in args follow the key-to-value-or-list form shown in the notes, and the service
		// builds the page from them.
		PageVO<WechatGroupMemberVO> vo = service.listPage(args);
		return PageResult.ok(vo);
	}

	@ApiOperation(value = "查询某成员信息", notes = "根据id查询某成员信息")
	@GetMapping("/get/{id}")
	public ObjectResult<WechatGroupMemberVO> getById(@PathVariable("id") Long id) {
		return ObjectResult.ok(service.getById(id));
	}

	@ApiOperation(value = "添加成员", notes = "添加成员")
	@PostMapping("/add")
	public ObjectResult<Long> add(@RequestBody @Valid  WechatGroupMemberDTO u) throws Exception {
		notNull(u);
		// Unlike update and delete, add hands the Long returned by addWithTx back to the caller
		// instead of a bare Result.OK.
		return ObjectResult.ok(service.addWithTx(u));
	}

	@ApiOperation(value = "修改成员信息", notes = "修改成员信息")
	@PostMapping("/update")
	public Result update(@RequestBody @Valid WechatGroupMemberDTO u) throws Exception {
		notNull(u);
		// The same DTO type serves both add and update, and id is required only on this update
		// path.
		fieldNotNull(u, "id");
		service.updateWithTx(u);
		return Result.OK;
	}

	@ApiOperation(value = "删除成员信息", notes = "删除成员信息")
	@PostMapping("/delete")
	public Result delete(@RequestBody Long[] ids) throws Exception {
		// Only a null array is rejected; an empty array still reaches the service.
		notNull(ids);
		service.deletesWithTx(ids);
		return Result.OK;
	}

}
