/*
 * Receives a batch of SMS send statistics and upserts them into marketing task statistics rows
 * keyed by task id and node id. The endpoint drops entries without a batch id and converts the
 * rest with convertSmsTaskVO, which splits each batch id into the two keys. It then loads the
 * existing rows for those keys. Entries whose pair already exists are batch-updated by matching
 * taskId and nodeId, and the rest are batch-inserted. A standalone main prints a request signature
 * for a sample body using OpenAuthUtils.
 */
package com.calvatro.crm.web.openapi;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.base.BasicResult;
import com.calvatro.crm.business.service.task.MktTaskStatisticsService;
import com.calvatro.crm.model.openapi.SmsTaskVO;
import com.calvatro.crm.model.task.po.MktTaskStatisticsPO;
import com.calvatro.crm.model.task.vo.MktTaskStatisticsVO;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.project.base.BatchUpdateParamBuilder;
import com.calvatro.user.client.util.OpenAuthUtils;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/smsTask")
public class SmsTaskController {

    @Resource
    private MktTaskStatisticsService mktTaskStatisticsService;

    private static final Logger logger = LoggerFactory.getLogger(SmsTaskController.class);


    @ApiOperation(value = "短信发送任务统计同步接口")
    @PostMapping("/smsTaskSync")
    public BasicResult saveOrUpdateSmsTask(@RequestBody List<SmsTaskVO> smsTaskVOList) {
        // A null or empty body is rejected with code -1 before any logging or database work.
        if (CollectionUtils.isEmpty(smsTaskVOList)) {
            return BasicResult.fail("-1", "没有参数");
        }
        logger.info("请求的入参为{}", JSON.toJSONString(smsTaskVOList));

        // 过滤出来有批次id的数据
        List<SmsTaskVO> canUseSmsTaskVOList = smsTaskVOList.stream().filter(x -> null != x.getBatchId()).collect(Collectors.toList());

        // 转化为PO
        List<MktTaskStatisticsPO> mktTaskStatisticsPOList = convertSmsTaskVO(canUseSmsTaskVOList);


        // 根据taskId和nodeId查询出来已经存在的数据
        // taskId 和 nodeId都是对应的才能说是数据已经存在了

        List<Long> nodeIdList = mktTaskStatisticsPOList.stream().map(MktTaskStatisticsPO::getNodeId).collect(Collectors.toList());
        List<Long> taskIdList = mktTaskStatisticsPOList.stream().map(MktTaskStatisticsPO::getTaskId).collect(Collectors.toList());
        // The two IN filters apply independently, so the result can include rows whose task id and
        // node id come from different input entries. That is why exact pairs are matched in memory
        // below.
        List<MktTaskStatisticsVO> list = mktTaskStatisticsService.list(new QueryParam().in("task_id", taskIdList).in("node_id", nodeIdList));

        // 如果已经存在的数据都没有 直接全部去新增
        if (CollectionUtils.isEmpty(list)) {
            mktTaskStatisticsService.batchAddWithTx(mktTaskStatisticsPOList);
            return BasicResult.success("成功");
        }

        // 获取所有已经存在的 taskId,nodeId 组合
        List<String> existKeyList = list.stream().map(x -> x.getTaskId() + "," + x.getNodeId()).collect(Collectors.toList());

        List<MktTaskStatisticsPO> updateList = mktTaskStatisticsPOList.stream().filter(x -> existKeyList.contains(x.getTaskId() + "," + x.getNodeId())).collect(Collectors.toList());
        List<MktTaskStatisticsPO> insertList = mktTaskStatisticsPOList.stream().filter(x -> !existKeyList.contains(x.getTaskId() + "," + x.getNodeId())).collect(Collectors.toList());

        if (CollectionUtils.isNotEmpty(insertList)) {
            logger.info("新增的集合为{}", JSON.toJSONString(insertList));
            mktTaskStatisticsService.batchAddWithTx(insertList);
        }

        if (CollectionUtils.isNotEmpty(updateList)) {
            logger.info("需要更新的为{}", JSON.toJSONString(updateList));
            // Existing rows are located by the taskId and nodeId fields rather than by primary
            // key, so the converted POs need no id.
            mktTaskStatisticsService.batchUpdateWithTx(updateList, new BatchUpdateParamBuilder().eqFields("taskId", "nodeId"));
        }

        return BasicResult.success("成功");
    }


    /**
     * Each batch id must read "taskId,nodeId" with both parts parseable as long, so "12,34" gives
     * task 12 and node 34. A batch id with no comma throws ArrayIndexOutOfBoundsException and a
     * non-numeric part throws NumberFormatException. Since the whole list is converted before any
     * service call, either exception ends the request before anything is written.
     */
    private List<MktTaskStatisticsPO> convertSmsTaskVO(List<SmsTaskVO> convertSmsTaskVOList) {
        List<MktTaskStatisticsPO> mktTaskStatisticsPOList = new ArrayList<>();
        for (SmsTaskVO smsTaskVO : convertSmsTaskVOList) {
            MktTaskStatisticsPO mktTaskStatisticsPO = new MktTaskStatisticsPO();
            // 批次id格式为 taskId,nodeId
            String[] split = smsTaskVO.getBatchId().split(",");
            mktTaskStatisticsPO.setTaskId(Long.parseLong(split[0]));
            mktTaskStatisticsPO.setNodeId(Long.parseLong(split[1]));
            // The total, failure and success counts and the create time are copied unchanged, with
            // no check that success plus failure equals the total.
            mktTaskStatisticsPO.setSmsCount(smsTaskVO.getTotalCount());
            mktTaskStatisticsPO.setSmsFailCount(smsTaskVO.getFailCount());
            mktTaskStatisticsPO.setSmsSuccessCount(smsTaskVO.getSuccessCount());
            mktTaskStatisticsPO.setCreateTime(smsTaskVO.getCreateTime());
            mktTaskStatisticsPOList.add(mktTaskStatisticsPO);
        }
        logger.info("转换为PO的参数为{}", JSON.toJSONString(mktTaskStatisticsPOList));
        return mktTaskStatisticsPOList;
    }

    /**
     * Runs outside Spring, only to print a signature for a sample request.
     */
    public static void main(String[] args) throws Exception{
        genSign();
    }

    private static void genSign() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", "APP_KEY_PLACEHOLDER");
        params.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
        String appSecret = "APP_SECRET_PLACEHOLDER";
        String body = "[\n" +
                "  {\n" +
                "    \"batchId\": \"14503628459,8326768\",\n" +
                "    \"totalCount\": 5000,\n" +
                "    \"successCount\": 4000,\n" +
                "    \"failCount\": 1000\n" +
                "  },\n" +
                "  {\n" +
                "    \"batchId\": \"1263830396,584464384\",\n" +
                "     \"totalCount\": 3000,\n" +
                "    \"successCount\": 2000,\n" +
                "    \"failCount\": 1000\n" +
                "  }\n" +
                "]";
        // The signature is built from the appKey and accessToken parameters, the body string
        // exactly as written, and the secret.
        String sign = OpenAuthUtils.generateSign(params, body, appSecret);
        System.out.println(sign);
    }

}
