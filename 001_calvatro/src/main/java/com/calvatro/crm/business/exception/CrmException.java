/*
 * Unchecked exception that carries a string error code besides its message; the code and message
 * come from an ErrorCodeEnum, from an enum with a prefixed message, or from two plain strings.
 */
package com.calvatro.crm.business.exception;

/**
 * @description   crm异常
 */
public class CrmException extends RuntimeException{
    private static final long serialVersionUID = -5635497891216172244L;

    private String errorCode;


    public String getErrorCode() {
        return errorCode;
    }

    protected void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public CrmException(ErrorCodeEnum errorCodeEnum) {
        super(errorCodeEnum.getMessage());
        this.errorCode = errorCodeEnum.getCode();
    }

    public CrmException(String errorMessage,ErrorCodeEnum errorCodeEnum) {
        // The two texts are joined with no separator: 'order 7 ' and 余额不足 give 'order 7 余额不足'.
        super(errorMessage + errorCodeEnum.getMessage());
        this.errorCode = errorCodeEnum.getCode();
    }

    public CrmException(String message, String code) {
        super(message);
        errorCode = code;
    }

}
