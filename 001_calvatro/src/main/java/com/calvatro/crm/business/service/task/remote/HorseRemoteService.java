/*
 * Spring service that hands a market user-profile search request to HorseFacade and returns the
 * facade's result unchanged, logging the request as JSON first. It keeps no state beyond the
 * injected facade and a batch-size constant.
 */
package com.calvatro.crm.business.service.task.remote;

import com.alibaba.fastjson.JSON;
import com.calvatro.crm.business.facade.horse.HorseFacade;
import com.calvatro.crm.model.search.MarketUserProfileSearchRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HorseRemoteService {

    private final static Logger logger = LoggerFactory.getLogger(HorseRemoteService.class);

    public static final Integer QUERY_BATCH_SIZE = 500;

    @Autowired
    private HorseFacade horseFacade;

    /**
     * 提交市场用户画像查询任务
     * @param request
     * @return
     */
    public Object submitMarketSaleSearchJob(MarketUserProfileSearchRequest request){
        // The whole request is serialized with fastjson on every call, so its full content reaches
        // the info log before the facade is called.
        logger.info("/CRMNode/submitMarketSaleSearchJob.do request:"+ JSON.toJSONString(request));
        return this.horseFacade.submitMarketSaleSearchJob(request);
    }

}
