package ody.soa;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.exception.VisibleException;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.ResolvableType;

/**
 * Stand-in for the SOA SDK's client: runs a request on the service of its interface in this
 * program (this CRM's own services, or the stand-ins of the other programs in stubs/), and gives
 * the answer's data, or throws its error.
 */
public class SoaSdk implements ApplicationContextAware {

    private static volatile ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    @SuppressWarnings("unchecked")
    public static <S, R> R invoke(SoaSdkRequest<S, R> request) {
        Class<?> service = ResolvableType.forClass(request.getClass()).as(SoaSdkRequest.class).getGeneric(0).resolve();
        Object bean = context.getBean(service);
        OutputDTO<R> output;
        try {
            Method method = service.getMethod(request.getClientMethod(), InputDTO.class);
            output = (OutputDTO<R>) method.invoke(bean, new InputDTO<>(request));
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(service.getName() + " cannot serve " + request.getClientMethod(), e);
        }
        if (output == null) {
            return null;
        }
        if (!output.isFlag()) {
            throw OdyExceptionFactory.businessException(new VisibleException(output.getErrorMessage()), output.getCode());
        }
        return output.getData();
    }
}
