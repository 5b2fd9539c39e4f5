/*
 * Static helpers that build company-scoped cache keys and pick a random minute within a range for
 * cache expiry.
 */
package com.calvatro.crm.model.util;

import com.calvatro.architecture.caddy.SystemContext;

import java.security.SecureRandom;
import java.util.Random;

public class CacheUtil {

    private static Random random = new SecureRandom();

    private CacheUtil( ) {
        throw new IllegalStateException( "Utility class" );
    }

    /**
     * 拼接缓存Key
     * @param strings 拼接类型
     */
    public static String getCacheKey(String prefix, Long companyId, Object... strings) {
        // The prefix runs straight into the company id, and each extra item follows an underscore,
        // so ("pt:", 7L, 1, "a") gives "pt:7_1_a". A null companyId falls back to SystemContext,
        // while a null item throws on toString.
        StringBuilder sb = new StringBuilder(prefix);
        if (companyId == null) {
            companyId = SystemContext.getCompanyId();
        }
        sb.append(companyId);
        for (Object item : strings) {
            sb.append("_").append(item.toString());
        }

        return sb.toString();
    }

    /**
     * 获取min~max之间的随机分钟
     */
    public static Integer getRandomMinute(Integer min, Integer max){
        if (min == null) {
            min = 0;
        }

        if (max == null) {
            max = 100;
        }

        // nextInt(max) gives 0 to max-1, and taking it modulo max-min+1 then adding min keeps the
        // result within min to max. For example, (5, 10) yields 5 to 10. The value max is
        // reachable only when min is at least 1. max must be positive, and min must not equal
        // max+1.
        return random.nextInt(max)%(max-min+1) + min;
    }

}
