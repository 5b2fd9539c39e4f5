package com.calvatro.project.event;

import org.springframework.context.ApplicationEvent;

/**
 * Stand-in for the platform's entity event: the entity service publishes one when it adds, updates
 * or deletes a row; the source is the entity.
 */
public class EntityEvent extends ApplicationEvent {

    private final EventType type;

    public EntityEvent(Object entity, EventType type) {
        super(entity);
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    public Object getEntity() {
        return getSource();
    }
}
