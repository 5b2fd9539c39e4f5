/*
 * Declares MyBatis statements for mall system records: a filtered list query, an insert and a
 * delete.
 */
package com.calvatro.crm.business.mapper.mallSys;

import com.calvatro.crm.model.mallSys.dto.MallSysDTO;
import com.calvatro.crm.model.mallSys.po.MallSysPO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallSysReadMapper {
	
	public List<MallSysPO> queryListByCondition(MallSysDTO mallSysDTO);
	
	/**
	 * MyBatis returns the number of rows affected by the insert.
	 */
	public int insertOrg(MallSysPO po);
	
	public void delMallSys(MallSysDTO dto);
}
