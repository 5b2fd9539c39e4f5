/*
 * Sends signed JSON requests to the remote API and maps successful replies to a requested class.
 * requestVcooline adds the account secret to the caller's map, serializes the map once, and signs
 * that string through sign and byteMergerAll. It then passes the URL, headers and body to post.
 * post rejects replies whose ret is not 0 and, in every outcome, logs the call with the secret
 * masked.
 */
package com.calvatro.crm.business.service.vcooline.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.calvatro.application.common.util.HttpUtils;
import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.crm.business.log.LogHelper;
import com.calvatro.crm.business.service.vcooline.VcoolineService;
import com.calvatro.crm.model.guide.config.VcoolineApiConfig;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.entity.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VcoolineServiceImpl implements VcoolineService {



    @Autowired
    private VcoolineApiConfig vcoolineApiConfig;

    /**
     * Writes accountSecret into param, so the map must be mutable; the signed string is the exact
     * body that gets sent.
     */
    public  <T> T requestVcooline(Map<String, Object> param, String url, Class<T> obj) throws Exception {
        param.put("accountSecret", vcoolineApiConfig.getAccountSecret());
        String bodyStr = JSON.toJSONString(param);
        Map<String, String> headers = sign(bodyStr, vcoolineApiConfig.getSignkey());
        // url is appended to the configured base address.
        return post(vcoolineApiConfig.getApi().concat(url), headers, bodyStr, new Function<JSONObject, T>() {
            public T apply(JSONObject json) {
                return JSON.parseObject(json.toString(), obj);
            }
        });
    }

    /**
     * 远程调用，并记录日志
     */
    public static <T> T post(String url, Map<String, String> headers,String bodyStr,Function<JSONObject, T> function) {
        String ret = null;
        try {
            ret = HttpUtils.sendBodyRequest(url,headers,bodyStr,ContentType.APPLICATION_JSON);
            JSONObject t = JSON.parseObject(ret, JSONObject.class);
            // A non-zero ret becomes business error 120122, and the mapping function is skipped.
            if (t.getInteger("ret") != 0) {
                throw OdyExceptionFactory.businessException("120122");
            }
            return function.apply(t);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            // A CrmException keeps the raw reply in the log; any other failure logs its message
            // instead.
            if (!(e instanceof CrmException)) {
                ret = e.getMessage();
            }
            throw e;
        } finally {
            // Runs on success and on failure, so each call is logged once.
            LogHelper.logVcooline(null, url, maskSecret(bodyStr), ret);
        }
    }

    // hide the account secret before the body is written to the log
    private static String maskSecret(String bodyStr) {
        try {
            JSONObject body = JSON.parseObject(bodyStr);
            if (body != null && body.containsKey("accountSecret")) {
                body.put("accountSecret", "******");
                return body.toJSONString();
            }
        } catch (Exception e) {
            // body is not a JSON object, log it unchanged
        }
        return bodyStr;
    }

    private static ImmutableMap<String, String> sign(String bodyStr, String signkey) throws Exception {
        byte[] bodyBytes = bodyStr.getBytes(StandardCharsets.UTF_8);
        String timestamp = String.valueOf(System.currentTimeMillis());
        byte[] timestampBytes = timestamp.getBytes(StandardCharsets.UTF_8);
        byte[] signKeyBytes = signkey.getBytes(StandardCharsets.UTF_8);
        byte[] combined = byteMergerAll(bodyBytes, timestampBytes, signKeyBytes);
        // SHA-1 hex over the body, timestamp and key bytes in that order; only the timestamp and
        // the signature go out as headers, never the key.
        String signature = DigestUtils.sha1Hex(combined);
        return ImmutableMap.of("Timestamp", timestamp, "Signature", signature);
    }

    private static byte[] byteMergerAll(byte[]... values) {
        int length_byte = 0;
        for (byte[] b : values) {
            length_byte += b.length;
        }
        // Sizes the array first, then copies each input at a running offset: inputs of lengths 2,
        // 13 and 8 start at 0, 2 and 15.
        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        for (byte[] b : values) {
            System.arraycopy(b, 0, all_byte, countLength, b.length);
            countLength += b.length;
        }
        return all_byte;
    }

}
