/*
 * Returns a page of the calling user's asynchronous tasks of one type, read through AsyncTaskDao.
 * listAsyncEvent puts the user id, task type and paging window into one AsyncTaskPO. It first uses
 * that object to count matching tasks, and fetches the rows only when the count is above zero.
 * constructAsyncJson turns each row into a JSON object, and the count becomes the page total.
 */
package com.calvatro.crm.web.inner;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calvatro.page.PageResult;
import com.calvatro.sc.export.dao.AsyncTaskDao;
import com.calvatro.sc.export.model.AsyncTaskPO;
import com.calvatro.user.client.api.UserContainer;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("osc")
public class OscController {
    @Autowired
    private AsyncTaskDao asyncTaskDao;

    /**
     * 异步任务状态查询接口
     * @param taskType 任务类型
     * @param limitStart 分页起始页
     * @param limitCount 页大小
     * @return PageResult<JSONObject> 返回taskType taskId taskStatus下载路径
     */
    @ResponseBody
    @PostMapping(value = {"/asyncexport/listAsyncEvent"})
    public PageResult<JSONObject> listAsyncEvent(String taskType, String limitStart, String limitCount){
        PageResult<JSONObject> pageResult = new PageResult<>();
        LoggerFactory.getLogger(getClass()).debug(taskType + " " + limitStart + " " + limitCount + ", the userId is" );
        AsyncTaskPO asyncTask = new AsyncTaskPO();
        // The user always comes from UserContainer, so a caller sees only tasks they created; no
        // user id is read from the request.
        asyncTask.setCreateUserid(UserContainer.getUserInfo().getId());
        asyncTask.setTaskType(taskType);
        // Both paging values arrive as strings; a missing or non-numeric one throws
        // NumberFormatException before any query runs.
        asyncTask.setLimitClauseStart(Integer.valueOf(limitStart));
        asyncTask.setLimitClauseCount(Integer.valueOf(limitCount));
        int records = asyncTaskDao.getAsyncEventCount(asyncTask);
        List<JSONObject> objList = Lists.newArrayList();
        // With a count of zero the row query is skipped, and the page carries an empty list and
        // total 0.
        if(records > 0){
            List<AsyncTaskPO> lists = asyncTaskDao.getAsyncEventStatus(asyncTask);
            objList = lists.stream().map(i -> constructAsyncJson(i)).collect(Collectors.toList());
        }
        pageResult.setListObj(objList);
        pageResult.setTotal(records);
        return pageResult;
    }

    /**
     * Copies seven task fields into a JSON object under the keys the caller reads, for example the
     * task id as asyncId and the download path as downPath.
     */
    private JSONObject constructAsyncJson(AsyncTaskPO po){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("asyncId", po.getId());
        jsonObject.put("taskType", po.getTaskType());
        jsonObject.put("asyncStatus", po.getAsyncStatus());
        jsonObject.put("records", po.getRecords());
        jsonObject.put("createTime",po.getCreateTime());
        jsonObject.put("createFileTime", po.getCreateFileTime());
        jsonObject.put("downPath", po.getDownPath());
        return jsonObject;
    }
}
