/*
 * A serializable class with no fields, so a sort entry carries no column or direction of its own.
 */
package com.calvatro.crm.model.search;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * Element type of BaseSearchRequest.sortList.
 */
@ApiModel("sort")
public class Sort implements Serializable {

    private static final long serialVersionUID = -7635809150263262397L;

}
