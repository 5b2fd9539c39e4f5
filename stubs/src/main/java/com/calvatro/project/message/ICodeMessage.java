package com.calvatro.project.message;

/**
 * Stand-in for the platform's coded message contract.
 */
public interface ICodeMessage {

    String getMessage();
}
