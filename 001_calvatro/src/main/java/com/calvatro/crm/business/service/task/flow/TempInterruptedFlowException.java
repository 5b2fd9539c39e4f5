/*
 * A retryable flow stop: doTaskFlowRun catches it separately and, if the run was claimed, sets the
 * run back from executing to waiting with the exception message.
 */
package com.calvatro.crm.business.service.task.flow;

/**
 * 临时中断流程,等待后续继续执行(流程状态改回待执行), 可重试
 * 例如: 网络接口出错
 * 通常为某些流程依赖的条件还没成功, 例如: 查询外部接口出错,或者业务逻辑不满足
 */
public class TempInterruptedFlowException extends InterruptedFlowException {
    public TempInterruptedFlowException(String code, Object... objs) {
        super(code, objs);
    }

    public TempInterruptedFlowException(Throwable e, String code, Object... objs) {
        super(e, code, objs);
    }
}
