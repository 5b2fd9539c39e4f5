/*
 * processUserAccount maps the process type through RULES, refusing unknown types, and runs process
 * in one transaction: openAccount inserts or keeps the row and adds its id to the shared parameter
 * source, the row is locked FOR UPDATE, and a flow already stored under the same process type and
 * identification is answered unchanged. Otherwise the Change sets balance and total, the row is
 * updated and a flow inserted. Deducting 15 from a balance of 10 fails unless autoNegative, which
 * leaves -5 in balance. queryUserAccount answers zeros for an unopened account; listAccount
 * answers an empty list for empty entityIds.
 */
package ody.soa.ouser.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import ody.soa.ouser.UserAccountService;
import ody.soa.ouser.request.UserAccountAddAccountRequest;
import ody.soa.ouser.request.UserAccountListAccountRequest;
import ody.soa.ouser.request.UserAccountProcessUserAccountRequest;
import ody.soa.ouser.request.UserAccountQueryUserAccountRequest;
import ody.soa.ouser.request.UserAccountUpdateUserAccountFlowChangeDetailRequest;
import ody.soa.ouser.response.UserAccountListAccountResponse;
import ody.soa.ouser.response.UserAccountProcessUserAccountResponse;
import ody.soa.ouser.response.UserAccountQueryUserAccountResponse;
import ody.soa.util.DeepCopier;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stand-in for the ouser program's member account service, working in this program's database
 * (the main data source), where the CRM's own queries read the accounts and flows: an account is a
 * row of user_account (entity, entity type, type and sub type; relId -1 for a personal account),
 * holding the usable balance and the total (balance plus frozen); each change is a row of
 * user_account_flow with its process type, unique identification, amount (positive), the kind of
 * change (AccountProcessTypeEnum code) and the change detail as JSON. The process type decides the
 * account and the change; a change already made under the same identification is not made again.
 */
public class UserAccountServiceImpl implements UserAccountService {

    private static final long PERSONAL = -1L;

    /** Account kinds as AccountTypeEnum: type, sub type, entity type. */
    private static final int[] POINT = {1, 0, 1};
    private static final int[] GROWTH = {2, 1, 1};

    /** What a process does to its account; the code is the AccountProcessTypeEnum of its flows. */
    private enum Change {
        /** balance and total up (CUMULATE_TOTAL_ADD) */
        ADD(1),
        /** balance and total down, refused past the balance unless autoNegative (TOTAL_SUB_ADD_USED) */
        DEDUCT(4),
        /** total up only: the amount is frozen (TOTAL_AND_FREEZE_ADD) */
        FREEZE(11),
        /** balance up only: a frozen amount becomes usable (CUMULATE_BALANCE_ADD_FREEZE_SUB) */
        UNFREEZE(12);

        private final int accountProcessType;

        Change(int accountProcessType) {
            this.accountProcessType = accountProcessType;
        }
    }

    private static final class Rule {
        private final int[] account;
        private final Change change;

        private Rule(int[] account, Change change) {
            this.account = account;
            this.change = change;
        }
    }

    /** The process types (ProcessTypeEnum) that the CRM sends, by account and change. */
    private static final Map<Integer, Rule> RULES = new HashMap<>();

    static {
        // register, user info, sign-in, manual add, marketing, birthday, invite register, invite order
        rule(POINT, Change.ADD, 1, 2, 3, 8, 15, 55, 56, 57);
        // cancelled order, manual minus, marketing minus, expiry, invite order back, order return
        rule(POINT, Change.DEDUCT, 7, 9, 16, 46, 58, 68);
        // order points, frozen until the order completes
        rule(POINT, Change.FREEZE, 61);
        rule(POINT, Change.UNFREEZE, 69);
        // manual add, order, marketing, level change
        rule(GROWTH, Change.ADD, 10, 12, 17, 100);
        // manual minus, marketing minus, level change
        rule(GROWTH, Change.DEDUCT, 11, 18, 47, 101);
    }

    private static void rule(int[] account, Change change, int... processTypes) {
        for (int processType : processTypes) {
            RULES.put(processType, new Rule(account, change));
        }
    }

    private static final String ACCOUNT_COLUMNS = "SELECT id, entity_id, entity_type, type, sub_type, balance_amount, total_amount FROM user_account";
    private static final String ACCOUNT_KEY = " WHERE entity_id = :entityId AND entity_type = :entityType AND type = :type"
            + " AND sub_type = :subType AND rel_id = :relId AND is_deleted = 0";

    private final NamedParameterJdbcTemplate jdbc;
    private final TransactionTemplate transaction;

    public UserAccountServiceImpl(DataSource dataSource, PlatformTransactionManager transactionManager) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
        this.transaction = new TransactionTemplate(transactionManager);
    }

    @Override
    public OutputDTO<Boolean> addAccount(InputDTO<UserAccountAddAccountRequest> input) {
        UserAccountAddAccountRequest request = input.getData();
        openAccount(kind(request.getEntityId(), request.getEntityType(), request.getType(), request.getSubType()));
        return SoaUtil.resultSucess(true);
    }

    @Override
    public OutputDTO<UserAccountProcessUserAccountResponse> processUserAccount(InputDTO<UserAccountProcessUserAccountRequest> input) {
        UserAccountProcessUserAccountRequest request = input.getData();
        Rule rule = RULES.get(request.getProcessType());
        if (rule == null) {
            return SoaUtil.resultError("不支持的账户操作类型：" + request.getProcessType());
        }
        return transaction.execute(status -> process(request, rule));
    }

    private OutputDTO<UserAccountProcessUserAccountResponse> process(UserAccountProcessUserAccountRequest request, Rule rule) {
        MapSqlParameterSource key = kind(request.getEntityId(), rule.account[2], rule.account[0], rule.account[1]);
        openAccount(key);
        UserAccountQueryUserAccountResponse account = jdbc.queryForObject(ACCOUNT_COLUMNS + ACCOUNT_KEY + " FOR UPDATE", key, UserAccountServiceImpl::account);

        key.addValue("processType", request.getProcessType()).addValue("uniqueIdentification", request.getUniqueIdentification());
        List<UserAccountProcessUserAccountResponse.Flow> done = request.getUniqueIdentification() == null ? Collections.emptyList()
                : jdbc.query("SELECT id, entity_id, entity_type, type, sub_type, process_type, unique_identification, change_amount"
                        + " FROM user_account_flow WHERE entity_id = :entityId AND entity_type = :entityType AND type = :type"
                        + " AND sub_type = :subType AND rel_id = :relId AND process_type = :processType"
                        + " AND unique_identification = :uniqueIdentification AND is_deleted = 0 ORDER BY id LIMIT 1",
                        key, UserAccountServiceImpl::flow);
        if (!done.isEmpty()) {
            return SoaUtil.resultSucess(answer(request, done.get(0), account));
        }

        BigDecimal amount = request.getAmount();
        BigDecimal balance = account.getBalanceAmount();
        BigDecimal total = account.getTotalAmount();
        switch (rule.change) {
            case ADD:
                balance = balance.add(amount);
                total = total.add(amount);
                break;
            case DEDUCT:
                if (balance.compareTo(amount) < 0 && !Boolean.TRUE.equals(request.getAutoNegative())) {
                    return SoaUtil.resultError("账户余额不足");
                }
                balance = balance.subtract(amount);
                total = total.subtract(amount);
                break;
            case FREEZE:
                total = total.add(amount);
                break;
            default:
                balance = balance.add(amount);
        }
        account.setBalanceAmount(balance);
        account.setTotalAmount(total);
        jdbc.update("UPDATE user_account SET balance_amount = :balance, total_amount = :total WHERE id = :id",
                new MapSqlParameterSource("balance", balance).addValue("total", total).addValue("id", key.getValue("accountId")));

        key.addValue("companyId", SystemContext.getCompanyId())
                .addValue("accountProcessType", rule.change.accountProcessType)
                .addValue("changeAmount", amount)
                .addValue("changeDetail", request.getProcessDetail() == null ? null : request.getProcessDetail().toJSONString());
        KeyHolder flowId = new GeneratedKeyHolder();
        jdbc.update("INSERT INTO user_account_flow (company_id, entity_id, entity_type, type, sub_type, rel_id, process_type,"
                + " account_process_type, unique_identification, change_amount, change_detail) VALUES (:companyId, :entityId,"
                + " :entityType, :type, :subType, :relId, :processType, :accountProcessType, :uniqueIdentification,"
                + " :changeAmount, :changeDetail)", key, flowId, new String[] {"id"});

        UserAccountProcessUserAccountResponse.Flow flow = new UserAccountProcessUserAccountResponse.Flow();
        flow.setId(flowId.getKey().longValue());
        flow.setEntityId(request.getEntityId());
        flow.setEntityType(rule.account[2]);
        flow.setType(rule.account[0]);
        flow.setSubType(rule.account[1]);
        flow.setProcessType(request.getProcessType());
        flow.setUniqueIdentification(request.getUniqueIdentification());
        flow.setChangeAmount(amount);
        return SoaUtil.resultSucess(answer(request, flow, account));
    }

    private static UserAccountProcessUserAccountResponse answer(UserAccountProcessUserAccountRequest request,
                                                                UserAccountProcessUserAccountResponse.Flow flow,
                                                                UserAccountQueryUserAccountResponse after) {
        UserAccountProcessUserAccountResponse response = new UserAccountProcessUserAccountResponse();
        response.setEntityId(request.getEntityId());
        response.setAmount(request.getAmount());
        response.setProcessType(request.getProcessType());
        response.setUniqueIdentification(request.getUniqueIdentification());
        response.setAccountFlowId(flow.getId());
        response.setFlow(flow);
        response.setAfter(after);
        return response;
    }

    @Override
    public OutputDTO<List<UserAccountListAccountResponse>> listAccount(InputDTO<UserAccountListAccountRequest> input) {
        UserAccountListAccountRequest request = input.getData();
        MapSqlParameterSource params = kind(request.getEntityId(), request.getEntityType(), request.getType(), request.getSubType());
        StringBuilder sql = new StringBuilder(ACCOUNT_COLUMNS).append(" WHERE entity_type = :entityType AND type = :type")
                .append(" AND sub_type = :subType AND rel_id = :relId AND is_deleted = 0");
        if (request.getEntityId() != null) {
            sql.append(" AND entity_id = :entityId");
        }
        if (request.getEntityIds() != null) {
            if (request.getEntityIds().isEmpty()) {
                return SoaUtil.resultSucess(Collections.emptyList());
            }
            sql.append(" AND entity_id IN (:entityIds)");
            params.addValue("entityIds", request.getEntityIds());
        }
        List<UserAccountQueryUserAccountResponse> accounts = jdbc.query(sql.append(" ORDER BY id").toString(), params, UserAccountServiceImpl::account);
        // one account serves every business system here, so it answers for the system asked about
        accounts.forEach(account -> account.setSysCode(request.getSysCode()));
        return SoaUtil.resultSucess(DeepCopier.copy(accounts, UserAccountListAccountResponse.class));
    }

    @Override
    public OutputDTO<UserAccountQueryUserAccountResponse> queryUserAccount(InputDTO<UserAccountQueryUserAccountRequest> input) {
        UserAccountQueryUserAccountRequest request = input.getData();
        MapSqlParameterSource key = kind(request.getEntityId(), request.getEntityType(), request.getType(), request.getSubType());
        List<UserAccountQueryUserAccountResponse> accounts = jdbc.query(ACCOUNT_COLUMNS + ACCOUNT_KEY, key, UserAccountServiceImpl::account);
        UserAccountQueryUserAccountResponse account;
        if (accounts.isEmpty()) {
            // an account not opened yet has nothing in it
            account = new UserAccountQueryUserAccountResponse();
            account.setEntityId(request.getEntityId());
            account.setEntityType(request.getEntityType());
            account.setType(request.getType());
            account.setSubType(request.getSubType());
            account.setBalanceAmount(BigDecimal.ZERO);
            account.setTotalAmount(BigDecimal.ZERO);
        } else {
            account = accounts.get(0);
        }
        account.setSysCode(request.getSysCode());
        return SoaUtil.resultSucess(account);
    }

    @Override
    public OutputDTO<Boolean> updateUserAccountFlowChangeDetail(InputDTO<UserAccountUpdateUserAccountFlowChangeDetailRequest> input) {
        UserAccountUpdateUserAccountFlowChangeDetailRequest request = input.getData();
        MapSqlParameterSource params = new MapSqlParameterSource("id", request.getId());
        return SoaUtil.resultSucess(transaction.execute(status -> {
            List<String> details = jdbc.queryForList("SELECT change_detail FROM user_account_flow WHERE id = :id FOR UPDATE", params, String.class);
            if (details.isEmpty()) {
                return false;
            }
            JSONObject detail = details.get(0) == null ? new JSONObject() : JSON.parseObject(details.get(0));
            detail.put("levelName", request.getLevelName());
            jdbc.update("UPDATE user_account_flow SET change_detail = :detail WHERE id = :id", params.addValue("detail", detail.toJSONString()));
            return true;
        }));
    }

    /** Opens the account of the key unless it exists, and puts its id into the key as accountId. */
    private void openAccount(MapSqlParameterSource key) {
        key.addValue("companyId", SystemContext.getCompanyId());
        // an existing row is locked exclusively, as process's FOR UPDATE needs (a shared lock deadlocks two callers)
        jdbc.update("INSERT INTO user_account (company_id, entity_id, entity_type, type, sub_type, rel_id)"
                + " VALUES (:companyId, :entityId, :entityType, :type, :subType, :relId) ON DUPLICATE KEY UPDATE id = id", key);
        key.addValue("accountId", jdbc.queryForObject("SELECT id FROM user_account" + ACCOUNT_KEY, key, Long.class));
    }

    private static MapSqlParameterSource kind(Long entityId, Integer entityType, Integer type, Integer subType) {
        return new MapSqlParameterSource("entityId", entityId).addValue("entityType", entityType)
                .addValue("type", type).addValue("subType", subType).addValue("relId", PERSONAL);
    }

    private static UserAccountQueryUserAccountResponse account(ResultSet rs, int row) throws SQLException {
        UserAccountQueryUserAccountResponse account = new UserAccountQueryUserAccountResponse();
        account.setEntityId(rs.getObject("entity_id", Long.class));
        account.setEntityType(rs.getObject("entity_type", Integer.class));
        account.setType(rs.getObject("type", Integer.class));
        account.setSubType(rs.getObject("sub_type", Integer.class));
        account.setBalanceAmount(rs.getBigDecimal("balance_amount"));
        account.setTotalAmount(rs.getBigDecimal("total_amount"));
        return account;
    }

    private static UserAccountProcessUserAccountResponse.Flow flow(ResultSet rs, int row) throws SQLException {
        UserAccountProcessUserAccountResponse.Flow flow = new UserAccountProcessUserAccountResponse.Flow();
        flow.setId(rs.getLong("id"));
        flow.setEntityId(rs.getObject("entity_id", Long.class));
        flow.setEntityType(rs.getObject("entity_type", Integer.class));
        flow.setType(rs.getObject("type", Integer.class));
        flow.setSubType(rs.getObject("sub_type", Integer.class));
        flow.setProcessType(rs.getObject("process_type", Integer.class));
        flow.setUniqueIdentification(rs.getString("unique_identification"));
        flow.setChangeAmount(rs.getBigDecimal("change_amount"));
        return flow;
    }
}
