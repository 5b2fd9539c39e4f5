package com.calvatro.exception.model;

import com.calvatro.project.exception.VisibleException;

import java.util.Arrays;

/**
 * Stand-in for the platform's business exception: an error code and its arguments. No message
 * texts are shipped: the message is the cause's where the cause is a {@link VisibleException},
 * else the code and its arguments.
 */
public class OdyBusinessException extends RuntimeException {

    private final String code;
    private final transient Object[] args;

    public OdyBusinessException(String code, Object... args) {
        this(null, code, args);
    }

    public OdyBusinessException(Throwable cause, String code, Object... args) {
        super(message(cause, code, args), cause);
        this.code = code;
        this.args = args;
    }

    private static String message(Throwable cause, String code, Object[] args) {
        if (cause instanceof VisibleException) {
            return cause.getMessage();
        }
        return args == null || args.length == 0 ? code : code + " " + Arrays.toString(args);
    }

    public String getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
