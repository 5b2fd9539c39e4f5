package com.calvatro.project.event;

/**
 * Stand-in for the platform's entity event kinds.
 */
public enum EventType {
    ADD, UPDATE, DELETE
}
