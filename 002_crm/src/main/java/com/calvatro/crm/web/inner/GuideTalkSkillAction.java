/*
 * Serves guide talk-skill scripts under /guideTalkSkill, paging, fetching by id, adding, updating
 * and deleting them through GuideTalkSkillService. Two read endpoints split scripts by type. Type
 * 1 scripts are listed for the session user. Type 0 scripts are searched by title and grouped
 * under category names taken from the GUIDE_TALK_SKILL codes in ConfigManager. That grouping
 * follows the code map's order and drops any category the codes do not name.
 */
package com.calvatro.crm.web.inner;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calvatro.crm.business.service.guide.GuideTalkSkillService;
import com.calvatro.crm.model.guide.dto.GuideTalkSkillDTO;
import com.calvatro.crm.model.guide.vo.GuideTalkSkillVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.model.vo.ListResult;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.config.code.ConfigManager;
import com.calvatro.project.support.session.SessionHelper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> 微信导购话术相关Action </p>
 *
 */
@Api(value = "后台微信导购话术相关接口", tags = "后台微信导购话术相关接口")
@RequestMapping("/guideTalkSkill")
@RestController
public class GuideTalkSkillAction extends BaseController {

    @Resource
    private GuideTalkSkillService service;
    /**
     * Supplies the GUIDE_TALK_SKILL code map that listForSystem uses to turn category numbers into
     * display names.
     */
    @Resource
    private ConfigManager configManager;

    /**
     * 分页查询导购话术
     *
     * @param args 查询参数
     * @return 导购话术列表
     */
    @ApiOperation(value = "分页查询导购话术", notes = "{page:1,limit:20,filters:{\"key1\":value1, \"key2\":[value2]}}")
    @PostMapping("/listPage")
    public PageResult<GuideTalkSkillVO> listPage(@RequestBody PageQueryArgs args) {
        PageVO<GuideTalkSkillVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    /**
     * 查询导购话术
     *
     * @param id 导购话术ID
     * @return 导购话术
     */
    @ApiOperation(value = "查询导购话术", notes = "后台查询导购话术")
    @GetMapping("/getById")
    public ObjectResult<GuideTalkSkillVO> getById(@RequestParam("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    /**
     * 添加导购话术
     *
     * @param u 导购话术
     * @return 新增导购话术ID
     */
    @ApiOperation(value = "添加导购话术", notes = "后台添加导购话术")
    @PostMapping("/add")
    public ObjectResult<Long> add(@Valid @RequestBody GuideTalkSkillDTO u) throws Exception {
        // @Valid runs bean validation before the body reaches this method; the id returned by the
        // service is passed back to the caller.
        notNull(u);
        return ObjectResult.ok(service.addWithTx(u));
    }

    /**
     * 修改导购话术
     *
     * @param u 导购话术
     * @return 是否成功
     */
    @ApiOperation(value = "修改导购话术", notes = "后台修改导购话术")
    @PostMapping("/update")
    public Result update(@Valid @RequestBody GuideTalkSkillDTO u) throws Exception {
        notNull(u);
        // Update also requires an id on top of bean validation; add does not check one.
        fieldNotNull(u, "id");
        service.updateWithTx(u);
        return Result.OK;
    }

    /**
     * 删除导购话术
     *
     * @param ids 导购话术ID数组
     * @return 是否成功
     */
    @ApiOperation(value = "修改导购话术", notes = "后台修改导购话术")
    @PostMapping("/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        // Only a null array is refused; an empty array goes straight to the service.
        notNull(ids);
        service.deletesWithTx(ids);
        return Result.OK;
    }

    /**
     * 查询用户话术列表
     *
     * @return 导购话术列表
     */
    @ApiOperation(value = "查询用户话术", notes = "后台查询用户自己的话术信息")
    @PostMapping("/listForUser")
    public ListResult<GuideTalkSkillVO> listForUser() {
        // Scoped to the session user and type 1, so the system scripts, which listForSystem
        // queries as type 0, are not requested here.
        QueryArgs args = new QueryArgs().with("userId", SessionHelper.getUserId()).with("type", 1);
        return ListResult.ok(service.list(args));
    }

    /**
     * 查询系统话术，按分类名称分组
     *
     * @param title 标题（模糊匹配）
     * @return 分类名称到话术列表的映射
     */
    @ApiOperation(value = "查询系统话术", notes = "后台查询系统通用话术信息")
    @PostMapping("/listForSystem")
    public ObjectResult<Map<String, List<GuideTalkSkillVO>>> listForSystem(@RequestParam(value = "title", required = false) String title) {

        QueryArgs args = new QueryArgs().with("title", title).with("type", 0);
        // Marks title as a like key, so it is matched partially rather than by equality.
        args.getConverter().withLikeKeys("title");
        List<GuideTalkSkillVO> list = service.list(args);
        // The linked map keeps categories in the order the service returned them; for skills a, b,
        // c with categories 1, 2, 1 it holds {1:[a,c], 2:[b]}.
        Map<Integer, List<GuideTalkSkillVO>> categoryListMap = Maps.newLinkedHashMap();
        for (GuideTalkSkillVO vo:list) {
            List<GuideTalkSkillVO> categoryList = categoryListMap.get(vo.getCategory());
            if(categoryList == null){
                categoryList = Lists.newArrayList();
                categoryListMap.put(vo.getCategory(), categoryList);
            }
            categoryList.add(vo);
        }

        // Codes of type GUIDE_TALK_SKILL come from the config pool; the result's group order
        // follows this map's iteration order.
        Map<Object, Object> codes = configManager.selectForType(configManager.getPool(), "GUIDE_TALK_SKILL");
        Map<String, List<GuideTalkSkillVO>> result = Maps.newLinkedHashMap();
        for (Map.Entry<Object, Object> entry:codes.entrySet()) {
            // A group is kept only when a code key equals a skill's Integer category. With codes
            // {1:"X"}, the example above yields {"X":[a,c]} and category 2 is dropped. A code with
            // no matching skills adds no empty entry.
            List<GuideTalkSkillVO> categoryList = categoryListMap.get(entry.getKey());
            if(categoryList != null){
                result.put((String)entry.getValue(), categoryList);
            }
        }
        return ObjectResult.ok(result);
    }

}
