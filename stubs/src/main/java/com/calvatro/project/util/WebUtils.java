package com.calvatro.project.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;

/**
 * Stand-in for the platform's web helpers.
 */
public final class WebUtils {

    private static final String XLSX_CONTENT_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    private WebUtils() {
    }

    /**
     * The request's parameters by name: the value of a parameter sent once, the array of values
     * of one sent several times.
     */
    public static Map<String, Object> getParameterMap(HttpServletRequest request) {
        return org.springframework.web.util.WebUtils.getParametersStartingWith(request, "");
    }

    /** Marks the response as an .xlsx download saved under the given file name (UTF-8). */
    public static void setXlsxAttachmentHeader(HttpServletRequest request, HttpServletResponse response, String filename) {
        response.setContentType(XLSX_CONTENT_TYPE);
        response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
                ContentDisposition.attachment().filename(filename, StandardCharsets.UTF_8).build().toString());
    }
}
