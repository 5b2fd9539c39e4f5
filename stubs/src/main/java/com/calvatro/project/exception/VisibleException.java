package com.calvatro.project.exception;

/**
 * Stand-in for the platform's exception whose message is shown to the user as it is.
 */
public class VisibleException extends RuntimeException {

    public VisibleException(String message) {
        super(message);
    }
}
