package com.calvatro.soa.common.util;

import com.calvatro.zk.client.ZkClient;

/**
 * Stand-in for the SOA library's ZooKeeper access: the one client of the program, on the
 * in-process node tree.
 */
public final class ZkUtil {

    private static final ZkClient CLIENT = new ZkClient();

    private ZkUtil() {
    }

    public static ZkClient getZkClientInstance() {
        return CLIENT;
    }
}
