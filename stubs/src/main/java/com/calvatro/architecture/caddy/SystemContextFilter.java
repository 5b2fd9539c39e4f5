package com.calvatro.architecture.caddy;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for sign-in (not rebuilt): each request's company, operator and domain come from its
 * headers companyId, userId, userName, channelCode and platformId; what a request leaves out
 * falls back to the settings.
 */
public class SystemContextFilter extends OncePerRequestFilter {

    private static final String[] KEYS = {SystemContext.COMPANY_ID, SystemContext.USER_ID, SystemContext.USER_NAME,
            SystemContext.CHANNEL_CODE, SystemContext.PLATFORM_ID};

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        SystemContext.clean();
        for (String key : KEYS) {
            SystemContext.set(key, request.getHeader(key));
        }
        try {
            chain.doFilter(request, response);
        } finally {
            SystemContext.clean();
        }
    }
}
