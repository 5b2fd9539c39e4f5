package com.calvatro.crm.business.service.device;

import com.calvatro.crm.model.device.po.GuideDeviceRelPO;
import com.calvatro.crm.model.device.vo.GuideDeviceRelErrInfoVO;
import com.calvatro.crm.model.device.vo.GuideDeviceRelVO;
import com.calvatro.crm.model.device.vo.ImportGuideDeviceRelReturnVO;
import com.calvatro.crm.model.device.vo.ImpotGuideDeviceRelVO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Service for links between guide users and guide devices. Methods ending in WithTx change data.
 */
public interface GuideDeviceRelService extends IBaseService<Long, GuideDeviceRelPO, IEntity, GuideDeviceRelVO, PageQueryArgs, QueryArgs> {

    /**
     * 导入
     * @param excelList
     * @param userId
     * @return
     * @throws Exception
     */
    Pair<List<GuideDeviceRelErrInfoVO>, Integer> importAndCheckWithTx(List<ImpotGuideDeviceRelVO> excelList, Long userId) throws Exception;

    /**
     * 导出导购关联设备错误信息
     * @param param
     * @return
     */
    PageResult<ImportGuideDeviceRelReturnVO> exportGuideDeviceRelErrInfo(ImportGuideDeviceRelReturnVO param);

    /**
     * 根据 导购设备ID 批量删除 导购设备关联
     * @param deviceIds
     */
    void batchDeleteGuideDeviceWithTx(Long[] deviceIds);

    /**
     * 分页查询导购设备关联
     * @param param
     * @return
     */
    PageVO<GuideDeviceRelVO> listPage(GuideDeviceRelVO param);

    /**
     *分页查询未关联设备
     * @param args
     * @return
     */
    PageVO<GuideDeviceVO> listNoBindDevice(PageQueryArgs args);

    /**
     * 添加关联设备
     * @param param
     * @throws Exception
     */
    void addDeviceRelWithTx(GuideDeviceRelVO param) throws Exception;

    /**
     * 删除关联设备
     * @param param
     * @throws Exception
     */
    void delDeviceWithTx(GuideDeviceRelVO param) throws Exception;

    /**
     * 查询
     * @param param
     * @return
     */
    List<GuideDeviceRelVO> list(GuideDeviceRelVO param);
}
