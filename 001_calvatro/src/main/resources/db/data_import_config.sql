-- The program's import templates, loaded into the misc database at start (each row replaces the one of its pool and type):
-- REPLACE INTO data_import_config (pool, import_type, col_name_mapping) VALUES ('crm', ...);
-- col_name_mapping is a JSON object of the sheet's header -> field name.
-- One block an area (account, card, group, guide, member, task).
-- account
REPLACE INTO data_import_config (pool, import_type, col_name_mapping) VALUES
('crm', 'accountManualWorkImport', '{"作业类型":"processTypeStr","积分数量":"changeAmount","业务系统":"sysCode","渠道":"channelName","理由":"opeReason","手机号":"mobile"}');
-- label
REPLACE INTO data_import_config (pool, import_type, col_name_mapping) VALUES ('crm', 'memberUserImport', '{"手机号":"mobile","内购会员身份名称":"memberLabelName"}');
-- guide
REPLACE INTO data_import_config (pool, import_type, col_name_mapping, insert_sql) VALUES ('crm', 'guideDeviceImport', '{"微信号":"alias","设备编号":"deviceNo"}', 'INSERT INTO guide_device (id, alias, device_no, wechat_id, wechat_account_id, company_id, is_deleted, create_userid, create_username, create_time) VALUES (#{id}, #{alias}, #{deviceNo}, #{wechatId}, #{wechatAccountId}, #{companyId}, #{isDeleted}, #{createUserid}, #{createUsername}, #{createTime})');
-- group
-- userGroupImport (UserGroupImportHandler): one column of mobiles
REPLACE INTO data_import_config (pool, import_type, col_name_mapping) VALUES ('crm', 'userGroupImport', '{"手机号":"mobile"}');
