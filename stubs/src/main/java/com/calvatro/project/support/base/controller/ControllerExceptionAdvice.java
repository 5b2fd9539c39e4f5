package com.calvatro.project.support.base.controller;

import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.project.model.vo.Result;

import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the platform's web error answer: a refused or failed request answers HTTP 200 with
 * its error code (the business code, else "-1") and message.
 */
@RestControllerAdvice
public class ControllerExceptionAdvice {

    private static final Logger LOGGER = LoggerFactory.getLogger(ControllerExceptionAdvice.class);

    @ExceptionHandler(OdyBusinessException.class)
    public Result business(OdyBusinessException e) {
        return new Result(e.getCode(), e.getMessage());
    }

    @ExceptionHandler(BindException.class)
    public Result invalid(BindException e) {
        return Result.error(e.getFieldErrors().stream().map(f -> f.getField() + " " + f.getDefaultMessage())
                .collect(Collectors.joining("; ")));
    }

    @ExceptionHandler(Exception.class)
    public Result failed(Exception e) {
        LOGGER.warn("request failed", e);
        return Result.error(e.getMessage());
    }
}
