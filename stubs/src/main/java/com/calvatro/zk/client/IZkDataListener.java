package com.calvatro.zk.client;

/**
 * Stand-in for the ZooKeeper client's listener on one node's data.
 */
public interface IZkDataListener {

    void handleDataChange(String dataPath, Object data) throws Exception;

    void handleDataDeleted(String dataPath) throws Exception;
}
