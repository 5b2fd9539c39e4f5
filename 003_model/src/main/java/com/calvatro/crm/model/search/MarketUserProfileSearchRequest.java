/*
 * Serializable envelope that adds scope to a MarketUserProfileSearchCondition: a company id and an
 * env string. The run id and node descriptions sit inside the wrapped condition, not here.
 */
package com.calvatro.crm.model.search;

import java.io.Serializable;

public class MarketUserProfileSearchRequest implements Serializable {

    private static final long serialVersionUID = 3553101165115289632L;

    private MarketUserProfileSearchCondition marketUserProfileSearchCondition;

    private Long companyId;

    /**
     * A free-form String. This class does not check it against any set of allowed values.
     */
    private String env;

    public MarketUserProfileSearchCondition getMarketUserProfileSearchCondition() {
        return marketUserProfileSearchCondition;
    }

    public void setMarketUserProfileSearchCondition(MarketUserProfileSearchCondition marketUserProfileSearchCondition) {
        this.marketUserProfileSearchCondition = marketUserProfileSearchCondition;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
