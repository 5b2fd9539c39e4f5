package com.calvatro.crm.business.service.account;

import com.calvatro.crm.model.account.dto.PointExpiredDTO;

/**
 * Point expiry: what a user's points will lose and when, and the scheduled deduction of expired
 * points by the basic point rule.
 */
public interface PointService {

    /**
     * The user's points about to expire and their expiry time; null when the basic point rule is
     * off.
     */
    PointExpiredDTO getPointExpiredInfo(Long userId);

    /**
     * Deducts the expired points of all users by the basic point rule and sends the reminders.
     */
    void integralExpiredDeductionWithTx();
}
