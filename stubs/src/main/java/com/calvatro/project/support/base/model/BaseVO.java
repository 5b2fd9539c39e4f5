package com.calvatro.project.support.base.model;

/**
 * Stand-in for the platform's view base: the shared columns of every table as the pages see them,
 * the same as the persisted base.
 */
public class BaseVO extends BasePO {
}
