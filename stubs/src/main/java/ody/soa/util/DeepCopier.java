package ody.soa.util;

import com.alibaba.fastjson.JSON;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the SOA SDK's copier: copies the fields of one object, or of each element of a
 * collection, into a new object of another type by name, nested values too.
 */
public final class DeepCopier {

    private DeepCopier() {
    }

    public static <T> T copy(Object source, Class<T> type) {
        return source == null ? null : JSON.parseObject(JSON.toJSONString(source), type);
    }

    public static <T> List<T> copy(Collection<?> source, Class<T> type) {
        return source == null ? null : JSON.parseArray(JSON.toJSONString(source), type);
    }
}
