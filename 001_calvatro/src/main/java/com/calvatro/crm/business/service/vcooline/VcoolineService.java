/*
 * Contract for posting a parameter map to a remote API path and typing the reply.
 */
package com.calvatro.crm.business.service.vcooline;

import java.util.Map;

public interface VcoolineService {

    /**
     * 调用request 接口
     *
     * @param url   不含api地址的url
     */
    public <T> T requestVcooline(Map<String, Object> param, String url, Class<T> obj) throws Exception;
}
