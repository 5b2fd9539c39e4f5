package com.calvatro.soa;

import com.calvatro.soa.annotation.SoaServiceRegister;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;

import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the SOA framework's export: a bean marked {@link SoaServiceRegister} serves its
 * interface to other programs at POST /soa/{interface}/{method} (the interface's simple or full
 * name), JSON InputDTO in, OutputDTO out.
 */
@RestController
public class SoaExportController {

    private final ApplicationContext context;
    private final ObjectMapper objectMapper;

    public SoaExportController(ApplicationContext context, ObjectMapper objectMapper) {
        this.context = context;
        this.objectMapper = objectMapper;
    }

    @PostMapping("/soa/{service}/{method}")
    public OutputDTO<?> call(@PathVariable("service") String service, @PathVariable("method") String methodName,
                             @RequestBody(required = false) JsonNode body) throws Throwable {
        for (String name : context.getBeanNamesForAnnotation(SoaServiceRegister.class)) {
            Class<?> iface = context.findAnnotationOnBean(name, SoaServiceRegister.class).interfaceClass();
            if (iface.getSimpleName().equals(service) || iface.getName().equals(service)) {
                return call(context.getBean(name), iface, methodName, body);
            }
        }
        return SoaUtil.resultError("no SOA service " + service);
    }

    private OutputDTO<?> call(Object bean, Class<?> iface, String methodName, JsonNode body) throws Throwable {
        Optional<Method> method = Arrays.stream(iface.getMethods())
                .filter(m -> m.getName().equals(methodName) && m.getParameterCount() == 1).findFirst();
        if (!method.isPresent()) {
            return SoaUtil.resultError("no method " + methodName + " in " + iface.getName());
        }
        Object input = objectMapper.convertValue(body == null ? objectMapper.createObjectNode() : body,
                objectMapper.constructType(method.get().getGenericParameterTypes()[0]));
        try {
            return (OutputDTO<?>) method.get().invoke(bean, input);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
