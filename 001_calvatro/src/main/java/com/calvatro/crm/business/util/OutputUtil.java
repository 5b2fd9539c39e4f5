/*
 * Builds OutputDTO responses. Successes carry code "0" and flag true; failures carry flag false
 * with either the CrmException's own error code or the fixed code "-1".
 */
package com.calvatro.crm.business.util;

import com.calvatro.crm.business.exception.CrmException;
import com.calvatro.soa.OutputDTO;

import java.util.Objects;

/**
 * 构建对外输出的结果
 *
 */
public class OutputUtil {
    private OutputUtil() {
    }

    /**
     * 成功结果，包含响应数据
     *
     * @param data
     * @param <T>
     * @return
     */
    public static <T> OutputDTO<T> success(T data) {
        OutputDTO<T> outputDTO = new OutputDTO();
        outputDTO.setData(data);
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;
    }

    /**
     * 成功结果
     *
     * @param <T>
     * @return
     */
    public static <T> OutputDTO<T> success() {
        OutputDTO<T> outputDTO = new OutputDTO();
        outputDTO.setCode("0");
        outputDTO.setFlag(true);
        return outputDTO;
    }


    /**
     * 自定义crm异常
     *
     * @param e
     * @param <T>
     * @return
     */
    public static <T> OutputDTO<T> fail(CrmException e) {
        // The overload is chosen by static type, so a CrmException held in a Throwable variable
        // goes to fail(Throwable) and gets code "-1".
        OutputDTO<T> outputDTO = new OutputDTO();
        outputDTO.setErrorMessage(e.getMessage());
        outputDTO.setCode(e.getErrorCode());
        outputDTO.setFlag(false);
        return outputDTO;
    }

    /**
     * 默认异常码
     *
     * @param e
     * @param <T>
     * @return
     */
    public static <T> OutputDTO<T> fail(Throwable e) {
        OutputDTO<T> outputDTO = new OutputDTO();
        // An empty or null message falls back to the class's toString, such as "class
        // java.lang.NullPointerException", so the error message is never empty.
        if (Objects.equals(e.getMessage(), "") || e.getMessage() == null) {
            outputDTO.setErrorMessage(e.getClass().toString());
        } else {
            outputDTO.setErrorMessage(e.getMessage());
        }
        outputDTO.setCode("-1");
        outputDTO.setFlag(false);
        return outputDTO;
    }


}
