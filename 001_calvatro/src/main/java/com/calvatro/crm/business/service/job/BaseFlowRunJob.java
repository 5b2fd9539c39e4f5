/*
 * Template for jobs that start flow instances in batches. A subclass supplies the query for a
 * company and shard, the paged listing and the per-instance start. Each round fetches up to 500
 * instances, starts them on a fresh pool of 10 threads and waits for that pool to finish before
 * the next page. The loop ends on an empty page or when the waiting thread is interrupted.
 */
package com.calvatro.crm.business.service.job;

import com.github.pagehelper.PageHelper;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.mq.common.netty.component.DefaultThreadFactory;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;

/**
 * 自动化流程
 */
public abstract class BaseFlowRunJob<T> extends BaseXxlJob {

    // JOB每次查询的流程实例数量
    private static final Integer QUERY_TASK_RUN_BATCH_SIZE = 500;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // 查询eq
        EntityQueryParam eq = getQueryParam(companyId,modTotal,modIndex);
        int page = 1;
        // 接收流程实例
        List<T> flowRunList = null;
        // 每次查询流程实例
        do {
            // startPage must come just before the list call so the paging applies to that query;
            // false turns off the count query.
            PageHelper.startPage(page++, QUERY_TASK_RUN_BATCH_SIZE, false);
            flowRunList = list(eq);
            // With 10 threads and a queue of 500, a full batch of 500 fits without any task being
            // rejected.
            ExecutorService executor = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<>(QUERY_TASK_RUN_BATCH_SIZE), new DefaultThreadFactory());
            for (T flowRun : flowRunList) {
                executor.execute(()->{
                    startFlow(flowRun);
                });
            }
            // Queued instances still run after shutdown. The wait is capped at one day, and its
            // result is not checked before the next page starts.
            executor.shutdown();
            try {
                // 这里等待线程池中的任务执行完毕, 最长等待一天
                executor.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                OdyExceptionFactory.log(e);
                // Restores the interrupt flag and stops without reading further pages.
                Thread.currentThread().interrupt();
                return;
            }
        } while (CollectionUtils.isNotEmpty(flowRunList));
    }

    protected abstract EntityQueryParam getQueryParam(Long companyId, int modTotal, int modIndex);

    protected abstract List<T> list(EntityQueryParam eq);

    /** 启动流程 */
    protected abstract void startFlow(T flowRun);


}
