package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a marketing node's result set, one batch after NodeUserQueryRequest.lastUserId.
 */
public class NodeUserQueryResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list is held as passed, not copied, and stays null until set.
     */
    private List<UserInfo> userInfos;

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }
}
