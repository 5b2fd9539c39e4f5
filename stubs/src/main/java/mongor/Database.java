package mongor;

import com.github.pagehelper.PageHelper;

import golog.model.BasePO;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.ReflectionUtils;

/**
 * Stand-in for the document library's store of one entity class (T) with its query object (Q),
 * over spring-data-mongodb's MongoTemplate. The entity's marks drive it: {@link EntityDesc} names
 * the collection; {@link FieldDesc#sort()} orders the lists (fields in declaration order);
 * {@link FieldDesc#update()} NEVER keeps a field out of an update by entity. BasePO.mongoId is the
 * document's _id; an insert stamps createTimestamp and updateTimestamp when missing, an update by
 * entity stamps updateTimestamp.
 * <p>
 * A query object gives one condition per property that is set (not null, not an empty string): a
 * property that a {@link Rule} names (Rule.field = the query object's property; the rule sits on
 * the entity field the condition is about) gives that rule's condition, COLLISION equal to it and
 * GREATER_THAN greater than it, strict or not; any other property that is an entity field gives
 * equal; properties the entity lacks (paging, extra filters) give none. So
 * {@code @Rule(field = "preMessageId", type = GREATER_THAN)} on messageId reads "messageId greater
 * than the query's preMessageId".
 */
public class Database<T extends BasePO, Q> {

    private static final String ID = "_id";
    private static final String MONGO_ID = "mongoId";
    private static final String CREATE_TIMESTAMP = "createTimestamp";
    private static final String UPDATE_TIMESTAMP = "updateTimestamp";

    private final Class<T> entityClass;
    private final MongoTemplate mongoTemplate;
    private final String collection;
    private final Sort sort;

    /**
     * Entity fields by name.
     */
    private final Map<String, Field> fields = new LinkedHashMap<>();

    /**
     * Query property -> the rules that name it.
     */
    private final Map<String, List<RuleOn>> rules = new HashMap<>();

    private final Set<String> neverUpdated;

    public Database(Class<T> entityClass, MongoTemplate mongoTemplate) {
        this.entityClass = entityClass;
        this.mongoTemplate = mongoTemplate;
        EntityDesc desc = entityClass.getAnnotation(EntityDesc.class);
        this.collection = desc != null ? desc.collection() : mongoTemplate.getCollectionName(entityClass);
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        List<Sort.Order> orders = new ArrayList<>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                fields.put(field.getName(), field);
                FieldDesc fieldDesc = field.getAnnotation(FieldDesc.class);
                if (fieldDesc != null && fieldDesc.sort() != 0) {
                    orders.add(fieldDesc.sort() > 0 ? Sort.Order.asc(field.getName()) : Sort.Order.desc(field.getName()));
                }
                List<Rule> fieldRules = new ArrayList<>();
                RuleRepeatHolder holder = field.getAnnotation(RuleRepeatHolder.class);
                if (holder != null) {
                    fieldRules.addAll(Arrays.asList(holder.value()));
                }
                Rule rule = field.getAnnotation(Rule.class);
                if (rule != null) {
                    fieldRules.add(rule);
                }
                for (Rule r : fieldRules) {
                    rules.computeIfAbsent(r.field(), k -> new ArrayList<>()).add(new RuleOn(field.getName(), r.type()));
                }
            }
        }
        this.sort = orders.isEmpty() ? Sort.unsorted() : Sort.by(orders);
        this.neverUpdated = fields.values().stream()
                .filter(f -> f.getAnnotation(FieldDesc.class) != null && f.getAnnotation(FieldDesc.class).update() == FieldDesc.When.NEVER)
                .map(Field::getName)
                .collect(Collectors.toSet());
    }

    public void insert(T entity) {
        mongoTemplate.insert(toDocument(entity, new Date()), collection);
    }

    public void insert(List<T> entities) {
        Date now = new Date();
        List<Document> documents = new ArrayList<>(entities.size());
        for (T entity : entities) {
            documents.add(toDocument(entity, now));
        }
        mongoTemplate.insert(documents, collection);
    }

    /**
     * Sets the entity's non-null fields on the document, except _id, createTimestamp and the fields
     * marked update NEVER; stamps updateTimestamp.
     */
    public void update(String mongoId, T entity) {
        Document document = new Document();
        mongoTemplate.getConverter().write(entity, document);
        Update update = new Update();
        for (Map.Entry<String, Object> entry : document.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("_") || MONGO_ID.equals(key) || CREATE_TIMESTAMP.equals(key) || neverUpdated.contains(key)) {
                continue;
            }
            update.set(key, entry.getValue());
        }
        update.set(UPDATE_TIMESTAMP, new Date());
        update(mongoId, update);
    }

    public void update(String mongoId, Update update) {
        mongoTemplate.updateFirst(new Query(Criteria.where(ID).is(idOf(mongoId))), update, entityClass, collection);
    }

    /**
     * The matching documents in the entity's order; fields, when given, limits what is read.
     */
    public List<T> query(Q example, String... fields) {
        return query(criteriaOf(example), fields);
    }

    public List<T> query(Criteria criteria, String... fields) {
        return find(newQuery(criteria, fields));
    }

    /**
     * Page pageNo (from 1) of pageSize matching documents in the entity's order. This and the count
     * take the page a caller opened with PageHelper for themselves, so it reaches no later SQL query.
     */
    public List<T> queryPage(Q example, int pageNo, int pageSize, String... fields) {
        return queryPage(criteriaOf(example), pageNo, pageSize, fields);
    }

    public List<T> queryPage(Criteria criteria, int pageNo, int pageSize, String... fields) {
        PageHelper.clearPage();
        Query query = newQuery(criteria, fields);
        query.skip((long) Math.max(pageNo - 1, 0) * pageSize).limit(pageSize);
        return find(query);
    }

    public long queryCount(Q example) {
        return queryCount(criteriaOf(example));
    }

    public long queryCount(Criteria criteria) {
        PageHelper.clearPage();
        return mongoTemplate.count(new Query(criteria), collection);
    }

    /**
     * Runs the operations on the documents that match the query object. A result whose _id is a
     * document (a group on several fields) is given with those fields in place of the _id, as the
     * library's callers read them (chatroomId, not _id.chatroomId).
     */
    public List<Document> aggregation(Q example, AggregationOperation... operations) {
        List<AggregationOperation> pipeline = new ArrayList<>();
        Criteria criteria = criteriaOf(example);
        if (!criteria.getCriteriaObject().isEmpty()) {
            pipeline.add(Aggregation.match(criteria));
        }
        pipeline.addAll(Arrays.asList(operations));
        List<Document> results = mongoTemplate.aggregate(Aggregation.newAggregation(pipeline), collection, Document.class)
                .getMappedResults();
        List<Document> unwrapped = new ArrayList<>(results.size());
        for (Document result : results) {
            Object id = result.get(ID);
            if (id instanceof Document) {
                Document flat = new Document((Document) id);
                result.forEach((key, value) -> {
                    if (!ID.equals(key)) {
                        flat.put(key, value);
                    }
                });
                result = flat;
            }
            unwrapped.add(result);
        }
        return unwrapped;
    }

    private Query newQuery(Criteria criteria, String... fields) {
        Query query = new Query(criteria).with(sort);
        for (String field : fields) {
            query.fields().include(field);
        }
        return query;
    }

    private List<T> find(Query query) {
        List<Document> documents = mongoTemplate.find(query, Document.class, collection);
        List<T> result = new ArrayList<>(documents.size());
        for (Document document : documents) {
            Object id = document.remove(ID);
            T entity = mongoTemplate.getConverter().read(entityClass, document);
            entity.setMongoId(id == null ? null : id.toString());
            result.add(entity);
        }
        return result;
    }

    private Document toDocument(T entity, Date now) {
        if (entity.getCreateTimestamp() == null) {
            entity.setCreateTimestamp(now);
        }
        if (entity.getUpdateTimestamp() == null) {
            entity.setUpdateTimestamp(entity.getCreateTimestamp());
        }
        ObjectId id = new ObjectId();
        entity.setMongoId(id.toHexString());
        Document document = new Document();
        mongoTemplate.getConverter().write(entity, document);
        document.remove(MONGO_ID);
        document.put(ID, id);
        return document;
    }

    private Criteria criteriaOf(Q example) {
        List<Criteria> conditions = new ArrayList<>();
        if (example != null) {
            for (PropertyDescriptor property : BeanUtils.getPropertyDescriptors(example.getClass())) {
                if (property.getReadMethod() == null || "class".equals(property.getName())) {
                    continue;
                }
                Object value = ReflectionUtils.invokeMethod(property.getReadMethod(), example);
                if (value == null || "".equals(value)) {
                    continue;
                }
                List<RuleOn> named = rules.get(property.getName());
                if (named != null) {
                    for (RuleOn rule : named) {
                        conditions.add(rule.type == RuleType.GREATER_THAN
                                ? Criteria.where(rule.field).gt(value) : Criteria.where(rule.field).is(value));
                    }
                } else if (fields.containsKey(property.getName())) {
                    conditions.add(Criteria.where(property.getName()).is(value));
                }
            }
        }
        if (conditions.isEmpty()) {
            return new Criteria();
        }
        return conditions.size() == 1 ? conditions.get(0) : new Criteria().andOperator(conditions);
    }

    private static Object idOf(String mongoId) {
        return ObjectId.isValid(mongoId) ? new ObjectId(mongoId) : mongoId;
    }

    /**
     * A rule on an entity field.
     */
    private static final class RuleOn {

        private final String field;
        private final RuleType type;

        private RuleOn(String field, RuleType type) {
            this.field = field;
            this.type = type;
        }
    }
}
