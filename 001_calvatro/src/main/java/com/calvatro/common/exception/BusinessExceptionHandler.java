/*
 * Wraps every OutputDTO-returning method of a class marked SoaServiceRegister: it logs the thread,
 * class, method and JSON arguments, runs the call and logs the JSON result. A
 * SimpleBusinessException becomes an error result from SoaUtil.resultError carrying its message,
 * while any other throwable propagates to the caller. Elapsed time is logged in the finally block
 * on every path.
 */
package com.calvatro.common.exception;

import com.alibaba.fastjson.JSON;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

//business抛出的异常，layer如果捕捉异常需要再抛出，可以被handler捕捉到
@Aspect
@Configuration
public class BusinessExceptionHandler {

	private final static Logger log = LoggerFactory.getLogger(BusinessExceptionHandler.class);

	public BusinessExceptionHandler(){
		System.out.println("BusinessExceptionHandler初始化成功.");
	}

	@Around(value = "execution(com.calvatro.soa.OutputDTO *(..))&&@within(an)")
	public Object doExceptionHandle(ProceedingJoinPoint joinPoint, SoaServiceRegister an) throws Throwable {
		Object target = joinPoint.getTarget();
		String targetName = target.getClass().getName();
		String methodName = joinPoint.getSignature().getName();
		Object[] args = joinPoint.getArgs();
		// Taken before the try so the finally block also times calls that fail or throw; a start
		// of 1000 and an end of 1250 logs 250 ms.
		long startTime = System.currentTimeMillis();
		try {
			log.info("[{}]-调用SOA方法{}.{} 参数:{}", Thread.currentThread().getName(), targetName, methodName,JSON.toJSON(args));
			Object result = joinPoint.proceed();
			log.info("[{}]-调用SOA方法{}.{} ,结果:{} ",Thread.currentThread().getName(), targetName, methodName,JSON.toJSON(result));
			return result;
		} catch (SimpleBusinessException sbe) {
			log.info("[{}]-调用SOA方法{}.{} ,结果:{} ",Thread.currentThread().getName(), targetName, methodName,sbe.getMessage());
			return SoaUtil.resultError(sbe.getMessage());
		}finally {
			long endTime = System.currentTimeMillis();
			log.info("[{}]-调用SOA方法{}.{} ,耗时:{}",Thread.currentThread().getName(), targetName, methodName,endTime-startTime);
		}
	}
}
