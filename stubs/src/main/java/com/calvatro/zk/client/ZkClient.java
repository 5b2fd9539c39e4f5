package com.calvatro.zk.client;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the ZooKeeper client, on an in-process node tree: persistent nodes under the root
 * "/", each with its data; a write hands the new data to the node's data listeners, one after
 * another on the client's event thread, as the real client does.
 */
public class ZkClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(ZkClient.class);

    private static final String ROOT = "/";

    /**
     * path -> data; a node without data is held as {@link #NO_DATA}.
     */
    private final Map<String, Object> nodes = new ConcurrentHashMap<>();

    private final Map<String, List<IZkDataListener>> dataListeners = new ConcurrentHashMap<>();

    private final ExecutorService eventThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ZkClient-EventThread");
        thread.setDaemon(true);
        return thread;
    });

    private static final Object NO_DATA = new Object();

    public ZkClient() {
        nodes.put(ROOT, NO_DATA);
    }

    public boolean exists(String path) {
        return nodes.containsKey(path);
    }

    /**
     * Creates the node without data; its parent must exist and the node must not.
     */
    public synchronized void createPersistent(String path) {
        // Paths are not checked: "a" or "/a/" is accepted here, where ZooKeeper rejects a path
        // without a leading slash or with a trailing one.
        if (nodes.containsKey(path)) {
            throw new IllegalStateException("node exists: " + path);
        }
        String parent = parentOf(path);
        if (!nodes.containsKey(parent)) {
            throw new IllegalStateException("no node: " + parent);
        }
        nodes.put(path, NO_DATA);
    }

    /**
     * Replaces the node's data; the node must exist.
     */
    public void writeData(String path, Object data) {
        synchronized (this) {
            if (!nodes.containsKey(path)) {
                throw new IllegalStateException("no node: " + path);
            }
            nodes.put(path, data == null ? NO_DATA : data);
        }
        for (IZkDataListener listener : dataListeners.getOrDefault(path, List.of())) {
            eventThread.execute(() -> {
                try {
                    listener.handleDataChange(path, data);
                } catch (Exception e) {
                    LOGGER.error("Data listener of " + path + " failed", e);
                }
            });
        }
    }

    public void subscribeDataChanges(String path, IZkDataListener listener) {
        dataListeners.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? ROOT : path.substring(0, slash);
    }
}
