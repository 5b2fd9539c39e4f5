/*
 * Serves mall system configuration through the mall system mapper, partly via the inherited entity
 * service, which uses the mapper this class supplies. The two paged queries start a PageHelper
 * page right before the mapper call, then wrap the result, and return an empty page object when
 * nothing matches. The other lookups delegate to the mapper or to the inherited list query.
 */
package com.calvatro.crm.business.service.mallSys.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.mapper.mallSys.MallSysMapper;
import com.calvatro.crm.business.service.mallSys.MallSysService;
import com.calvatro.crm.model.account.po.MallSysRelevanceChannelPO;
import com.calvatro.crm.model.mallSys.dto.MallSysDTO;
import com.calvatro.crm.model.mallSys.po.MallSysPO;
import com.calvatro.crm.model.mallSys.vo.MallSysVO;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员业务系统配置
 */
@Service
public class MallSysServiceImpl extends OdyEntityService<MallSysPO, MallSysDTO, PageQueryArgs, QueryArgs,
        MallSysMapper> implements MallSysService {

    @Autowired
    private MallSysMapper mallSysMapper;


    @Override
    public PageInfo<MallSysPO> queryListByCondition(MallSysDTO mallSysDTO) {
        // The company id always comes from the current system context, overriding whatever the
        // caller set.
        mallSysDTO.setCompanyId(SystemContext.getCompanyId());
        // If either paging value is missing, both are replaced, giving page 0 with 100 rows.
        if (mallSysDTO.getCurrentPage() == null || mallSysDTO.getItemsPerPage() == null) {
            mallSysDTO.setCurrentPage(0);
            mallSysDTO.setItemsPerPage(100);
        }
        // PageHelper pages the next query run on this thread, so nothing may run between this call
        // and the mapper call.
        PageHelper.startPage(mallSysDTO.getCurrentPage(), mallSysDTO.getItemsPerPage());
        List<MallSysPO> mallSysPOList = mallSysMapper.queryListByCondition(mallSysDTO);
        PageInfo<MallSysPO> page = new PageInfo<>();
        if (!mallSysPOList.isEmpty()) {
            page = new PageInfo<>(mallSysPOList);
        }
        return page;
    }

    @Override
    public List<String> getMallSysNameByCode(List<String> listCode) {
        // Reads only the title column for rows whose sysCode is in the list and returns the titles
        // in result order.
        return super.listPO(new Q("title").in("sysCode", listCode)).stream().map(MallSysPO::getTitle).collect(Collectors.toList());
    }

    @Override
    public Long getMemberInstitutionIdByChannelCode(String channelCode) {
        return mallSysMapper.getMemberInstitutionIdByChannelCode(channelCode);
    }

    @Override
    public List<MallSysRelevanceChannelPO> getchannelPOListByChannel(String channelCode) {
        return mallSysMapper.getchannelPOListByChannel(channelCode);
    }

    @Override
    public List<MallSysDTO> getListMallSys(MallSysDTO mallSysDTO) {
        List<MallSysDTO> list = mallSysMapper.getListMallSys(mallSysDTO);
        if(CollectionUtils.isEmpty(list)){
            // No match is reported as business error 783008.
            throw OdyExceptionFactory.businessException("783008");
        }
        return list;

    }

    @Override
    protected MallSysMapper getMapper() {
        return mallSysMapper;
    }

    @Override
    public PageVO<MallSysVO> queryMallSysInfoByPage(PageQueryArgs args) {
        PageVO<MallSysVO> pageVO = new PageVO<>();
        PageHelper.startPage(args.getPage(),args.getLimit());
        // The cast relies on PageHelper returning a Page for the intercepted query, and that Page
        // carries the total row count.
        Page<MallSysVO> page = (Page<MallSysVO>) mallSysMapper.queryMallSysInfo(args.getFilters());
        if (page != null && CollectionUtils.isNotEmpty(page.getResult())) {
            // The total is narrowed to int; with no rows the page object keeps its defaults.
            pageVO.setTotal((int) page.getTotal());
            pageVO.setList(page.getResult());
        }
        return pageVO;
    }

    @Override
    public List<MallSysPO> getMallSysList() {
        EntityQueryParam entityQueryParam = new EQ(MallSysPO.class);
        // Only non-deleted rows are returned, with just code, title and id filled.
        entityQueryParam.select("sysCode").select("title").select("id").eq("isDeleted", 0);
        return mallSysMapper.list(entityQueryParam);
    }
}
