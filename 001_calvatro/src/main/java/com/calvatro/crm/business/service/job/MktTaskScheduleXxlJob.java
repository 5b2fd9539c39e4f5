/*
 * Scheduled job that scans the approved marketing tasks of one company page by page. For each task
 * it decides whether a new run should start now and whether the task has finished. Rules come from
 * the task's taskRules JSON: timeType, cycle settings and end settings. Starting a run inserts one
 * waiting-execute run row per start node and raises the task's execCount. Those rows match the
 * status filter used by MktTaskFlowRunJob. Any failure on a task sets it to the closed status with
 * the error text, and the scan moves on.
 */
package com.calvatro.crm.business.service.job;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.crm.business.mapper.task.MktTaskMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunFlowMapper;
import com.calvatro.crm.business.mapper.task.MktTaskRunMapper;
import com.calvatro.crm.business.util.DateCalcUtils;
import com.calvatro.crm.model.task.constant.MktTaskConstant;
import com.calvatro.crm.model.task.po.MktTaskPO;
import com.calvatro.crm.model.task.po.MktTaskRunFlowPO;
import com.calvatro.crm.model.task.po.MktTaskRunPO;
import com.calvatro.db.mybatis.BatchInsertParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;

@JobHandler("mktTaskScheduleJob")
@Component
public class MktTaskScheduleXxlJob extends BaseXxlJob {

    @Resource
    private MktTaskMapper mktTaskMapper;
    @Resource
    private MktTaskRunMapper mktTaskRunMapper;
    @Resource
    private MktTaskRunFlowMapper mktTaskRunFlowMapper;
    /**
     * Injected by the bean name crmTxManage and exposed through getTransactionManager.
     */
    @Resource(name = "crmTxManage")
    private PlatformTransactionManager transactionManager;

    public PlatformTransactionManager getTransactionManager() {
        return transactionManager;
    }

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // 获取已审核的任务
        List<MktTaskPO> mktTaskList = null;
        int page = 1;
        // The loop ends only when a page returns no rows; for example, 1,200 approved tasks give
        // pages of 500, 500 and 200, then an empty fourth query.
        do {

            // PageHelper pages only the next query on this thread, so startPage must stay directly
            // before mktTaskMapper.list; the false argument skips the count query.
            PageHelper.startPage(page++, 500, false);

            // 只查询关键字段
            EntityQueryParam eq = new EQ(MktTaskRunPO.class);
            eq.selects("id", "taskName", "status", "taskRules", "execCount", "companyId")
                    .eq("status", MktTaskConstant.TASK_STATUS_APPROVED).eq("companyId", companyId);
            mktTaskList = mktTaskMapper.list(eq);

            for (MktTaskPO mktTask : mktTaskList) {
                try {
                    SystemContext.setCompanyId(mktTask.getCompanyId());

                    // One trigger time is taken per task and shared by both checks, so they judge
                    // the same instant.
                    final Date triggerTime = new Date();
                    // 判定任务是否需要执行
                    judgeRunTask(mktTask, triggerTime);

                    // 判定任务是否终止
                    judgeFinishTask(mktTask, triggerTime);
                } catch (Exception e) {
                    // 这个地方不再抛出异常，以便外层循环获取下一页数据，直接累积异常日志
                    mktTaskMapper.updateField(new UF()
                            .update("status", MktTaskConstant.TASK_STATUS_CLOSED)
                            .update("message","执行异常："+e.getMessage())
                            .eq("id", mktTask.getId()));
                    // A failing task, for example one with unparseable taskRules or a missing
                    // start node, is given the closed status and a message prefixed with 执行异常
                    // before the error is logged.
                    OdyExceptionFactory.log(e);
                }
            }
        } while (CollectionUtils.isNotEmpty(mktTaskList));
    }

    /**
     * 判定任务是否需要执行
     * @param triggerTime 本次调度触发时间
     */
    private void judgeRunTask(MktTaskPO mktTask, Date triggerTime) throws Exception {

        boolean canRun;
        try {
            // Rule-evaluation errors are logged and rethrown as business error 120128, which the
            // scan loop's catch turns into a closed task.
            canRun = checkTaskCanRun(mktTask, triggerTime);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e, "120128");
        }

        if (canRun) {
            // 执行任务
            // 先查询起始节点
            List<MktTaskRunFlowPO> startRunFlowList = mktTaskRunFlowMapper.queryStartNodes(mktTask.getId());
            // A task whose flow has no start node cannot begin a run, so it fails with 120129 and
            // is closed by the caller.
            if (CollectionUtils.isEmpty(startRunFlowList)) {
                throw OdyExceptionFactory.businessException("120129");
            }
            // 生成任务执行条目
            List<MktTaskRunPO> toInsertTaskRunList = Lists.newArrayList();
            // Each start node gets its own waiting-execute run row, so a flow with two start nodes
            // yields two run rows for the same taskId.
            for (MktTaskRunFlowPO startTaskNode : startRunFlowList) {
                MktTaskRunPO newTaskRun = new MktTaskRunPO();
                newTaskRun.setTaskId(startTaskNode.getTaskId());
                newTaskRun.setFlowNo(startTaskNode.getFlowNo());
                newTaskRun.setCurrNodeId(startTaskNode.getNodeId());
                newTaskRun.setStatus(MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE);
                toInsertTaskRunList.add(newTaskRun);
            }
            // All rows are inserted in one batch before execCount is raised, so an insert failure
            // leaves execCount unchanged.
            mktTaskRunMapper.batchAdd(new BatchInsertParam(toInsertTaskRunList));
            // 更新任务表
            Integer execCount = mktTask.getExecCount() == null ? 0 : mktTask.getExecCount();
            // A null execCount counts as 0, so the first started run stores 1; isTaskEnd compares
            // this counter with cycleEndTimes.
            mktTaskMapper.updateField(new UF().update("execCount", execCount + 1)
                    .eq("id", mktTask.getId()));
        }
    }

    /**
     * 检验当前任务是否允许执行
     * @param triggerTime 本次调度触发时间
     * @return 是否允许执行
     */
    private boolean checkTaskCanRun(MktTaskPO mktTask, Date triggerTime) throws Exception {
        // Starts at true, and each failing rule sets it to false. Rules do not return early, so
        // one task can log several reasons.
        boolean result = true;
        Map taskRuleMap = (Map) JSONObject.parse(mktTask.getTaskRules());
        // 当前任务的实例列表
        MktTaskRunPO lastTaskRun = null;
        // Only createTime is loaded, newest first, so element 0 is the most recent run of this
        // task; all of its runs are fetched.
        List<MktTaskRunPO> mktTaskRunList = mktTaskRunMapper.list(
                new Q("createTime").eq("taskId", mktTask.getId())
                .desc("createTime"));
        if (CollectionUtils.isNotEmpty(mktTaskRunList)) {
            // 最近一次执行任务的实例
            lastTaskRun = mktTaskRunList.get(0);
        }

        Integer timeType = integerValueOf(taskRuleMap.get("timeType"));
        // 配置的任务执行时间是一次性的
        if (MktTaskConstant.TIME_TYPE_TIMED_ONE_TIME.equals(timeType)) {
            // A one-time task may start only if it has never produced a run row and the trigger
            // time has reached oneTimeDate; for example, with oneTimeDate at 10:00, a 09:58
            // trigger returns false and a 10:03 trigger returns true.
            String oneTimeDateStr = (String) taskRuleMap.get("oneTimeDate");
            Date oneTimeDate = DateUtils.parseDate(oneTimeDateStr, "yyyy-MM-dd HH:mm:ss");
            // 之前已经执行过，不在执行
            if (lastTaskRun != null) {
                result = false;
            } else if (triggerTime.compareTo(oneTimeDate) < 0) { // 当前时间未到执行时间
                result = false;
            }
        } else if(MktTaskConstant.TIME_TYPE_CYCLE.equals(timeType)) {
            // For a cycle task, the start time, the end time, the once-per-period check and the
            // cycle-type rule can each veto the run.
            Integer cycleType = integerValueOf(taskRuleMap.get("cycleType"));

            String cycleStartTimeStr = (String) taskRuleMap.get("cycleStartTime");
            Date cycleStartTime = DateUtils.parseDate(cycleStartTimeStr, "yyyy-MM-dd HH:mm:ss");
            // 开始时间未到
            if (cycleStartTime != null && cycleStartTime.after(new Date())) {
                logger.info("任务{}开始时间{}未到，不执行", mktTask.getId(), cycleStartTime);
                result = false;
            }

            // 循环任务结束时间
            String cycleEndTimeStr = (String) taskRuleMap.get("cycleEndTime");
            Date cycleEndTime = null;
            // A blank cycleEndTime means no end limit for this check; the start and end checks
            // compare against a fresh new Date rather than triggerTime.
            if (StringUtils.isNotBlank(cycleEndTimeStr)) {
                cycleEndTime = DateUtils.parseDate(cycleEndTimeStr, "yyyy-MM-dd HH:mm:ss");
            }
            if (cycleEndTime != null && cycleEndTime.before(new Date())) {
                logger.info("任务{}已结束，结束时间{}，不执行", mktTask.getId(), cycleEndTime);
                result = false;
            }

            // 计算根据当前时间，本次所在周期实际执行时间
            Date executeTimeByNow = DateCalcUtils.getTimeByDate(cycleStartTime, triggerTime);
            // 已经执行过了，不再执行
            if (lastTaskRun != null && lastTaskRun.getCreateTime() != null
                    && lastTaskRun.getCreateTime().compareTo(executeTimeByNow) >= 0) {
                logger.info("任务{}已经执行过了，不再执行", mktTask.getId());
                result = false;
            }
            // executeTimeByNow is this period's execution time, derived from cycleStartTime and
            // triggerTime. A run created at or after it means the period already ran, and a
            // trigger before it means the time has not come. For example, with 09:00, an 08:55
            // trigger is rejected and a 09:05 trigger passes if the last run was created before
            // 09:00.
            if (triggerTime.compareTo(executeTimeByNow) < 0) {
                logger.info("任务{}不满足当天的执行时间，{} - {}", mktTask.getId(), triggerTime, executeTimeByNow);
                result = false;
            }

            // 天循环
            if (MktTaskConstant.CYCLE_TYPE_DAY.equals(cycleType)) {
                // differDayByNow counts days from cycleStartTime to the trigger; with
                // cycleEveryDay 3, days 0, 3 and 6 pass and day 4 fails. A missing or zero
                // cycleEveryDay throws, which closes the task.
                Integer cycleEveryDay = integerValueOf(taskRuleMap.get("cycleEveryDay"));
                // 距离开始时间的天数
                long differDayByNow = DateCalcUtils.getDayByMinusDate(cycleStartTime, triggerTime);
                if (differDayByNow % cycleEveryDay != 0) {
                    result = false;
                }
            }
            // 周循环
            else if (MktTaskConstant.CYCLE_TYPE_WEEK_DAY.equals(cycleType)) {
                Integer cycleEveryWeekDay = integerValueOf(taskRuleMap.get("cycleEveryWeekDay"));
                // The value from getWeekOfDate is lowered by one, with 0 mapped to 7; for example,
                // raw 1 gives 7 and raw 3 gives 2. A null cycleEveryWeekDay skips this check.
                Integer nowWeekDay = DateCalcUtils.getWeekOfDate(triggerTime) - 1 == 0 ? 7 : DateCalcUtils.getWeekOfDate(triggerTime) - 1;
                // 非需要执行当天
                if (cycleEveryWeekDay != null && !cycleEveryWeekDay.equals(nowWeekDay)) {
                    logger.info("任务{}未到需要执行一周的当天，{} - {}", mktTask.getId(), cycleEveryWeekDay, nowWeekDay);
                    result = false;
                }
            }
            // 月循环
            else if (MktTaskConstant.CYCLE_TYPE_MONTH_DAY.equals(cycleType)) {
                Integer cycleEveryMonthDay = integerValueOf(taskRuleMap.get("cycleEveryMonthDay"));
                // getFragmentInDays with Calendar.MONTH yields the day of the month, so 15 on the
                // 15th.
                long nowMonthDay = org.apache.commons.lang3.time.DateUtils.getFragmentInDays(triggerTime, Calendar.MONTH);
                // 非需要执行当天
                logger.info("任务{}未到需要执行每月的当天，{} - {}", mktTask.getId(), cycleEveryMonthDay, nowMonthDay);
                // The Integer is unboxed to compare with the long, so a missing cycleEveryMonthDay
                // throws and closes the task; a value of 15 passes only on the 15th.
                if (cycleEveryMonthDay != nowMonthDay) {
                    result = false;
                }
            }
        } else {
            // A missing or unrecognised timeType never starts a run.
            result = false;
        }

        return result;
    }

    /**
     * 判定是否根据规则应该到达完全结束
     * @param triggerTime 本次调度触发时间
     */
    private void judgeFinishTask(MktTaskPO mktTask, Date triggerTime) {

        boolean isTaskEnd;
        try {
            // Errors are rethrown as business error 120130, which the scan loop catches and turns
            // into a closed task.
            isTaskEnd = isTaskEnd(mktTask, triggerTime);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            throw OdyExceptionFactory.businessException(e, "120130");
        }

        // Even when the rules say the task is over, it is marked finished only once no run row is
        // waiting or in execution; otherwise a later scan checks again.
        if (isTaskEnd) {
            // 查询当前是否有任务流程实例在执行，若没有，则将任务实例状态设置为终结
            List<MktTaskRunPO> notEndTaskRunList = mktTaskRunMapper.list(
                    new Q("id", "status").eq("taskId", mktTask.getId())
                            .in("status", Lists.newArrayList(MktTaskConstant.TASK_RUN_STATUS_WAITING_EXECUTE,
                                    MktTaskConstant.TASK_RUN_STATUS_IN_EXECUTE)));
            if (CollectionUtils.isEmpty(notEndTaskRunList)) {
                mktTaskMapper.updateField(new UF().update("status", MktTaskConstant.TASK_STATUS_FINISHED)
                        .update("message", "正常结束")
                        .eq("id", mktTask.getId()));
            }
        }
    }

    /**
     * 判定任务是否执行完毕可以终结
     * @param triggerTime 本次调度触发时间
     * @return 是否可以终结
     */
    private boolean isTaskEnd(MktTaskPO mktTask, Date triggerTime) throws Exception {
        // Starts at true, so a missing or unknown timeType, or an unknown cycleEndType, ends the
        // task.
        boolean result = true;

        Map taskRuleMap = (Map) JSONObject.parse(mktTask.getTaskRules());

        Integer timeType = integerValueOf(taskRuleMap.get("timeType"));
        // 配置的任务执行时间是一次性的
        if (MktTaskConstant.TIME_TYPE_TIMED_ONE_TIME.equals(timeType)) {
            // A one-time task counts as ended once the trigger reaches oneTimeDate, the same
            // moment it becomes runnable. judgeRunTask has already inserted run rows in that pass,
            // so the finished status waits until those rows leave the waiting and in-execution
            // states.
            String oneTimeDateStr = (String) taskRuleMap.get("oneTimeDate");
            Date oneTimeDate = DateUtils.parseDate(oneTimeDateStr, "yyyy-MM-dd HH:mm:ss");
            // 当前时间未到执行时间
            if (triggerTime.compareTo(oneTimeDate) < 0) {
                result = false;
            }
        } else if(MktTaskConstant.TIME_TYPE_CYCLE.equals(timeType)) {
            Integer cycleEndType = integerValueOf(taskRuleMap.get("cycleEndType"));

            // 一直执行，直到人为干预
            if (MktTaskConstant.CYCLE_END_TYPE_NO_END_TIME.equals(cycleEndType)) {
                result = false;
            } else if (MktTaskConstant.CYCLE_END_TYPE_TIMES.equals(cycleEndType)) {
                // This is the execCount loaded at page start, not the value judgeRunTask just
                // stored. For example, with cycleEndTimes 3 and a loaded count of 2, a run started
                // this pass stores 3, but the task is judged ended only on the next scan.
                Integer currExecTimes = mktTask.getExecCount();
                if (currExecTimes == null) {
                    currExecTimes = 0;
                }
                // A missing cycleEndTimes throws when unboxed in the comparison, and the task is
                // closed.
                Integer cycleEndTimes = integerValueOf(taskRuleMap.get("cycleEndTimes"));
                // 没达到总的执行次数
                if (currExecTimes < cycleEndTimes) {
                    result = false;
                }
            } else if (MktTaskConstant.CYCLE_END_TYPE_HAVE_END_TIME.equals(cycleEndType)) {
                String cycleEndTimeStr = (String) taskRuleMap.get("cycleEndTime");
                // after() is strict, so a trigger exactly at cycleEndTime counts as ended.
                Date cycleEndTime = DateUtils.parseDate(cycleEndTimeStr, "yyyy-MM-dd HH:mm:ss");
                // 没达到终结时间
                if (cycleEndTime.after(triggerTime)) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * 从Map中获取value
     * @param value Map中的值
     * @return 对应的整数
     */
    private Integer integerValueOf(Object value) {
        // Accepts a JSON integer or a numeric string, and null stays null. A non-numeric string
        // throws NumberFormatException, and any other type fails the String cast.
        if (value == null) {
            return null;
        }
        if (value instanceof Integer){
            return (Integer) value;
        }
        return Integer.valueOf((String) value);
    }
}
