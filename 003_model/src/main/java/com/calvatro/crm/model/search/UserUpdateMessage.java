package com.calvatro.crm.model.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Message to the search service that the members behind the given ids changed, so their profiles
 * are indexed again.
 */
public class UserUpdateMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> ids;

    private UserUpdateType updateType;

    private Long companyId;

    public UserUpdateMessage() {
    }

    /**
     * ids is stored as passed, not copied, and a null list is accepted.
     */
    public UserUpdateMessage(List<Long> ids, UserUpdateType updateType, Long companyId) {
        this.ids = ids;
        this.updateType = updateType;
        this.companyId = companyId;
    }

    /**
     * For a single id; ids then holds just that id.
     */
    public UserUpdateMessage(Long id, UserUpdateType updateType, Long companyId) {
        // A new ArrayList keeps ids mutable for later additions. A null id is added as a null
        // element, not rejected.
        this.ids = new ArrayList<>();
        this.ids.add(id);
        this.updateType = updateType;
        this.companyId = companyId;
    }

    /**
     * Returns the live list, so changes made by the caller change the message.
     */
    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public UserUpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UserUpdateType updateType) {
        this.updateType = updateType;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
