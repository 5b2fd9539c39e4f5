/*
 * String constants held in an interface rather than an enum, so any String is accepted where they
 * are used.
 */
package com.calvatro.crm.model.search;

public interface OperationEnum {
    String JOIN = "join";
    String PICK = "pick";
    String SUB = "sub";
    String SWITCH = "switch";
    String UNION = "union";
    String SPLIT = "split";
}
