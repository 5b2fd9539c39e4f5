package com.calvatro.common.exception;

/**
 * Stand-in for the platform's business exception that carries only a message.
 */
public class SimpleBusinessException extends RuntimeException {

    public SimpleBusinessException(String message) {
        super(message);
    }
}
