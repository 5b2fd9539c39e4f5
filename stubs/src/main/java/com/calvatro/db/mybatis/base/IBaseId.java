package com.calvatro.db.mybatis.base;

/**
 * Stand-in for the persistence library's id contract.
 */
public interface IBaseId<T> {

    T getId();

    void setId(T id);
}
