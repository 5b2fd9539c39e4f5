/*
 * Runs a marketing-campaign step. It submits the shared user-profile search request as a remote
 * search job, then fetches the selected users and writes a success record for each one on the
 * current node, tagged with the configured campaign id. Node success is reported with the request
 * and job response only after that user callback has been handed to the query. The campaign id
 * comes from the node's stored JSON configuration, not from the flow context.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.crm.business.service.task.MktTaskNodeDataService;
import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.business.service.task.remote.HorseRemoteService;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;
import com.calvatro.crm.model.task.vo.MktTaskNodeDataVO;
import com.calvatro.project.support.base.db.Q;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 营销活动节点处理器
 */
@Component
public class PromotionNodeHandler extends AbstractHandler {

    @Resource
    private HorseRemoteService horseRemoteService;

    @Resource
    private MktTaskNodeDataService mktTaskNodeDataService;

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public NodeCodeEnum getNodeCodeEnum() {
        return NodeCodeEnum.NODE_CODE_PROMOTION;
    }

    @Override
    public void execute(FlowContext ctx) {
        // 公共的请求实体
        MarketUserProfileSearchRequest request = super.buildCommonMarketUserProfileSearchRequest(ctx);
        // 提交营销活动搜索请求到马儿大数据任务中心
        Object response = horseRemoteService.submitMarketSaleSearchJob(request);

        /*先调用马儿接口查询圈人列表,如果成功,再执行当前节点后面的若干节点*/
        queryUserFromHorseAndExec(ctx, null, new Function<List<Long>, Object>() {
            @Override
            public Object apply(List<Long> userIdList) {
                Long nodeId = ctx.getCurrFlowNode().getNodeId();
                logger.info("查询营销活动节点ID：" + nodeId);
                // Node data is read fresh from storage by the current node id, not from the
                // context's node data map.
                List<MktTaskNodeDataVO> list = mktTaskNodeDataService.list(new Q().eq("nodeId", nodeId)
                        .selectAll());
                logger.info("查询营销活动节点数据：" + JSON.toJSONString(list));
                String refValue = null;
                // Only the first stored row for this node is read. With no rows, or with JSON that
                // has no promotionId, every record is saved with a null reference value.
                if (CollectionUtils.isNotEmpty(list)) {
                    MktTaskNodeDataVO mktTaskNodeDataVO = list.get(0);
                    String jsonValues = mktTaskNodeDataVO.getJsonValues();
                    JSONObject nodeDataJson = JSON.parseObject(jsonValues);
                    Long promotionId = nodeDataJson.getLong("promotionId");
                    logger.info("获得的营销活动节点ID：" + JSON.toJSONString(promotionId));
                    if (promotionId != null)
                        refValue = promotionId.toString();
                }
                // Each user gets one record, all with success status. An empty list saves nothing.
                for (Long userId : userIdList) {
                    saveNodeRecord(ctx, userId, MktTaskConstant.NODE_RECORD_STATUS_SUCCESS, refValue, "执行成功");
                }
                return null;
            }
        });

        super.execNodeSuccess(ctx, request, response);
    }
}
