package com.calvatro.project.component.lock;

/**
 * Stand-in for the platform's distributed lock by key.
 */
public interface IProjectLock {

    /** Waits until the key's lock is free and takes it. */
    void lock(String key);

    /** Releases the key's lock taken by this thread. */
    void unlock(String key);
}
