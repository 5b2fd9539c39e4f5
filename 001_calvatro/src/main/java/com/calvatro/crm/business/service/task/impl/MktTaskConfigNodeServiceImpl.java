/*
 * Lists the available task configuration nodes grouped by node type, as a two-level tree. It reads
 * four columns through the inherited list query and groups the rows by nodeType. It then builds
 * one group per type whose children are that type's rows.
 */
package com.calvatro.crm.business.service.task.impl;

import com.calvatro.crm.business.mapper.task.MktTaskConfigNodeMapper;
import com.calvatro.crm.business.service.task.MktTaskConfigNodeService;
import com.calvatro.crm.model.task.po.MktTaskConfigNodePO;
import com.calvatro.crm.model.task.vo.MktTaskConfigNodeGroupVO;
import com.calvatro.crm.model.task.vo.MktTaskConfigNodeVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MktTaskConfigNodeServiceImpl extends OdyEntityService<MktTaskConfigNodePO, MktTaskConfigNodeVO, PageQueryArgs, QueryArgs, MktTaskConfigNodeMapper> implements MktTaskConfigNodeService {
    @Resource
    private MktTaskConfigNodeMapper mapper;

    @Override
    protected MktTaskConfigNodeMapper getMapper() {
        return mapper;
    }

    @Override
    public List<MktTaskConfigNodeGroupVO> listConfigNodes() {
        // Only nodeCode, nodeName, nodeType and nodeTypeName are selected, so the other VO fields
        // stay unset.
        List<MktTaskConfigNodeVO> configNodes = list(new Q<MktTaskConfigNodePO>("nodeCode", "nodeName", "nodeType", "nodeTypeName"));
        if(CollectionUtils.isEmpty(configNodes)){
            // Callers get null, not an empty list, when no config nodes exist.
            return null;
        }
        // groupingBy throws on a null nodeType, and the groups come out in the map's iteration
        // order, not in any sorted order.
        Map<Integer, List<MktTaskConfigNodeVO>> nodeTypeMap = configNodes.stream().collect(Collectors.groupingBy(MktTaskConfigNodeVO::getNodeType));
        List<MktTaskConfigNodeGroupVO> result = Lists.newArrayList();
        nodeTypeMap.entrySet().stream().forEach(entry -> {
            MktTaskConfigNodeGroupVO configNodeGroup = new MktTaskConfigNodeGroupVO();
            configNodeGroup.setNodeType(entry.getKey());
            // The group name is taken from the first child, so all rows of one type are expected
            // to carry the same type name.
            configNodeGroup.setNodeTypeName(entry.getValue().get(0).getNodeTypeName());
            configNodeGroup.setChildren(entry.getValue());
            result.add(configNodeGroup);
        });
        return result;
    }
}
