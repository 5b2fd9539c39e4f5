package com.calvatro.project.base;

import java.io.Serializable;

/**
 * Stand-in for the platform's entity contract: an object keyed by a Long id.
 */
public interface IEntity extends Serializable {

    Long getId();

    void setId(Long id);
}
