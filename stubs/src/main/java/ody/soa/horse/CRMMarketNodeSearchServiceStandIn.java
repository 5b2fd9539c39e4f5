package ody.soa.horse;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;
import com.calvatro.mq.producer.impl.ProducerFactoryImpl;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ody.soa.horse.model.MarketSaleNodeDTO;
import ody.soa.horse.model.MarketUserProfileSearchCondition;
import ody.soa.horse.model.StatisDTO;
import ody.soa.horse.request.CRMMarketNodeSearchCheckJobRequest;
import ody.soa.horse.request.CRMMarketNodeSearchQueryNodeUserRequest;
import ody.soa.horse.request.CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest;
import ody.soa.horse.response.CRMMarketNodeSearchQueryNodeUserResponse;
import ody.soa.horse.response.CRMMarketNodeSearchQueryNodeUserResponse.UserInfo;
import ody.soa.search.MemberProfiles;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the marketing job service (horse). A submitted job is computed at once and its
 * members are kept in memory by company, run and node:
 * <ul>
 * <li>a first node (no nodes read): the members of a static group (static_user_group), or those
 * matching the profile condition (all the company's members without one);</li>
 * <li>join, union: the intersection, the union of the nodes read; sub: their union less the
 * members of excludeNodeId;</li>
 * <li>pick: a sample of the nodes read, a count or a percent of them; split: the nodes read,
 * divided by the percents into groups named by seqId; switch: the nodes read in priority order,
 * each member in the group of the first node that has it, groups named by the node's id and its
 * page node id (mkt_task_node);</li>
 * <li>otherwise (filter, promotion): after an action node (nodeCodeEnum), the members of its node
 * records (this program's "mkt_task_node_record" documents; dataType 1 the failed, 2 the
 * succeeded, else all); with a seqId, that group of the node read; else the union of the nodes
 * read; then narrowed by the profile comparisons and condition.</li>
 * </ul>
 * Samples and splits shuffle with a seed of the run and node, so a job submitted again gives the
 * same members. As the real service does when a job is done, a computed job is reported on the
 * topic mkt_horse_status ({"runId", "nodeId"}, in the job's company), a moment after the submit
 * has returned.
 */
public class CRMMarketNodeSearchServiceStandIn implements CRMMarketNodeSearchService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CRMMarketNodeSearchServiceStandIn.class);

    private static final String NODE_RECORDS = "mkt_task_node_record";
    private static final Integer RECORD_SUCCESS = 1;
    private static final Integer RECORD_FAILURE = 2;

    private final MemberProfiles memberProfiles;
    private final JdbcTemplate jdbcTemplate;
    private final ObjectProvider<MongoTemplate> mongoTemplate;
    private final Map<String, NodeMembers> jobs = new ConcurrentHashMap<>();
    private final Producer statusProducer = ProducerFactoryImpl.getInstance()
            .createProducer(Destination.topic("mkt_horse_status"), new ProducerConfig());
    private final ScheduledExecutorService reports = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "horse-status");
        thread.setDaemon(true);
        return thread;
    });

    public CRMMarketNodeSearchServiceStandIn(MemberProfiles memberProfiles, JdbcTemplate jdbcTemplate,
                                             ObjectProvider<MongoTemplate> mongoTemplate) {
        this.memberProfiles = memberProfiles;
        this.jdbcTemplate = jdbcTemplate;
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public OutputDTO<Object> submitMarketSaleSearchJob(InputDTO<CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest> inputDTO) {
        CRMMarketNodeSearchSubmitMarketSaleSearchJobRequest request = inputDTO.getData();
        MarketUserProfileSearchCondition condition = request.getMarketUserProfileSearchCondition();
        if (condition == null || condition.getCurMarketSaleNode() == null || condition.getCurMarketSaleNode().getNodeId() == null) {
            return SoaUtil.resultError("the job names no node");
        }
        Long nodeId = condition.getCurMarketSaleNode().getNodeId();
        NodeMembers members;
        try {
            members = compute(request.getCompanyId(), condition);
        } catch (IllegalStateException e) {
            LOGGER.warn("horse job of run {} node {} failed: {}", condition.getRunId(), nodeId, e.getMessage());
            return SoaUtil.resultError(e.getMessage());
        }
        jobs.put(key(request.getCompanyId(), condition.getRunId(), nodeId), members);
        LOGGER.info("horse job of run {} node {}: {} members, groups {}", condition.getRunId(), nodeId,
                members.users.size(), members.groups.keySet());
        report(request.getCompanyId(), condition.getRunId(), nodeId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("userCount", members.users.size());
        return SoaUtil.resultSucess(answer);
    }

    @Override
    public OutputDTO<CRMMarketNodeSearchQueryNodeUserResponse> queryNodeUser(InputDTO<CRMMarketNodeSearchQueryNodeUserRequest> inputDTO) {
        CRMMarketNodeSearchQueryNodeUserRequest request = inputDTO.getData();
        NodeMembers members = jobs.get(key(request.getCompanyId(), request.getRunId(), request.getNodeId()));
        long after = request.getLastUserId() == null ? 0L : request.getLastUserId();
        int count = request.getCount() == null || request.getCount() <= 0 ? 500 : request.getCount();
        CRMMarketNodeSearchQueryNodeUserResponse response = new CRMMarketNodeSearchQueryNodeUserResponse();
        response.setUserInfos(members == null ? new ArrayList<>() : members.users.tailSet(after, false).stream()
                .limit(count).map(UserInfo::new).collect(Collectors.toList()));
        return SoaUtil.resultSucess(response);
    }

    @Override
    public OutputDTO<String> checkJob(InputDTO<CRMMarketNodeSearchCheckJobRequest> inputDTO) {
        CRMMarketNodeSearchCheckJobRequest request = inputDTO.getData();
        boolean done = jobs.containsKey(key(request.getCompanyId(), request.getRunId(), request.getNodeId()));
        return SoaUtil.resultSucess(done ? "success" : "failed");
    }

    private void report(Long companyId, Long runId, Long nodeId) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("runId", runId);
        status.put("nodeId", nodeId);
        reports.schedule(() -> {
            SystemContext.setCompanyId(companyId);
            try {
                statusProducer.sendMessage(status, ProtocolType.JSON);
            } catch (Exception e) {
                LOGGER.warn("horse status of run {} node {} not sent: {}", runId, nodeId, e.getMessage());
            } finally {
                SystemContext.clean();
            }
        }, 2, TimeUnit.SECONDS);
    }

    private NodeMembers compute(Long companyId, MarketUserProfileSearchCondition condition) {
        Long runId = condition.getRunId();
        MarketSaleNodeDTO current = condition.getCurMarketSaleNode();
        List<Long> preNodeIds = condition.getPreMarketSaleNodes() == null ? new ArrayList<>()
                : condition.getPreMarketSaleNodes().stream().map(MarketSaleNodeDTO::getNodeId).collect(Collectors.toList());
        List<StatisDTO> statis = current.getStatisDTOList() == null ? new ArrayList<>() : current.getStatisDTOList();
        Random random = new Random(Objects.hash(runId, current.getNodeId()));
        NodeMembers result = new NodeMembers();
        String operation = current.getOperation() == null ? "" : current.getOperation();
        switch (operation) {
            case "join":
                for (int i = 0; i < preNodeIds.size(); i++) {
                    TreeSet<Long> users = members(companyId, runId, preNodeIds.get(i)).users;
                    if (i == 0) {
                        result.users.addAll(users);
                    } else {
                        result.users.retainAll(users);
                    }
                }
                return result;
            case "union":
                result.users.addAll(union(companyId, runId, preNodeIds));
                return result;
            case "sub":
                List<Long> kept = preNodeIds.stream().filter(id -> !Objects.equals(id, current.getExcludeNodeId())).collect(Collectors.toList());
                result.users.addAll(union(companyId, runId, kept));
                if (current.getExcludeNodeId() != null) {
                    result.users.removeAll(members(companyId, runId, current.getExcludeNodeId()).users);
                }
                return result;
            case "pick":
                List<Long> pool = shuffled(union(companyId, runId, preNodeIds), random);
                int size = pool.size();
                if (!statis.isEmpty() && statis.get(0).getCount() != null) {
                    size = Math.min(statis.get(0).getCount(), pool.size());
                } else if (!statis.isEmpty() && statis.get(0).getPercent() != null) {
                    size = (int) Math.min(pool.size(), Math.round(pool.size() * statis.get(0).getPercent()));
                }
                result.users.addAll(pool.subList(0, Math.max(0, size)));
                return result;
            case "split":
                List<Long> all = shuffled(union(companyId, runId, preNodeIds), random);
                result.users.addAll(all);
                double share = 0;
                int from = 0;
                for (StatisDTO part : statis) {
                    share += part.getPercent() == null ? 0 : part.getPercent();
                    int to = (int) Math.min(all.size(), Math.round(all.size() * share));
                    result.groups.put(part.getSeqId(), new TreeSet<>(all.subList(from, Math.max(from, to))));
                    from = Math.max(from, to);
                }
                return result;
            case "switch":
                for (Long preNodeId : preNodeIds) {
                    if (preNodeId == null) {
                        continue;
                    }
                    TreeSet<Long> group = new TreeSet<>(members(companyId, runId, preNodeId).users);
                    group.removeAll(result.users);
                    result.users.addAll(group);
                    result.groups.put(String.valueOf(preNodeId), group);
                    for (String pageNodeId : jdbcTemplate.queryForList("SELECT page_node_id FROM mkt_task_node WHERE id = ?", String.class, preNodeId)) {
                        if (pageNodeId != null) {
                            result.groups.put(pageNodeId, group);
                        }
                    }
                }
                return result;
            default:
                return filter(companyId, runId, condition, preNodeIds, statis);
        }
    }

    private NodeMembers filter(Long companyId, Long runId, MarketUserProfileSearchCondition condition, List<Long> preNodeIds,
                               List<StatisDTO> statis) {
        MarketSaleNodeDTO current = condition.getCurMarketSaleNode();
        NodeMembers result = new NodeMembers();
        boolean searched = false;
        String seqId = statis.isEmpty() ? null : statis.get(0).getSeqId();
        if (preNodeIds.isEmpty()) {
            if (condition.getGroupId() != null) {
                result.users.addAll(jdbcTemplate.queryForList("SELECT user_id FROM static_user_group WHERE user_group_id = ? AND is_deleted = 0 "
                        + "AND user_id IS NOT NULL", Long.class, condition.getGroupId()));
            } else {
                result.users.addAll(memberProfiles.search(companyId, condition.getUserProfileSearchCondition()).stream()
                        .map(p -> ((Number) p.get("id")).longValue()).collect(Collectors.toList()));
                searched = true;
            }
        } else if (current.getNodeCodeEnum() != null) {
            result.users.addAll(recordedUsers(runId, preNodeIds, current.getDataType()));
        } else if (seqId != null) {
            boolean found = false;
            for (Long preNodeId : preNodeIds) {
                Set<Long> group = members(companyId, runId, preNodeId).groups.get(seqId);
                if (group != null) {
                    result.users.addAll(group);
                    found = true;
                }
            }
            if (!found) {
                throw new IllegalStateException("no group " + seqId + " in nodes " + preNodeIds + " of run " + runId);
            }
        } else {
            result.users.addAll(union(companyId, runId, preNodeIds));
        }
        boolean compares = current.getUserProfileFieldCompareList() != null && !current.getUserProfileFieldCompareList().isEmpty();
        if (compares || (!searched && condition.getUserProfileSearchCondition() != null)) {
            Map<Long, Map<String, Object>> profiles = memberProfiles.load(companyId);
            result.users.removeIf(userId -> {
                Map<String, Object> profile = profiles.get(userId);
                return profile == null || !memberProfiles.matches(profile, condition.getUserProfileSearchCondition())
                        || !memberProfiles.matches(profile, current.getUserProfileFieldCompareList(), current.getSearchRelation());
            });
        }
        return result;
    }

    /** The members of the node records of the action nodes in the run, by send status. */
    private List<Long> recordedUsers(Long runId, List<Long> nodeIds, Integer dataType) {
        MongoTemplate mongo = mongoTemplate.getIfAvailable();
        if (mongo == null) {
            throw new IllegalStateException("no document store for the node records");
        }
        Query query = new Query(Criteria.where("runId").is(runId).and("nodeId").in(nodeIds));
        if (Objects.equals(dataType, 1)) {
            query.addCriteria(Criteria.where("status").is(RECORD_FAILURE));
        } else if (Objects.equals(dataType, 2)) {
            query.addCriteria(Criteria.where("status").is(RECORD_SUCCESS));
        }
        query.fields().include("userId");
        return mongo.find(query, Document.class, NODE_RECORDS).stream().map(d -> d.get("userId"))
                .filter(v -> v instanceof Number).map(v -> ((Number) v).longValue()).collect(Collectors.toList());
    }

    private TreeSet<Long> union(Long companyId, Long runId, List<Long> nodeIds) {
        TreeSet<Long> users = new TreeSet<>();
        for (Long nodeId : nodeIds) {
            users.addAll(members(companyId, runId, nodeId).users);
        }
        return users;
    }

    private NodeMembers members(Long companyId, Long runId, Long nodeId) {
        NodeMembers members = jobs.get(key(companyId, runId, nodeId));
        if (members == null) {
            throw new IllegalStateException("node " + nodeId + " of run " + runId + " has no computed members");
        }
        return members;
    }

    private static List<Long> shuffled(Set<Long> users, Random random) {
        List<Long> list = new ArrayList<>(users);
        Collections.shuffle(list, random);
        return list;
    }

    private static String key(Long companyId, Long runId, Long nodeId) {
        return companyId + "/" + runId + "/" + nodeId;
    }

    /** The members of one node, by ascending id, and its named groups. */
    private static class NodeMembers {

        private final TreeSet<Long> users = new TreeSet<>();
        private final Map<String, Set<Long>> groups = new LinkedHashMap<>();
    }
}
