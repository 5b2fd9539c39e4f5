package com.calvatro.crm.business.service.account;

/**
 * Growth value expiry: the scheduled deduction of expired growth by the basic growth rule, which
 * decides whether each member keeps his level.
 */
public interface GrowthService {

    /**
     * Deducts the growth that has expired under the basic growth rule from every member and
     * re-evaluates the member's level.
     */
    void levelExpiredDeduction();
}
