/*
 * A flow stop that is not retried: since it is not a TempInterruptedFlowException, it reaches
 * doTaskFlowRun's general catch, which marks the run failed.
 */
package com.calvatro.crm.business.service.task.flow;

/**
 * 立即中断流程,结束等待后续继续执行(流程执行失败), 不重试
 * 例如: 参数设置, 配置错误
 * 通常为配置错误, 数据错误等导致的不可重试错误
 */
public class ImmediateInterruptedFlowException extends InterruptedFlowException {
    public ImmediateInterruptedFlowException(String code, Object... objs) {
        super(code, objs);
    }

    public ImmediateInterruptedFlowException(Throwable e, String code, Object... objs) {
        super(e, code, objs);
    }
}
