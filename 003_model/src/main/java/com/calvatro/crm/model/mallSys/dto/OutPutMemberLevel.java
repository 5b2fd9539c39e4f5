/*
 * Serializable result that pairs an Integer type code with a list of UCMemberLevelDTO entries.
 * Neither field has a default, so both start null until set.
 */
package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;
import java.util.List;

public class OutPutMemberLevel implements Serializable {

    private Integer type;

    /**
     * The list is stored and handed back by reference, so a caller that changes the returned list
     * changes this object's state too.
     */
    private List<UCMemberLevelDTO> ucMemberLevelDTOList;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<UCMemberLevelDTO> getUcMemberLevelDTOList() {
        return ucMemberLevelDTOList;
    }

    public void setUcMemberLevelDTOList(List<UCMemberLevelDTO> ucMemberLevelDTOList) {
        this.ucMemberLevelDTOList = ucMemberLevelDTOList;
    }
}
