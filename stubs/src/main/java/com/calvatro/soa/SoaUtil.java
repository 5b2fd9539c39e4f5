package com.calvatro.soa;

/**
 * Stand-in for the SOA framework's answer builders.
 */
public final class SoaUtil {

    private SoaUtil() {
    }

    public static <T> OutputDTO<T> resultSucess(T data) {
        OutputDTO<T> output = new OutputDTO<>();
        output.setFlag(true);
        output.setCode("0");
        output.setData(data);
        return output;
    }

    public static <T> OutputDTO<T> resultError(String message) {
        return resultError(message, "-1", null);
    }

    public static <T> OutputDTO<T> resultError(String message, String code, T data) {
        OutputDTO<T> output = new OutputDTO<>();
        output.setFlag(false);
        output.setCode(code);
        output.setErrorMessage(message);
        output.setData(data);
        return output;
    }
}
