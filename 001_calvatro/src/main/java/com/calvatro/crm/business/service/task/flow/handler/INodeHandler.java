/*
 * Contract for flow node handlers: each reports its node code and runs a flow context through
 * executeNotTx.
 */
package com.calvatro.crm.business.service.task.flow.handler;

import com.calvatro.crm.business.service.task.flow.FlowContext;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;

public interface INodeHandler {

    public NodeCodeEnum getNodeCodeEnum();

    public void executeNotTx(FlowContext ctx) ;

}
