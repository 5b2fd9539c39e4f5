-- The program's export templates, loaded into the misc database at start (each row replaces the one of its pool and type):
-- REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES ('crm', ...);
-- col_name_mapping is a JSON object of field name -> column header, in column order.
-- One block an area (account, card, group, guide, member, task).
-- account
REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES
('crm', 'ruleLogExport', '{"userName":"操作人","name":"规则名称","content":"操作内容","createTimeStr":"操作时间"}', 'bean:ruleLogServiceImpl.ruleLogExport');
-- task
REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES
('crm', 'nodeRecordsExport', '{"userId":"会员id","nickname":"会员昵称","mobile":"会员手机号","refValue":"关联值","status":"执行状态(1成功 2失败)","message":"执行信息","sendTime":"发送时间"}', 'bean:mktTaskNodeRecordServiceImpl.listForPageExport');
