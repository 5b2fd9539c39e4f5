package com.calvatro.project.support.saas.job;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.util.ShardingUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the platform's multi-company job base on the xxl-job executor: parses the trigger's
 * parameter once, then runs the job for each company of the setting crm.job.company-ids (comma
 * separated; the default company when unset) with the company in the sign-in context and the
 * trigger's shard (total and index; 1 and 0 when not sharded).
 */
public abstract class XxlJobHandler<T> extends IJobHandler {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        T parsed = parseParam(param);
        ShardingUtil.ShardingVO shard = ShardingUtil.getShardingVo();
        int modTotal = shard == null ? 1 : shard.getTotal();
        int modIndex = shard == null ? 0 : shard.getIndex();
        for (Long companyId : companyIds()) {
            SystemContext.setCompanyId(companyId);
            doExecuteOnCompanyId(companyId, parsed, modTotal, modIndex);
        }
        return SUCCESS;
    }

    private static List<Long> companyIds() {
        List<Long> ids = new ArrayList<>();
        String setting = OccPropertiesLoaderUtils.getValue("crm.job.company-ids");
        if (setting == null || setting.trim().isEmpty()) {
            ids.add(SystemContext.getCompanyId());
        } else {
            for (String id : setting.split(",")) {
                ids.add(Long.valueOf(id.trim()));
            }
        }
        return ids;
    }

    protected abstract T parseParam(String param);

    protected abstract void doExecuteOnCompanyId(Long companyId, T param, int modTotal, int modIndex) throws Exception;
}
