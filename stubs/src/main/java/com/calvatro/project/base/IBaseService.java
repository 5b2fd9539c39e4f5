package com.calvatro.project.base;

import com.calvatro.db.mybatis.AbstractFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;

import java.util.List;

/**
 * Stand-in for the platform's entity service contract: ID the key, PO the row, E what add and
 * update take, VO what reads give, PA and QA the page and list requests.
 */
public interface IBaseService<ID, PO, E, VO, PA, QA> {

    VO getById(ID id);

    VO get(QueryParam q);

    List<VO> list(QueryParam q);

    List<VO> list(QA args);

    PageVO<VO> listPage(PA args);

    PageVO<VO> listPage(QueryParam q, int page, int limit);

    ID addWithTx(E entity);

    void updateWithTx(E entity);

    void deletesWithTx(ID[] ids);

    int deletesWithTx(AbstractFilterParam<?> where);
}
