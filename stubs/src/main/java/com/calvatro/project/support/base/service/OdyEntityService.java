package com.calvatro.project.support.base.service;

import com.calvatro.common.exception.SimpleBusinessException;
import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.EntityMeta;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.BatchUpdateParamBuilder;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.event.EntityEvent;
import com.calvatro.project.event.EventType;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.model.BasePO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.core.ResolvableType;

/**
 * Stand-in for the platform's entity service: the generic reads and writes of one table through
 * its mapper, rows given out as VO, with hooks for the services (beforeAdd, afterList,
 * afterListPage, toQueryFilterParam). Adds, updates and deletes publish an {@link EntityEvent}.
 * Methods ending in WithTx run in a transaction (see {@code StandInConfiguration}).
 */
public abstract class OdyEntityService<PO extends BasePO, VO, PA extends PageQueryArgs, QA extends QueryArgs,
        M extends BaseJdbcMapper<PO, Long>> implements ApplicationEventPublisherAware {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    private final Class<PO> poClass;
    /** The VO class reads give out. */
    protected final Class<VO> resultClass;
    private ApplicationEventPublisher publisher;

    @SuppressWarnings("unchecked")
    protected OdyEntityService() {
        ResolvableType type = ResolvableType.forClass(getClass()).as(OdyEntityService.class);
        this.poClass = (Class<PO>) type.getGeneric(0).resolve();
        this.resultClass = (Class<VO>) type.getGeneric(1).resolve();
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    protected abstract M getMapper();

    public VO getById(Long id) {
        return get(new QueryParam().eq("id", id));
    }

    public VO get(AbstractQueryFilterParam<?> q) {
        PO po = getMapper().get(q);
        if (po == null) {
            return null;
        }
        List<VO> one = new ArrayList<>();
        one.add(toVO(po));
        afterList((List<? extends IEntity>) one);
        return one.get(0);
    }

    /** The row of any company: event callbacks carry no company and find their rows through it. */
    public PO getPO(AbstractQueryFilterParam<?> q) {
        return getMapper().get(q.anyCompany());
    }

    public PO getPOById(Long id) {
        return getPO(new QueryParam().eq("id", id));
    }

    /** The rows of any company, as {@link #getPO}. */
    public List<PO> listPO(AbstractQueryFilterParam<?> q) {
        return getMapper().list(q.anyCompany());
    }

    public List<VO> list(AbstractQueryFilterParam<?> q) {
        List<VO> list = toVOs(getMapper().list(q));
        afterList((List<? extends IEntity>) list);
        return list;
    }

    public List<VO> list(QA args) {
        return list(toQueryFilterParam(args));
    }

    public PageVO<VO> listPage(PA args) {
        return listPage(toQueryFilterParam(args), args.getPage(), args.getLimit());
    }

    public PageVO<VO> listPage(AbstractQueryFilterParam<?> q, int page, int limit) {
        Page<PO> rows = PageHelper.startPage(page, limit).doSelectPage(() -> getMapper().list(q));
        PageVO<VO> vo = new PageVO<>(rows.getTotal(), rows.getPages(), toVOs(rows.getResult()));
        afterListPage((PageVO<? extends IEntity>) vo);
        return vo;
    }

    /** The query of a list request: its filters as the converter reads them. */
    protected AbstractQueryFilterParam<?> toQueryFilterParam(QueryArgs args) {
        return args.getConverter().buildQueryParam();
    }

    /** The query of a page request: its filters as the converter reads them. */
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        return args.getConverter().buildQueryParam();
    }

    /** The row an add inserts: the entity's fields copied to a PO. */
    protected PO beforeAdd(IEntity entity) throws Exception {
        return toPO(entity);
    }

    protected void afterList(List<? extends IEntity> list) {
    }

    protected void afterListPage(PageVO<? extends IEntity> page) {
    }

    /** Inserts the entity's non-null fields as a new row and returns its id. */
    public Long addWithTx(IEntity entity) {
        PO po;
        try {
            po = beforeAdd(entity);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getMapper().add(new InsertParam<>(po));
        entity.setId(po.getId());
        publisher.publishEvent(new EntityEvent(po, EventType.ADD));
        return po.getId();
    }

    /** Adds each entity and gives their new ids in order. */
    public Long[] batchAddWithTx(List<? extends IEntity> entities) {
        return entities.stream().map(this::addWithTx).toArray(Long[]::new);
    }

    /** Writes the entity's non-null fields to the row of its id. */
    public void updateWithTx(IEntity entity) {
        PO po = toPO(entity);
        getMapper().update(new UpdateParam(po).eq("id", po.getId()));
        publisher.publishEvent(new EntityEvent(po, EventType.UPDATE));
    }

    public void batchUpdateWithTx(List<? extends IEntity> entities) {
        entities.forEach(this::updateWithTx);
    }

    /** Writes each entity's non-null fields to the row its eqFields values pick. */
    public void batchUpdateWithTx(List<? extends IEntity> entities, BatchUpdateParamBuilder builder) {
        for (IEntity entity : entities) {
            PO po = toPO(entity);
            UpdateParam update = new UpdateParam(po);
            builder.getEqFields().forEach(update::eqField);
            getMapper().update(update);
        }
    }

    /** Writes the named fields but the first, null ones too, to the rows whose first field holds the entity's value. */
    public int updateFieldsWithTx(IEntity entity, String... fields) {
        return updateFieldsWithTx(entity, where -> where.eqField(fields[0]), Arrays.copyOfRange(fields, 1, fields.length));
    }

    /** Writes the named fields of the entity, null ones too, to the rows the where part selects. */
    public int updateFieldsWithTx(IEntity entity, Consumer<UpdateFieldParam> where, String... fields) {
        EntityMeta meta = EntityMeta.of(entity.getClass());
        UpdateFieldParam param = new UpdateFieldParam() {
            @Override
            public UpdateFieldParam eqField(String field) {
                return eq(field, meta.read(entity, field));
            }
        };
        for (String field : fields) {
            param.update(field, meta.read(entity, field));
        }
        where.accept(param);
        return getMapper().updateField(param);
    }

    public int updateFieldsByIdWithTx(IEntity entity, String field, String... fields) {
        String[] all = new String[fields.length + 1];
        all[0] = field;
        System.arraycopy(fields, 0, all, 1, fields.length);
        return updateFieldsWithTx(entity, where -> where.eq("id", entity.getId()), all);
    }

    public void batchUpdateFieldsByIdWithTx(List<? extends IEntity> entities, String field, String... fields) {
        entities.forEach(e -> updateFieldsByIdWithTx(e, field, fields));
    }

    public int updateFieldsByParamWithTx(UpdateFieldParam param) {
        return getMapper().updateField(param);
    }

    public void deletesWithTx(Long[] ids) {
        getMapper().delete(new QueryParam().in("id", ids));
        for (Long id : ids) {
            PO po = BeanUtils.instantiateClass(poClass);
            po.setId(id);
            publisher.publishEvent(new EntityEvent(po, EventType.DELETE));
        }
    }

    public int deletesWithTx(AbstractFilterParam<?> where) {
        return getMapper().delete(where);
    }

    protected void notNull(Object value) {
        if (value == null) {
            throw new SimpleBusinessException("parameter is required");
        }
    }

    private PO toPO(Object entity) {
        if (poClass.isInstance(entity)) {
            return poClass.cast(entity);
        }
        PO po = BeanUtils.instantiateClass(poClass);
        BeanUtils.copyProperties(entity, po);
        return po;
    }

    protected VO toVO(PO po) {
        VO vo = BeanUtils.instantiateClass(resultClass);
        BeanUtils.copyProperties(po, vo);
        return vo;
    }

    private List<VO> toVOs(List<PO> pos) {
        List<VO> vos = new ArrayList<>(pos.size());
        pos.forEach(po -> vos.add(toVO(po)));
        return vos;
    }
}
