/*
 * Defines a moments service that does not extend the base service. It offers paged listing by
 * query DTO, batch save-or-update, replacing a typed URL list for one id, and an interaction
 * returning a string map.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.dto.WechatMomentQueryMDTO;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;
import com.calvatro.project.model.vo.PageResult;

import java.util.List;
import java.util.Map;

public interface WechatMomentService {

    PageResult<WechatMomentMPO> listPage(WechatMomentQueryMDTO queryMDTO);

    void saveOrUpdateWithTx(List<WechatMomentMPO> list);

    void updateUrlsWithTx(Long id, String type, List<String> list);

    Map<String,String> interactWithTx(WechatMomentQueryMDTO queryMDTO) throws Exception;
}
