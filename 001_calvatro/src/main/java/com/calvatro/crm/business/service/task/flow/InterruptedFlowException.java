/*
 * Passes a message code, format arguments and an optional cause to OdyBusinessException.
 * doTaskFlowRun treats only the Temp subclass as retryable and fails the run for every other
 * exception.
 */
package com.calvatro.crm.business.service.task.flow;

import com.calvatro.exception.model.OdyBusinessException;

/**
 * 中断流程的异常
 * 例如: 参数设置, 配置错误异常
 * 对于中断流程的异常信息的提示, 直接抛此异常
 * 而不是抛含英文关键字词的 IllegalArgumentException 等
 */
public class InterruptedFlowException extends OdyBusinessException {
    public InterruptedFlowException(String code, Object... objs) {
        super(code, objs);
    }

    public InterruptedFlowException(Throwable e, String code, Object... objs) {
        super(e, code, objs);
    }
}
