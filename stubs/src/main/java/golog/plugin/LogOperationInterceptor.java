package golog.plugin;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.EntityMeta;
import com.calvatro.project.support.base.model.BasePO;
import com.calvatro.project.support.session.SessionHelper;

import golog.annotation.LogOperation;
import golog.plugin.model.LogResponseDTO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.sql.DataSource;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the operation log library's aspect: when a {@link LogOperation} method returns, it
 * records the operation through {@link LogQueryFacade#record}. The record is about the method's
 * first entity argument (a PO): model is its class name less "PO", refid its id, relation id
 * "model:id" (e.g. "Rule:7"); its context holds the operator (createUserid, createUsername), the
 * company (companyId) and the entity's name (name; read from its row when the argument carries
 * none); its note is the annotation's value. A call that throws is not recorded.
 */
public class LogOperationInterceptor implements MethodInterceptor {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogOperationInterceptor.class);

    private final Supplier<DataSource> dataSource;

    public LogOperationInterceptor(Supplier<DataSource> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object result = invocation.proceed();
        Method method = invocation.getThis() == null ? invocation.getMethod()
                : AopUtils.getMostSpecificMethod(invocation.getMethod(), AopUtils.getTargetClass(invocation.getThis()));
        LogOperation operation = AnnotatedElementUtils.findMergedAnnotation(method, LogOperation.class);
        LogQueryFacade.record(toRecord(operation == null ? "" : operation.value(), invocation.getArguments()));
        return result;
    }

    private LogResponseDTO toRecord(String note, Object[] arguments) {
        LogResponseDTO record = new LogResponseDTO();
        Map<String, Object> context = new HashMap<>();
        context.put("createUserid", SessionHelper.getUserId());
        context.put("createUsername", SessionHelper.getUsername());
        context.put("companyId", SystemContext.getCompanyId());
        BasePO entity = null;
        for (Object argument : arguments) {
            if (argument instanceof BasePO) {
                entity = (BasePO) argument;
                break;
            }
        }
        if (entity != null) {
            String model = entity.getClass().getSimpleName().replaceAll("PO$", "");
            record.setModel(model);
            if (entity.getId() != null) {
                record.setRefid(entity.getId().toString());
                List<String> relationIds = new ArrayList<>();
                relationIds.add(model + ":" + entity.getId());
                record.setRelationIds(relationIds);
            }
            context.put("name", name(entity));
        }
        record.setContext(context);
        List<String> notes = new ArrayList<>();
        if (!note.isEmpty()) {
            notes.add(note);
        }
        record.setNotes(notes);
        record.setCreateTimestamp(new Date());
        return record;
    }

    /** The entity's name: its own, else the stored row's; null when it has no name. */
    private Object name(BasePO entity) {
        EntityMeta meta = EntityMeta.of(entity.getClass());
        if (!meta.fields().containsKey("name")) {
            return null;
        }
        Object name = meta.read(entity, "name");
        if (name != null || entity.getId() == null) {
            return name;
        }
        try {
            List<String> stored = new JdbcTemplate(dataSource.get()).queryForList(
                    "SELECT " + EntityMeta.column("name") + " FROM " + meta.table() + " WHERE id = ?", String.class, entity.getId());
            return stored.isEmpty() ? null : stored.get(0);
        } catch (RuntimeException e) {
            LOGGER.warn("Name of {} {} not read for the operation log", meta.table(), entity.getId(), e);
            return null;
        }
    }
}
