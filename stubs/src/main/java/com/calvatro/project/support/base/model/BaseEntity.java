package com.calvatro.project.support.base.model;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import java.io.Serializable;

/**
 * Stand-in for the platform's entity base: the id.
 */
public class BaseEntity implements IBaseId<Long>, IEntity, Serializable {

    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }
}
