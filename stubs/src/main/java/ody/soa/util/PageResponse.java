package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the SOA SDK's page answer: the rows of one page and the total.
 */
public class PageResponse<T> implements Serializable {

    private long total;
    private List<T> listObj;

    public PageResponse() {
    }

    /** The rows copied into the answer's row type. */
    public PageResponse(List<?> rows, Class<T> type) {
        this.listObj = DeepCopier.copy(rows, type);
    }

    public PageResponse<T> withTotal(long total) {
        this.total = total;
        return this;
    }

    public OutputDTO<PageResponse<T>> toOutputDTO() {
        return SoaUtil.resultSucess(this);
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getListObj() {
        return listObj;
    }

    public void setListObj(List<T> listObj) {
        this.listObj = listObj;
    }

    public List<T> getList() {
        return listObj;
    }
}
