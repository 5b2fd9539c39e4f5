/*
 * Collects each INodeHandler bean as Spring finishes initialising it and keys it by the handler's
 * NodeCodeEnum. MktTaskFlowManager then resolves a node's string code to its handler at run time.
 */
package com.calvatro.crm.business.service.task.flow;

import com.google.common.collect.Maps;
import com.calvatro.crm.business.service.task.flow.handler.INodeHandler;
import com.calvatro.crm.model.task.constant.NodeCodeEnum;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Component
public class TaskNodeRegistry implements BeanPostProcessor {

    //每个节点编码只注册一个节点处理类
    private final Map<NodeCodeEnum, INodeHandler> nodeHandlerMap = Maps.newHashMap();
    
    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof INodeHandler) {
            registryNodeHandler((INodeHandler) bean);
        }
        return bean;
    }

    private void registryNodeHandler(INodeHandler iNodeHandler) throws BeansException {
        //已注册过的节点编码, 只有标注 @Primary 的实现才会覆盖原来的实现
        if (!nodeHandlerMap.containsKey(iNodeHandler.getNodeCodeEnum())
                || iNodeHandler.getClass().getDeclaredAnnotation(Primary.class) != null) {
            nodeHandlerMap.put(iNodeHandler.getNodeCodeEnum(), iNodeHandler);
        }
    }

    /**
     * 根据节点编码获取对应的节点处理类
     *
     * @param nodeCode 节点编码, 为空时返回 null
     */
    public INodeHandler getNodeHandler(String nodeCode) {
        if (nodeCode == null) {
            return null;
        }
        NodeCodeEnum code = NodeCodeEnum.getNodeCodeEnumByNodeCode(nodeCode);
        // If the string matches no enum and the lookup yields null, HashMap.get(null) also returns
        // null.
        return nodeHandlerMap.get(code);
    }

}
