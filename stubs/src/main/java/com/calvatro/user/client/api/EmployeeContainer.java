package com.calvatro.user.client.api;

import com.calvatro.project.support.session.SessionHelper;

/**
 * Stand-in for the user service's signed-in employee (sign-in is not rebuilt): the operator of the
 * sign-in context.
 */
public final class EmployeeContainer {

    private EmployeeContainer() {
    }

    public static Long getUserId() {
        return SessionHelper.getUserId();
    }
}
