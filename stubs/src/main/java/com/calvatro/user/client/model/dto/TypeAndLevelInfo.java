package com.calvatro.user.client.model.dto;

import java.io.Serializable;

/**
 * Stand-in for the user service's member type and level of a user.
 */
public class TypeAndLevelInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private MemberLevelDTO memberLevelDTO;

    public MemberLevelDTO getMemberLevelDTO() {
        return memberLevelDTO;
    }

    public void setMemberLevelDTO(MemberLevelDTO memberLevelDTO) {
        this.memberLevelDTO = memberLevelDTO;
    }
}
