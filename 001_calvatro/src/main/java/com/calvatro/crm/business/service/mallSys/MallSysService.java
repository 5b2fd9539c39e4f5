/*
 * Lookups over mall system configuration: paged and filtered lists, titles by system code, and the
 * member institution and channel rows tied to a channel code.
 */
package com.calvatro.crm.business.service.mallSys;

import com.github.pagehelper.PageInfo;
import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.mallSys.dto.MallSysDTO;
import com.calvatro.crm.model.mallSys.po.MallSysPO;
import com.calvatro.crm.model.mallSys.vo.MallSysVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;

import java.util.List;

public interface MallSysService {

    PageInfo<MallSysPO> queryListByCondition(MallSysDTO mallSysDTO);

    List<String> getMallSysNameByCode(List<String> listCode);

    Long getMemberInstitutionIdByChannelCode(String channelCode);

    List<MallSysRelevanceChannelPO> getchannelPOListByChannel(String channelCode);

    /**
     * The implementation throws a business exception instead of returning an empty list.
     */
    List<MallSysDTO> getListMallSys(MallSysDTO mallSysDTO);

    PageVO<MallSysVO> queryMallSysInfoByPage(PageQueryArgs args);

    List<MallSysPO> getMallSysList();
}
