package com.calvatro.crm.model.mallSys.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Relations of one member institution: the business system codes and member type ids linked to
 * it, and its default member type.
 */
public class MemberCodeAndIdDTO implements Serializable {

    /**
     * Leave this unchanged so that serialized forms stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 会员主体id
     */
    private Long id;

    /**
     * 关联的业务系统编码
     */
    private List<String> codeList;

    /**
     * 关联的会员类型id
     */
    private List<Long> memberTypeIdList;

    /**
     * 默认会员类型；没有关联时为空
     */
    private Integer defaultType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    /**
     * These are member type ids. defaultType is a type code, not an id, so do not look it up in
     * this list.
     */
    public List<Long> getMemberTypeIdList() {
        return memberTypeIdList;
    }

    public void setMemberTypeIdList(List<Long> memberTypeIdList) {
        this.memberTypeIdList = memberTypeIdList;
    }

    public Integer getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(Integer defaultType) {
        this.defaultType = defaultType;
    }
}
