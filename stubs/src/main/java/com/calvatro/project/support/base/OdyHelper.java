package com.calvatro.project.support.base;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.AbstractFilterParam;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * Stand-in for the platform's small helpers: random codes, the company filter of a query and
 * this host's address.
 */
public final class OdyHelper {

    private static final SecureRandom RANDOM = new SecureRandom();

    private OdyHelper() {
    }

    /** A code of the given number of random digits. */
    public static String generateRandomCode(int length) {
        StringBuilder code = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            code.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return code.toString();
    }

    /** Limits the query to the company of the sign-in context. */
    public static void filterCompanyId(AbstractFilterParam<?> param) {
        param.eq("companyId", SystemContext.getCompanyId());
    }

    /** This host's IP address; the loopback address where the host name does not resolve. */
    public static String getLocalIp() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }
}
