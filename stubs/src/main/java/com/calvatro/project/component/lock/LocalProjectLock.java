package com.calvatro.project.component.lock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the platform's Redis lock: an in-process lock per key, held by the locking thread;
 * a key's lock is dropped once no thread holds or waits for it.
 */
public class LocalProjectLock implements IProjectLock {

    private static final class KeyLock {
        private final ReentrantLock lock = new ReentrantLock();
        private int users;
    }

    private final Map<String, KeyLock> locks = new ConcurrentHashMap<>();

    @Override
    public void lock(String key) {
        KeyLock keyLock = locks.compute(key, (k, existing) -> {
            KeyLock l = existing != null ? existing : new KeyLock();
            l.users++;
            return l;
        });
        keyLock.lock.lock();
    }

    @Override
    public void unlock(String key) {
        KeyLock keyLock = locks.get(key);
        if (keyLock == null) {
            throw new IllegalMonitorStateException("lock not held: " + key);
        }
        keyLock.lock.unlock();
        locks.computeIfPresent(key, (k, l) -> --l.users == 0 ? null : l);
    }
}
