/*
 * Unchecked exception for marketing task job errors, built with no message, with a message, or
 * with a message and a cause.
 */
package com.calvatro.crm.business.service.job;

public class MktTaskJobException extends RuntimeException {
    private static final long serialVersionUID = -363082307564846905L;

    public MktTaskJobException(){

    }

    public MktTaskJobException(String errorMsg){
        super(errorMsg);
    }

    public MktTaskJobException(String errorMsg, Exception e) {
        super(errorMsg, e);
    }
}
