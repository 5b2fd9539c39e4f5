-- The program's export templates, loaded into the misc database at start (each row replaces the one of its pool and type):
-- REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES ('crm', ...);
-- col_name_mapping is a JSON object of field name -> column header, in column order.
-- One block an area (account, card, group, guide, member, task).
-- account
REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES
('crm', 'ruleLogExport', '{"userName":"操作人","name":"规则名称","content":"操作内容","createTimeStr":"操作时间"}', 'bean:ruleLogServiceImpl.ruleLogExport');
