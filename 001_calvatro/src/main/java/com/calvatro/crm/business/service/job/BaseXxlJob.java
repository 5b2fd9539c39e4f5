/*
 * Base for jobs that take a string parameter, giving them the Spring environment and a shard
 * filter on id.
 */
package com.calvatro.crm.business.service.job;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.project.support.saas.job.XxlJobHandler;

import javax.annotation.Resource;

import org.springframework.core.env.Environment;

public abstract class BaseXxlJob extends XxlJobHandler<String> {
    @Resource
    protected Environment environment;

    /**
     * Adds id % modTotal = modIndex, so modTotal 3 and modIndex 1 select ids 1, 4, 7. A modTotal
     * of 1 or less adds no filter.
     */
    public void applySharding(AbstractFilterParam<?> q, int modTotal, int modIndex) {
        // ${id} % modTotal = modIndex
        if (modTotal > 1) {
            q.eq("${id} % " + modTotal, modIndex);
        }
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }

}
