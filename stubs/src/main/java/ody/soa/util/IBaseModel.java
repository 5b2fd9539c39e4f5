package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.io.Serializable;

import org.springframework.beans.BeanUtils;

/**
 * Stand-in for the SOA SDK's model contract of requests and responses: copying from and to the
 * caller's own classes by field name (nested values too), and the answer envelope.
 */
public interface IBaseModel<T> extends Serializable {

    /** Fills this from the fields of the source and returns this. */
    @SuppressWarnings("unchecked")
    default T copyFrom(Object source) {
        if (source != null) {
            BeanUtils.copyProperties(DeepCopier.copy(source, getClass()), this);
        }
        return (T) this;
    }

    /** Fills the target's fields from this and returns it. */
    default <D> D copyTo(D target) {
        BeanUtils.copyProperties(DeepCopier.copy(this, target.getClass()), target);
        return target;
    }

    default <D> D copyTo(Class<D> type) {
        return DeepCopier.copy(this, type);
    }

    @SuppressWarnings("unchecked")
    default OutputDTO<T> toOutputDTO() {
        return SoaUtil.resultSucess((T) this);
    }
}
