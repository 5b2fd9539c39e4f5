package com.calvatro.application.common.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the platform's HTTP helper, on Apache HttpClient.
 */
public final class HttpUtils {

    private static final CloseableHttpClient CLIENT = HttpClients.createDefault();

    private HttpUtils() {
    }

    /**
     * POSTs the body with the given content type and headers and answers the response body as
     * text (UTF-8 unless the response names its charset); a failed exchange throws
     * {@link UncheckedIOException}.
     */
    public static String sendBodyRequest(String url, Map<String, String> headers, String body, ContentType contentType) {
        HttpPost post = new HttpPost(url);
        if (headers != null) {
            headers.forEach(post::setHeader);
        }
        post.setEntity(new StringEntity(body, contentType));
        try (CloseableHttpResponse response = CLIENT.execute(post)) {
            HttpEntity entity = response.getEntity();
            return entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("POST " + url + " failed", e);
        }
    }
}
