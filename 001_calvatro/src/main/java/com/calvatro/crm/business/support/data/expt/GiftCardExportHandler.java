/*
 * Exports gift cards for the "giftCardExport" task type. The base export handler calls
 * listExportData page by page. It reads the gift card filter stored under the "card" parameter,
 * queries one page of cards ordered by id descending and fills the display fields on each row. The
 * getters return the injected storage and async-aware beans to the base class.
 */
package com.calvatro.crm.business.support.data.expt;

import com.github.pagehelper.PageHelper;
import com.calvatro.crm.business.service.card.GiftCardService;
import com.calvatro.crm.model.card.dto.GiftCardDTO;
import com.calvatro.crm.model.card.vo.GiftCardVO;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.cache.DictUtils;
import com.calvatro.project.support.data.IDataStorage;
import com.calvatro.project.support.data.expt.IAsyncDataExportAware;
import com.calvatro.project.support.data.impl.DataTaskExportHandler;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.util.date.DateUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * @Description: 礼品卡导出
 */
@Component
public class GiftCardExportHandler extends DataTaskExportHandler<GiftCardVO> {

    @Resource
    private IDataStorage dataStorage;
    @Resource
    private GiftCardService giftCardService;
    @Resource
    private IAsyncDataExportAware dataExportAware;

    @Override
    public List<GiftCardVO> listExportData(int currentPage, int pageSize, Optional<DataExportParam> dataExportParam) {
        GiftCardDTO cardDTO = null;
        if (dataExportParam.isPresent()) {
            // The parameters map must hold a GiftCardDTO under "card"; any other type fails the
            // cast.
            cardDTO = (GiftCardDTO) dataExportParam.get().getParameters().get("card");
            // The DTO's own page number decides this, not the currentPage argument: at 2 or more
            // the export yields no rows.
            if (cardDTO.getCurrentPage()>1){
                return Collections.emptyList();
            }
            // Each filter below is added only when its field is set, so an empty DTO matches every
            // card.
            QueryParam q = new Q().desc("id");
            if (StringUtils.isNotBlank(cardDTO.getCardCode())) {
                q.eq("cardCode", cardDTO.getCardCode());
            }
            if (Objects.nonNull(cardDTO.getType())) {
                q.eq("type", cardDTO.getType());
            }
            if (Objects.nonNull(cardDTO.getCreateTimeStart())) {
                q.gte("createTime", cardDTO.getCreateTimeStart());
            }
            if (Objects.nonNull(cardDTO.getCreateTimeEnd())) {
                q.lte("createTime", cardDTO.getCreateTimeEnd());
            }
            // This sets offset paging with the count query off. PageHelper applies it to the next
            // MyBatis query on this thread, so it must stay directly before the list call.
            PageHelper.offsetPage(currentPage, pageSize, false);
            List<GiftCardVO> data = giftCardService.list(q);
            data.forEach(row -> {
                // Face value is rounded to two places half-up, e.g. 10.005 becomes 10.01 and 10
                // becomes 10.00; null stays null.
                row.setFaceValue(row.getFaceValue()==null? null:row.getFaceValue().setScale(2, BigDecimal.ROUND_HALF_UP));
                row.setTypeStr(DictUtils.getName("PRODUCT_TYPE", row.getType()));
                row.setStatusStr(DictUtils.getName("GIFT_CARD_STATUS", row.getStatus()));
                row.setCreateTimeStr(row.getCreateTime()==null? null : DateUtils.date2Str(row.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            });
            return data;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    protected IDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public String getExportType() {
        return "giftCardExport";
    }

    @Override
    public IAsyncDataExportAware getAsyncDataExportAware() {
        return dataExportAware;
    }
}
