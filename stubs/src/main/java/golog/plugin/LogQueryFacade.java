package golog.plugin;

import golog.plugin.model.LogQueryDTO;
import golog.plugin.model.LogResponseDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Stand-in for the operation log service's query client: answers from the operation records kept
 * in this process ({@link #record}), newest first, one page at a time, into the caller's result
 * type.
 */
public class LogQueryFacade<R> {

    private static final List<LogResponseDTO> RECORDS = Collections.synchronizedList(new ArrayList<>());

    private final Supplier<R> resultFactory;
    private final BiConsumer<R, Long> totalSetter;
    private final BiConsumer<R, List<LogResponseDTO>> dataSetter;

    public LogQueryFacade(Supplier<R> resultFactory, BiConsumer<R, Long> totalSetter,
                          BiConsumer<R, List<LogResponseDTO>> dataSetter) {
        this.resultFactory = resultFactory;
        this.totalSetter = totalSetter;
        this.dataSetter = dataSetter;
    }

    /** Keeps an operation record. */
    public static void record(LogResponseDTO log) {
        RECORDS.add(log);
    }

    public R queryOperationByPage(LogQueryDTO query) {
        List<LogResponseDTO> matches;
        synchronized (RECORDS) {
            matches = RECORDS.stream().filter(r -> matches(r, query))
                    .sorted(Comparator.comparing(LogResponseDTO::getCreateTimestamp, Comparator.nullsLast(Comparator.reverseOrder())))
                    .collect(Collectors.toList());
        }
        int size = query.getPageSize() == null || query.getPageSize() <= 0 ? 10 : query.getPageSize();
        int page = query.getPageNo() == null || query.getPageNo() <= 0 ? 1 : query.getPageNo();
        int from = Math.min((page - 1) * size, matches.size());
        R result = resultFactory.get();
        totalSetter.accept(result, (long) matches.size());
        dataSetter.accept(result, new ArrayList<>(matches.subList(from, Math.min(from + size, matches.size()))));
        return result;
    }

    private static boolean matches(LogResponseDTO r, LogQueryDTO q) {
        if (q.getModel() != null && !q.getModel().equals(r.getModel())) {
            return false;
        }
        if (q.getRefid() != null && !q.getRefid().equals(r.getRefid())) {
            return false;
        }
        if (q.getRelationIds() != null && (r.getRelationIds() == null || Collections.disjoint(q.getRelationIds(), r.getRelationIds()))) {
            return false;
        }
        if (q.getStartDate() != null && (r.getCreateTimestamp() == null || r.getCreateTimestamp().before(q.getStartDate()))) {
            return false;
        }
        if (q.getEndDate() != null && (r.getCreateTimestamp() == null || r.getCreateTimestamp().after(q.getEndDate()))) {
            return false;
        }
        if (q.getContext() != null) {
            for (Map.Entry<String, Object> e : q.getContext().entrySet()) {
                if (e.getValue() != null && (r.getContext() == null || !Objects.equals(String.valueOf(e.getValue()),
                        String.valueOf(r.getContext().get(e.getKey()))))) {
                    return false;
                }
            }
        }
        return true;
    }
}
