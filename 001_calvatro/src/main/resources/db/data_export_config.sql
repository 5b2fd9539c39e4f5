-- The program's export templates, loaded into the misc database at start (each row replaces the one of its pool and type):
-- REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES ('crm', ...);
-- col_name_mapping is a JSON object of field name -> column header, in column order.
-- One block an area (account, card, group, guide, member, task).
-- account
REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES
('crm', 'ruleLogExport', '{"userName":"操作人","name":"规则名称","content":"操作内容","createTimeStr":"操作时间"}', 'bean:ruleLogServiceImpl.ruleLogExport');
-- group
-- userInterestsCardLogExport (UserInterestsCardLogExportHandler): the received cards with the filters of the log page
REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES ('crm', 'userInterestsCardLogExport',
'{"no":"权益卡卡号","cardName":"权益卡名称","mobile":"绑定手机号","receiveTypeStr":"领取方式","bindChannelStr":"绑定渠道","bindTimeStr":"绑定时间","orderCode":"订单号","price":"价格"}',
'<script>SELECT c.no, c.name AS cardName, u.mobile, c.receive_type AS receiveType, u.bind_channel AS bindChannel,
u.bind_time AS bindTime, u.order_code AS orderCode, u.price
FROM user_interests_card u LEFT JOIN interests_card c ON c.id = u.card_id
WHERE u.is_deleted = 0 AND u.company_id = #{companyId}
<if test="row.no != null and row.no.length() > 0"> AND c.no = #{no}</if>
<if test="row.receiveType != null"> AND c.receive_type = #{receiveType}</if>
<if test="row.cardId != null"> AND u.card_id = #{cardId}</if>
<if test="row.userId != null"> AND u.user_id = #{userId}</if>
<if test="row.mobile != null and row.mobile.length() > 0"> AND u.mobile = #{mobile}</if>
<if test="row.bindChannel != null and row.bindChannel.length() > 0"> AND u.bind_channel LIKE CONCAT(''%'', #{bindChannel}, ''%'')</if>
<if test="row.bindTimeStart != null and row.bindTimeStart.length() > 0"> AND u.bind_time &gt; #{bindTimeStart}</if>
<if test="row.bindTimeEnd != null and row.bindTimeEnd.length() > 0"> AND u.bind_time &lt; #{bindTimeEnd}</if>
ORDER BY u.create_time DESC, u.id DESC</script>');
-- task
REPLACE INTO data_export_config (pool, export_type, col_name_mapping, select_sql) VALUES
('crm', 'nodeRecordsExport', '{"userId":"会员id","nickname":"会员昵称","mobile":"会员手机号","refValue":"关联值","status":"执行状态(1成功 2失败)","message":"执行信息","sendTime":"发送时间"}', 'bean:mktTaskNodeRecordServiceImpl.listForPageExport');
