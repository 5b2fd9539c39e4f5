package com.calvatro.project.base;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

/**
 * Stand-in for the platform's entity contract: an object keyed by a Long id.
 */
public interface IEntity extends Serializable {

    Long getId();

    void setId(Long id);

    /** A new object of the given type with this entity's fields copied by name. */
    default <T> T convertTo(Class<T> type) {
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(this, target);
        return target;
    }
}
