/*
 * Defines the service for devices linked to guides. It inherits base CRUD keyed by Long ids and
 * adds these operations: adding one device (returns a Long), deleting a batch by an id array,
 * importing a DTO list, listing authorized devices, and checking ids for chat records.
 */
package com.calvatro.crm.business.service.guide;

import com.calvatro.crm.model.guide.dto.GuideDeviceDTO;
import com.calvatro.crm.model.guide.po.GuideDevicePO;
import com.calvatro.crm.model.guide.vo.GuideDeviceVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

/**
 * <p>
 * 导购关联的设备;其实就是导购关联的微信 服务类
 * </p>
 */
public interface GuideDeviceService extends IBaseService<Long, GuideDevicePO, IEntity, GuideDeviceVO, PageQueryArgs, QueryArgs> {

    Long addGuideDeviceWithTx(GuideDeviceDTO guideDevice) throws Exception;

    void batchDeleteGuideDeviceWithTx(Long[] guideDeviceId) throws Exception;

    void batchImportGuideDeviceWithTx(List<GuideDeviceDTO> guideDevices) throws Exception;

    List<GuideDeviceVO> listAuthDevice();

    void checkWechatIsExistsChattingRecords(Long[] ids);
}
