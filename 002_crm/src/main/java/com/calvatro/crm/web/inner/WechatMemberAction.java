/*
 * Endpoints under /wechatMember manage WeChat members for the guide feature: paged listing, lookup
 * by id, and create, update and delete, all delegated to WechatMemberService. Add and update
 * bodies pass @Valid bean validation and a BaseController notNull check. Update also requires id,
 * and delete rejects only a null id array.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.guide.WechatMemberService;
import com.calvatro.crm.model.guide.dto.WechatMemberDTO;
import com.calvatro.crm.model.guide.vo.WechatMemberVO;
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

@Api(value = "后台微信导购成员相关接口", tags = "后台微信导购成员相关接口，接口均在微信导购功能中使用")
@RequestMapping("/wechatMember")
@RestController
public class WechatMemberAction extends BaseController {

	@Resource
	private WechatMemberService service;

	@ApiOperation(value = "分页查询微信成员", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
	@PostMapping("/listPage")
	public PageResult<WechatMemberVO> listPage(@RequestBody PageQueryArgs args) {
		// The notes show the expected body shape, for example page 1 with limit 20 and a filters
		// map. The service applies it, and the returned PageVO is wrapped unchanged.
		PageVO<WechatMemberVO> vo = service.listPage(args);
		return PageResult.ok(vo);
	}

	@ApiOperation(value = "查询微信成员", notes = "查询微信成员, 根据id")
	@GetMapping("/get/{id}")
	public ObjectResult<WechatMemberVO> getById(@PathVariable("id") Long id) {
		// The id comes from the path as a Long, so a non-numeric segment fails in Spring's
		// argument binding before this method runs.
		return ObjectResult.ok(service.getById(id));
	}

	@ApiOperation(value = "添加微信成员", notes = "添加微信成员")
	@PostMapping("/add")
	public ObjectResult<Long> add(@RequestBody @Valid WechatMemberDTO u) throws Exception {
		notNull(u);
		// add returns the service's Long result inside an ObjectResult, while update and delete
		// return only Result.OK.
		return ObjectResult.ok(service.addWithTx(u));
	}

	@ApiOperation(value = "修改微信成员", notes = "修改微信成员")
	@PostMapping("/update")
	public Result update(@RequestBody @Valid WechatMemberDTO u) throws Exception {
		notNull(u);
		// The DTO type is shared with add, so id is enforced only on this update path.
		fieldNotNull(u, "id");
		service.updateWithTx(u);
		return Result.OK;
	}

	@ApiOperation(value = "删除微信成员", notes = "删除微信成员")
	@PostMapping("/delete")
	public Result delete(@RequestBody Long[] ids) throws Exception {
		// Only null is rejected; an empty array is passed through to the service.
		notNull(ids);
		service.deletesWithTx(ids);
		return Result.OK;
	}
	
}
