-- The program's import templates, loaded into the misc database at start (each row replaces the one of its pool and type):
-- REPLACE INTO data_import_config (pool, import_type, col_name_mapping) VALUES ('crm', ...);
-- col_name_mapping is a JSON object of the sheet's header -> field name.
-- One block an area (account, card, group, guide, member, task).
-- group
-- userGroupImport (UserGroupImportHandler): one column of mobiles
REPLACE INTO data_import_config (pool, import_type, col_name_mapping) VALUES ('crm', 'userGroupImport', '{"手机号":"mobile"}');
