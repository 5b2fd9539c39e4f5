-- Tables of the CRM, created at start (CREATE TABLE IF NOT EXISTS, plain MariaDB SQL).
-- A PO's table is the snake_case of its class name less PO, a column the snake_case of its field;
-- every table has the BasePO columns.

CREATE TABLE IF NOT EXISTS vcooline_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id VARCHAR(64),
    request_url VARCHAR(512),
    request_data TEXT,
    response_data TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- ouser stand-in (so1): member accounts and their flows, written by ody.soa.ouser.impl.UserAccountServiceImpl
-- and read by the CRM's own mappers (UUserMapper, UUserIdentityMapper).

-- One account per entity, entity type, type and sub type (AccountTypeEnum); rel_id -1 = personal account.
-- balance_amount is usable, total_amount is usable plus frozen. No PO of its own (the CRM sees it as UserAccountVO).
CREATE TABLE IF NOT EXISTS user_account (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    entity_id BIGINT NOT NULL,
    entity_type INT NOT NULL,
    type INT NOT NULL,
    sub_type INT NOT NULL,
    rel_id BIGINT NOT NULL DEFAULT -1,
    balance_amount DECIMAL(18,4) NOT NULL DEFAULT 0,
    total_amount DECIMAL(18,4) NOT NULL DEFAULT 0,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    UNIQUE KEY uk_user_account (entity_id, entity_type, type, sub_type, rel_id)
);

-- UserAccountFlowPO's table, with three columns beyond the PO: rel_id (SumAccountChangeArgs.relId),
-- account_process_type (AccountProcessTypeEnum, SumAccountChangeArgs.accountProcessTypes) and
-- change_detail (JSON: the processDetail sent, plus levelName from updateUserAccountFlowChangeDetail).
-- change_amount is always positive; account_process_type says which way it went.
CREATE TABLE IF NOT EXISTS user_account_flow (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    entity_id BIGINT,
    entity_type INT,
    type INT,
    sub_type INT,
    rel_id BIGINT NOT NULL DEFAULT -1,
    process_type INT,
    account_process_type INT,
    unique_identification VARCHAR(128),
    change_amount DECIMAL(18,4),
    change_detail TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_user_account_flow_unique (entity_id, process_type, unique_identification)
);

-- Tables of the interests and member areas (helper a2): CREATE TABLE IF NOT EXISTS, plain MariaDB SQL.
-- A PO's table is the snake_case of its class name less PO, a column the snake_case of its field,
-- every table has the BasePO columns.

-- 权益卡 (InterestsCardPO)
CREATE TABLE IF NOT EXISTS interests_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    no VARCHAR(64),
    name VARCHAR(128),
    receive_start_time DATETIME,
    receive_end_time DATETIME,
    expiration_time BIGINT,
    receive_type INT,
    receive_value DECIMAL(18,2),
    background_url VARCHAR(512),
    information TEXT,
    channel_codes VARCHAR(1024),
    is_front_show INT,
    front_show_sort INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_interests_card_no (no)
);

-- 权益分组 (InterestsGroupPO)
CREATE TABLE IF NOT EXISTS interests_group (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- 权益分组关联 (InterestsGroupRelPO): entity_type 1 member level, 2 interests card
CREATE TABLE IF NOT EXISTS interests_group_rel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    interests_group_id BIGINT,
    entity_id BIGINT,
    entity_type INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_interests_group_rel_entity (entity_id, entity_type),
    KEY idx_interests_group_rel_group (interests_group_id)
);

-- 权益 (InterestsPO): param is a number or a JSON array of coupons
CREATE TABLE IF NOT EXISTS interests (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    group_id BIGINT,
    type INT,
    param TEXT,
    status INT,
    cost VARCHAR(32),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_interests_group (group_id)
);

-- 用户权益卡 (UserInterestsCardPO)
CREATE TABLE IF NOT EXISTS user_interests_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    card_id BIGINT,
    mobile VARCHAR(128),
    order_code VARCHAR(64),
    bind_time DATETIME,
    pay_time DATETIME,
    bind_channel VARCHAR(512),
    expiration_time BIGINT,
    card_expiration_time BIGINT,
    price DECIMAL(18,2),
    final_interests TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_user_interests_card_user (user_id),
    KEY idx_user_interests_card_card (card_id)
);

-- 会员类型 (MemberTypePO)
CREATE TABLE IF NOT EXISTS member_type (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    code VARCHAR(64),
    type INT,
    description VARCHAR(512),
    member_count BIGINT,
    wechat_card_id VARCHAR(128),
    wechat_card_background_pic_url VARCHAR(512),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_member_type_type (type)
);

-- 会员等级 (UcMembershipLevelPO): member_type holds member_type.type
CREATE TABLE IF NOT EXISTS uc_membership_level (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    level_name VARCHAR(128),
    growth_value BIGINT,
    icon_url VARCHAR(512),
    member_type INT,
    is_default INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_uc_membership_level_type (member_type)
);

-- The base member type of the default company (crm.context.company-id): type 1 普通会员 with its
-- growth-0 level, which a registration without memberType gets and new types are numbered after;
-- fixed ids keep the rows from being added twice when the schema runs again at start.
INSERT IGNORE INTO member_type (id, name, type, member_count, company_id) VALUES (1, '普通会员', 1, 0, 2915);
INSERT IGNORE INTO uc_membership_level (id, level_name, growth_value, member_type, company_id) VALUES (1, '普通会员', 0, 1, 2915);

-- 用户 (UUserPO: mobile, sex). The other columns are read by the user queries of the mapper XML
-- (names, birthday, inviter) and are written by whoever registers users (the ouser stand-in).
CREATE TABLE IF NOT EXISTS u_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(128),
    sex INT,
    username VARCHAR(128),
    nickname VARCHAR(128),
    head_pic_url VARCHAR(512),
    identity_card_name VARCHAR(128),
    birthday DATE,
    normal_invite_user_id BIGINT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_u_user_mobile (mobile)
);

-- 用户身份 (UUserIdentityPO): one row per user
CREATE TABLE IF NOT EXISTS u_user_identity (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    member_type_id BIGINT,
    member_level_id BIGINT,
    country VARCHAR(64),
    province VARCHAR(64),
    city VARCHAR(64),
    subscribe INT,
    subscribe_time DATETIME,
    order_point_update_time DATETIME,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    UNIQUE KEY uk_u_user_identity_user (user_id)
);

-- 用户渠道 (UUserChannelPO): channel_id holds the channel code. card_id (the member card number in
-- the channel) and member_level_end_time are read by the user queries of the mapper XML.
CREATE TABLE IF NOT EXISTS u_user_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    sys_code VARCHAR(64),
    channel_id VARCHAR(64),
    channel_code VARCHAR(64),
    member_type_id BIGINT,
    member_level_id BIGINT,
    card_id VARCHAR(64),
    member_level_end_time DATETIME,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_u_user_channel_user (user_id),
    KEY idx_u_user_channel_level (member_level_id)
);

-- 匿名用户体系 (UAnonymousUserInstitutionPO)
CREATE TABLE IF NOT EXISTS u_anonymous_user_institution (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64),
    member_type_id BIGINT,
    member_level_id BIGINT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_u_anonymous_user_institution_channel (channel_code)
);

-- 联合登录 (UUnionLoginPO: the base columns only)
CREATE TABLE IF NOT EXISTS u_union_login (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);
-- user_id, oauth_open_id and oauth_source_system (1 QQ, 2 WeChat; UUnionLoginDTO) give a member's
-- WeChat open id to the ouser stand-in; the rows come from whoever signs the members in. Added
-- where missing, so that a database made before them gets them too.
ALTER TABLE u_union_login ADD COLUMN IF NOT EXISTS user_id BIGINT, ADD COLUMN IF NOT EXISTS oauth_open_id VARCHAR(255),
    ADD COLUMN IF NOT EXISTS oauth_source_system INT;

-- 会员标签（内购会员身份）(MemberLabel)
CREATE TABLE IF NOT EXISTS member_label (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    label_name VARCHAR(128),
    sys_code VARCHAR(64),
    sys_channel_code VARCHAR(64),
    effect_unit INT,
    effect_time INT,
    spread_state INT,
    spread_url VARCHAR(512),
    create_time_db DATETIME,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- 会员标签用户（内购会员）: the rows of UMemberLabelUserMapper are MemberLabelUserVO, so by the
-- table convention (class name less "PO", snake_case) the table is member_label_user.
CREATE TABLE IF NOT EXISTS member_label_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    member_label_id BIGINT,
    labe_type INT,
    label_state INT,
    effect_deadline DATETIME,
    create_time_db DATETIME,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_member_label_user_user (user_id),
    KEY idx_member_label_user_label (member_label_id)
);

-- 用户账户人工作业 (UserAccountManualWorkPO)
CREATE TABLE IF NOT EXISTS user_account_manual_work (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    entity_id BIGINT,
    sys_code VARCHAR(64),
    change_amount DECIMAL(18,2),
    change_detail TEXT,
    process_type INT,
    unique_identification VARCHAR(128),
    audit_status INT,
    audit_message VARCHAR(512),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_user_account_manual_work_entity (entity_id)
);

-- 渠道 (no PO, the fields of ChannelVO): the channel names read by UUserChannelMapper.getChannelName
-- and UUserChannelDetailMapper.queryChannel.
CREATE TABLE IF NOT EXISTS sys_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64),
    channel_name VARCHAR(128),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_sys_channel_code (channel_code)
);

-- Tables of helper a1 (account, member institution, mall system, MQ log), in the form of db/schema.sql.

-- Point and growth rules (RulePO); param is the rule's JSON, mall_sys_code one code or a list "[a, b]".
CREATE TABLE IF NOT EXISTS rule (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    type INT,
    sub_type INT,
    entity_type INT,
    param TEXT,
    status INT,
    channel_code VARCHAR(64),
    mall_sys_code VARCHAR(1024),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Yearly account settlements (UserAccountSettlePO): what is left of an account after the settle day.
CREATE TABLE IF NOT EXISTS user_account_settle (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    entity_id BIGINT,
    entity_type INT,
    type INT,
    sub_type INT,
    rel_id BIGINT,
    year INT,
    month INT,
    day INT,
    balance_amount DECIMAL(18,2),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Member institutions (MemberInstitutionPO); apply_visitor is the visitor scope that MemberInstitutionService.updateVisitorScope sets.
CREATE TABLE IF NOT EXISTS member_institution (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    title VARCHAR(128),
    state SMALLINT DEFAULT 0,
    apply_visitor INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Links of an institution to mall systems (ref_type 1), channels (2) and sub-channels (3) (MallSysRelevanceMemberInstitutionPO).
CREATE TABLE IF NOT EXISTS mall_sys_relevance_member_institution (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_institution_id BIGINT,
    mall_sys_code VARCHAR(64),
    channel_code VARCHAR(64),
    sys_channel_code VARCHAR(64),
    ref_type INT,
    ref_code VARCHAR(64),
    ref_union_code VARCHAR(64),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Links of an institution to member types (MemberTypeRelevanceMemberInstitutionPO).
CREATE TABLE IF NOT EXISTS member_type_relevance_member_institution (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    member_institution_id BIGINT,
    member_type_id BIGINT,
    default_member_type INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Member business systems (MallSysPO).
CREATE TABLE IF NOT EXISTS mall_sys (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    title VARCHAR(128),
    sys_code VARCHAR(64),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Channels of the member business systems (MallSysRelevanceChannelPO).
CREATE TABLE IF NOT EXISTS mall_sys_relevance_channel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    channel_code VARCHAR(64),
    mall_sys_code VARCHAR(64),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Processing log of received MQ messages (MqProcessLogPO).
CREATE TABLE IF NOT EXISTS mq_process_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- every table has the BasePO columns. Mongo documents (*MPO, WechatSendMessagePO) have no table.

-- ImportTaskPO
CREATE TABLE IF NOT EXISTS import_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    content TEXT,
    type INT,
    platform_type INT,
    status INT,
    time_start DATETIME,
    time_end DATETIME,
    total_num INT,
    success_num INT,
    fail_num INT,
    file_name VARCHAR(255),
    file_path VARCHAR(512),
    fail_file_name VARCHAR(255),
    fail_file_path VARCHAR(512),
    remark VARCHAR(1024),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- MktTaskConfigNodePO
CREATE TABLE IF NOT EXISTS mkt_task_config_node (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    node_code VARCHAR(64),
    node_name VARCHAR(255),
    node_type INT,
    node_type_name VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- MktTaskNodeDataPO
CREATE TABLE IF NOT EXISTS mkt_task_node_data (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id BIGINT,
    node_id BIGINT,
    json_values TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_node_data_task_id (task_id),
    KEY idx_mkt_task_node_data_node_id (node_id)
);

-- MktTaskNodePO
CREATE TABLE IF NOT EXISTS mkt_task_node (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id BIGINT,
    node_code VARCHAR(64),
    node_type INT,
    exec_start_time DATETIME,
    exec_end_time DATETIME,
    page_node_id VARCHAR(64),
    page_node_name VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_node_task_id (task_id)
);

-- MktTaskPO
CREATE TABLE IF NOT EXISTS mkt_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_name VARCHAR(255),
    status INT,
    task_type INT,
    task_note VARCHAR(512),
    task_rules TEXT,
    xml MEDIUMTEXT,
    node_values MEDIUMTEXT,
    audit_remark VARCHAR(512),
    exec_count INT,
    message TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_status (status)
);

-- MktTaskRunFlowPO
CREATE TABLE IF NOT EXISTS mkt_task_run_flow (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id BIGINT,
    flow_no VARCHAR(64),
    node_id BIGINT,
    depend_node_ids VARCHAR(1024),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_run_flow_task_id (task_id),
    KEY idx_mkt_task_run_flow_flow_no (flow_no)
);

-- MktTaskRunPO
CREATE TABLE IF NOT EXISTS mkt_task_run (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id BIGINT,
    flow_no VARCHAR(64),
    curr_node_id BIGINT,
    status INT,
    message TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_run_task_id (task_id),
    KEY idx_mkt_task_run_status (status)
);

-- MktTaskRunTrackPO
CREATE TABLE IF NOT EXISTS mkt_task_run_track (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    run_id BIGINT,
    node_id BIGINT,
    status INT,
    track_data TEXT,
    exec_times INT,
    last_exec_time DATETIME,
    message TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_run_track_run_id (run_id),
    KEY idx_mkt_task_run_track_node_id (node_id)
);

-- MktTaskStatisticsPO
CREATE TABLE IF NOT EXISTS mkt_task_statistics (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id BIGINT,
    node_id BIGINT,
    sms_count INT,
    sms_success_count INT,
    sms_fail_count INT,
    wechat_count INT,
    wechat_success_count INT,
    wechat_fail_count INT,
    coupon_count INT,
    coupon_success_count INT,
    coupon_fail_count INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_mkt_task_statistics_task_id (task_id),
    KEY idx_mkt_task_statistics_node_id (node_id)
);

-- MktTaskTemplatePO
CREATE TABLE IF NOT EXISTS mkt_task_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    template_name VARCHAR(255),
    template_type INT,
    xml MEDIUMTEXT,
    node_values MEDIUMTEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- StaticUserGroupPO
CREATE TABLE IF NOT EXISTS static_user_group (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_group_id BIGINT,
    user_id BIGINT,
    mobile VARCHAR(255),
    nickname VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_static_user_group_user_group_id (user_group_id)
);

-- UserClassifyPO
CREATE TABLE IF NOT EXISTS user_classify (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    classify_name VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- UserGroupMktRelationPO
CREATE TABLE IF NOT EXISTS user_group_mkt_relation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_group_id BIGINT,
    mkt_id BIGINT,
    mkt_page_node_id BIGINT,
    ref_value TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_user_group_mkt_relation_user_group_id (user_group_id)
);

-- UserGroupPO
CREATE TABLE IF NOT EXISTS user_group (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    group_name VARCHAR(255),
    user_classify_id BIGINT,
    group_type INT,
    create_type INT,
    member_num BIGINT,
    condition_value TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- GiftCardMakePO
CREATE TABLE IF NOT EXISTS gift_card_make (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    number INT,
    status INT,
    failed_file VARCHAR(512),
    failed_msg TEXT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- GiftCardPO
CREATE TABLE IF NOT EXISTS gift_card (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    make_id BIGINT,
    card_mp_id BIGINT,
    card_mp_code VARCHAR(255),
    card_code VARCHAR(255),
    card_pwd VARCHAR(255),
    type INT,
    status INT,
    face_value DECIMAL(18,2),
    balance_amount DECIMAL(18,2),
    card_pay_amount DECIMAL(18,2),
    gift_mp_id BIGINT,
    gift_mp_code VARCHAR(255),
    gift_store_id BIGINT,
    expired_time DATETIME,
    bind_time DATETIME,
    bind_type INT,
    bind_user_id BIGINT,
    bind_user_mobile VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_gift_card_card_code (card_code),
    KEY idx_gift_card_make_id (make_id)
);

-- ReceiveGiftCardLogPO
CREATE TABLE IF NOT EXISTS receive_gift_card_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    card_id BIGINT,
    card_code VARCHAR(255),
    send_user_id BIGINT,
    receive_user_id BIGINT,
    receive_phone VARCHAR(255),
    receive_time DATETIME,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_receive_gift_card_log_card_code (card_code)
);

-- GuideDeviceRelPO
CREATE TABLE IF NOT EXISTS guide_device_rel (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    guide_device_id BIGINT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_guide_device_rel_user_id (user_id),
    KEY idx_guide_device_rel_guide_device_id (guide_device_id)
);

-- GuideDevicePO
CREATE TABLE IF NOT EXISTS guide_device (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    alias VARCHAR(255),
    device_no VARCHAR(255),
    wechat_id VARCHAR(255),
    wechat_account_id BIGINT,
    avatar VARCHAR(1024),
    nickname VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- GuideTalkSkillPO
CREATE TABLE IF NOT EXISTS guide_talk_skill (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    title VARCHAR(255),
    content TEXT,
    category INT,
    type INT,
    user_id BIGINT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- GuideTaskUserPO
CREATE TABLE IF NOT EXISTS guide_task_user (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    type INT,
    user_id BIGINT,
    username VARCHAR(255),
    identity_card_name VARCHAR(255),
    content TEXT,
    target_number DECIMAL(18,2),
    finish_number DECIMAL(18,2),
    remark VARCHAR(1024),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- WechatGroupMemberPO
CREATE TABLE IF NOT EXISTS wechat_group_member (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    wechat_group_id BIGINT,
    chatroom_id VARCHAR(255),
    wechat_id VARCHAR(255),
    nickname VARCHAR(255),
    avatar VARCHAR(1024),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_wechat_group_member_wechat_group_id (wechat_group_id)
);

-- WechatGroupPO
CREATE TABLE IF NOT EXISTS wechat_group (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    wechat_chatroom_id BIGINT,
    chatroom_id VARCHAR(255),
    chatroom_owner VARCHAR(255),
    wechat_account_id BIGINT,
    wechat_id VARCHAR(255),
    alias VARCHAR(255),
    avatar VARCHAR(1024),
    nickname VARCHAR(255),
    group_name VARCHAR(255),
    group_notice TEXT,
    remark VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_wechat_group_chatroom_id (chatroom_id)
);

-- WechatMemberPO
CREATE TABLE IF NOT EXISTS wechat_member (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    owner_wechat_account_id BIGINT,
    owner_wechat_id VARCHAR(255),
    owner_alias VARCHAR(255),
    owner_nickname VARCHAR(255),
    owner_avatar VARCHAR(1024),
    wechat_account_id BIGINT,
    wechat_id VARCHAR(255),
    alias VARCHAR(255),
    nickname VARCHAR(255),
    avatar VARCHAR(1024),
    remark VARCHAR(255),
    gender INT,
    mobile VARCHAR(255),
    country VARCHAR(255),
    privince VARCHAR(255),
    city VARCHAR(255),
    region VARCHAR(255),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_wechat_member_owner_wechat_id (owner_wechat_id),
    KEY idx_wechat_member_wechat_id (wechat_id)
);

-- WechatNewFriendPO
CREATE TABLE IF NOT EXISTS wechat_new_friend (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    owner_wechat_account_id BIGINT,
    owner_wechat_id VARCHAR(255),
    wechat_account_id BIGINT,
    wechat_id VARCHAR(255),
    alias VARCHAR(255),
    avatar VARCHAR(1024),
    gender INT,
    greeting VARCHAR(1024),
    status INT,
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_wechat_new_friend_owner_wechat_id (owner_wechat_id)
);

-- The kinds of node a task flow may hold (MktTaskConfigNodePO), one row per node code of
-- NodeCodeEnum that the page can draw, grouped by the node types of MktTaskConstant; fixed ids keep
-- the rows from being added twice when the schema runs again at start.
INSERT IGNORE INTO mkt_task_config_node (id, node_code, node_name, node_type, node_type_name) VALUES
    (1, 'user', '分组', 1, '目标人群'),
    (2, 'filter', '筛选', 2, '运营分组'),
    (3, 'join', '交集', 2, '运营分组'),
    (4, 'pick', '抽样', 2, '运营分组'),
    (5, 'sub', '排除', 2, '运营分组'),
    (6, 'switch', '排重', 2, '运营分组'),
    (7, 'union', '合并', 2, '运营分组'),
    (8, 'split', '拆分', 2, '运营分组'),
    (9, 'integral', '积分', 3, '会员权益'),
    (10, 'growth', '成长值', 3, '会员权益'),
    (11, 'coupon', '优惠券', 3, '会员权益'),
    (12, 'promotion', '促销活动', 4, '营销方式'),
    (13, 'sms', '短信', 5, '触达方式'),
    (14, 'wechat', '微信', 5, '触达方式'),
    (15, 'push', 'PUSH', 5, '触达方式'),
    (16, 'internal', '站内信', 5, '触达方式'),
    (17, 'analysis', '效果分析', 6, '效果分析');

-- The employee accounts of the user service, which sign-in does not keep in this program: the
-- guide-device import (GuideDeviceRelMapper.listEmployee) finds a guide's user id by account name
-- here. No PO writes it; rows come from whoever sets up the employees.
CREATE TABLE IF NOT EXISTS employee (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(64),
    company_id BIGINT,
    is_deleted TINYINT NOT NULL DEFAULT 0,
    is_available TINYINT NOT NULL DEFAULT 1,
    create_userid BIGINT,
    create_username VARCHAR(64),
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_userid BIGINT,
    update_username VARCHAR(64),
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_employee_username (username)
);
