package com.calvatro.project.support.base.service;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.EntityMeta;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.model.BasePO;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.core.ResolvableType;

/**
 * Stand-in for the platform's entity service: the generic reads and writes of one table through
 * its mapper, rows given out as VO. Methods ending in WithTx run in a transaction (see
 * {@code StandInConfiguration}).
 */
public abstract class OdyEntityService<PO extends BasePO, VO, PA extends PageQueryArgs, QA extends QueryArgs,
        M extends BaseJdbcMapper<PO, Long>> {

    private final Class<PO> poClass;
    private final Class<VO> voClass;

    @SuppressWarnings("unchecked")
    protected OdyEntityService() {
        ResolvableType type = ResolvableType.forClass(getClass()).as(OdyEntityService.class);
        this.poClass = (Class<PO>) type.getGeneric(0).resolve();
        this.voClass = (Class<VO>) type.getGeneric(1).resolve();
    }

    public abstract M getMapper();

    public VO getById(Long id) {
        return get(new QueryParam().eq("id", id));
    }

    public VO get(QueryParam q) {
        PO po = getMapper().get(q);
        return po == null ? null : toVO(po);
    }

    public PO getPO(QueryParam q) {
        return getMapper().get(q);
    }

    public List<PO> listPO(QueryParam q) {
        return getMapper().list(q);
    }

    public List<VO> list(QueryParam q) {
        return toVOs(getMapper().list(q));
    }

    public List<VO> list(QA args) {
        return list(args.getConverter().buildQueryParam());
    }

    public PageVO<VO> listPage(PA args) {
        return listPage(args.getConverter().buildQueryParam(), args.getPage(), args.getLimit());
    }

    public PageVO<VO> listPage(QueryParam q, int page, int limit) {
        Page<PO> rows = PageHelper.startPage(page, limit).doSelectPage(() -> getMapper().list(q));
        return new PageVO<>(rows.getTotal(), rows.getPages(), toVOs(rows.getResult()));
    }

    public int count(AbstractFilterParam<?> q) {
        return getMapper().count(q);
    }

    /** Inserts the entity's fields as a new row and returns its id. */
    public Long addWithTx(IEntity entity) {
        PO po = toPO(entity);
        getMapper().add(new InsertParam<>(po));
        return po.getId();
    }

    /** Writes the entity's non-null fields to the row of its id. */
    public void updateWithTx(IEntity entity) {
        PO po = toPO(entity);
        getMapper().update(new UpdateParam(po).eq("id", po.getId()));
    }

    /** Writes the named fields of the entity, null ones too, to the row of its id. */
    public int updateFieldsByIdWithTx(Object entity, String... fields) {
        PO po = toPO(entity);
        UpdateFieldParam param = new UpdateFieldParam();
        for (String field : fields) {
            param.update(field, EntityMeta.of(poClass).read(po, field));
        }
        return getMapper().updateField(param.eq("id", po.getId()));
    }

    public int updateFieldsByParamWithTx(UpdateFieldParam param) {
        return getMapper().updateField(param);
    }

    public void deletesWithTx(Long[] ids) {
        getMapper().delete(new QueryParam().in("id", ids));
    }

    public int deletesWithTx(AbstractFilterParam<?> where) {
        return getMapper().delete(where);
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
        VO vo = BeanUtils.instantiateClass(voClass);
        BeanUtils.copyProperties(po, vo);
        return vo;
    }

    private List<VO> toVOs(List<PO> pos) {
        List<VO> vos = new ArrayList<>(pos.size());
        pos.forEach(po -> vos.add(toVO(po)));
        return vos;
    }
}
