package com.calvatro.project.base;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.query.PageVO;

import java.util.List;

/**
 * Stand-in for the platform's entity service contract: ID the key, PO the row, E what add and
 * update take, VO what reads give, PA and QA the page and list requests. Methods ending in WithTx
 * run in a transaction.
 */
public interface IBaseService<ID, PO, E, VO, PA, QA> {

    VO getById(ID id);

    VO get(AbstractQueryFilterParam<?> q);

    PO getPOById(ID id);

    List<PO> listPO(AbstractQueryFilterParam<?> q);

    List<VO> list(AbstractQueryFilterParam<?> q);

    List<VO> list(QA args);

    PageVO<VO> listPage(PA args);

    PageVO<VO> listPage(AbstractQueryFilterParam<?> q, int page, int limit);

    ID addWithTx(E entity);

    Long[] batchAddWithTx(List<? extends IEntity> entities);

    void updateWithTx(E entity);

    void batchUpdateWithTx(List<? extends IEntity> entities);

    void batchUpdateWithTx(List<? extends IEntity> entities, BatchUpdateParamBuilder builder);

    int updateFieldsWithTx(IEntity entity, String... fields);

    int updateFieldsByIdWithTx(IEntity entity, String field, String... fields);

    void batchUpdateFieldsByIdWithTx(List<? extends IEntity> entities, String field, String... fields);

    int updateFieldsByParamWithTx(UpdateFieldParam param);

    void deletesWithTx(ID[] ids);

    int deletesWithTx(AbstractFilterParam<?> where);
}
