/*
 * Exposes the userGroupMktRelation endpoints that store links between user groups and marketing
 * activities: paged and plain listing, lookup by id, add, update and delete. Handlers pass
 * requests to UserGroupMktRelationService, and writes go through its WithTx methods after null
 * checks inherited from BaseController. The paged list forwards its arguments untouched, while the
 * plain list adds a default filter on refValue before building the query.
 */
package com.calvatro.crm.web.inner;

import com.calvatro.crm.business.service.group.UserGroupMktRelationService;
import com.calvatro.crm.model.group.dto.UserGroupMktRelationDTO;
import com.calvatro.crm.model.group.vo.UserGroupMktRelationVO;
import com.calvatro.db.mybatis.Filter;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.query.QueryParamConverter;
import com.calvatro.project.support.base.controller.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "后台用户分组和主动营销关系表", tags = {"后台用户分组和主动营销关系表"})
@RequestMapping(value = "userGroupMktRelation")
@RestController
public class UserGroupMktRelationController extends BaseController{
	
	@Resource
	private UserGroupMktRelationService service;

	@ApiOperation(value = "分页查询关系列表", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
	@PostMapping(value = "/listPage")
	public PageResult<UserGroupMktRelationVO> listPage(@RequestBody PageQueryArgs args){
		// Unlike list, the raw query arguments are handed over, so no refValue default applies
		// here.
		PageVO<UserGroupMktRelationVO> vo = service.listPage(args);
		return PageResult.ok(vo);
	}

    @ApiOperation(value = "查询关系列表", notes = "主动营销中查询关系列表，不分页")
    @PostMapping(value = "/list")
    public ListResult<UserGroupMktRelationVO> list(@RequestBody QueryArgs args) {
        // filters中的参数进行转换
        QueryParamConverter queryParamConverter = args.getConverter();
        // With no refValue sent, a null entry is added to the filters and given the NULL operator,
        // so the list holds only relations whose refValue is null; a sent refValue keeps the
        // converter's default handling.
        if(args.getFilters().get("refValue") == null) {
            args.getFilters().put("refValue", null);
            queryParamConverter.withFilterConfig("refValue", Filter.Operator.NULL);
        }
        List<UserGroupMktRelationVO> list = service.list(queryParamConverter.buildQueryParam().selectAll());
        return ListResult.ok(list);
    }
	
	@ApiOperation(value = "查询某条关系详情", notes = "主动营销中查询关系，根据id")
	@GetMapping(value = "/get/{id}")
	public ObjectResult<UserGroupMktRelationVO> getById(@PathVariable("id") Long id){
		return ObjectResult.ok(service.getById(id));
	}
	
	@ApiOperation(value = "添加关系信息", notes = "主动营销中添加一条新关系信息")
	@PostMapping(value = "/add")
	public ObjectResult<Long> add(@RequestBody @Valid UserGroupMktRelationDTO u) throws Exception {
		notNull(u);
		// Returns the id produced by addWithTx.
		return ObjectResult.ok(service.addWithTx(u));
	}
	
	@ApiOperation(value = "修改关系信息", notes = "主动营销中修改关系信息")
	@PostMapping(value = "/update")
	public Result update(@RequestBody @Valid UserGroupMktRelationDTO u) throws Exception {
		notNull(u);
		// The id must be present, as it names which relation the update changes.
		fieldNotNull(u, "id");
		service.updateWithTx(u);
		return Result.OK;
	}
	
	@ApiOperation(value = "删除关系信息", notes = "主动营销中删除关系信息")
	@PostMapping(value = "/delete")
	public Result delete(@RequestBody Long[] ids) throws Exception {
		notNull(ids);
		// All ids go to one deletesWithTx call.
		service.deletesWithTx(ids);
        return Result.OK;
	}

}
