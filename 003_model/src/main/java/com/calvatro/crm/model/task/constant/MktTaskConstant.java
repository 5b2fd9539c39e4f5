/*
 * Groups the integer codes and string field names used by marketing tasks: review status, run
 * status, node type, run-track and per-node record outcomes, and the schedule settings of a task.
 * The schedule field names pair with the TIME_TYPE, CYCLE_TYPE and CYCLE_END_TYPE codes below.
 * ACTION_NODE_LIST_ACTION is built from NodeCodeEnum when the class initializes and holds seven
 * codes: integral, growth, coupon, sms, internal, push and wechat.
 */
package com.calvatro.crm.model.task.constant;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Every code is a boxed Integer, so compare with equals rather than ==; writing
 * CONSTANT.equals(value) gives false instead of an exception when value is null.
 */
public class MktTaskConstant {

    /** 营销任务状态：状态0:未提交1:待审核2:审核不通过3:进行中4:已结束5:已关闭 */
    public static final Integer TASK_STATUS_ALL = -1;
    /**
     * The ALL value of -1 lies outside the listed range 0 to 5, so it cannot be taken for a real
     * status.
     */
    public static final Integer TASK_STATUS_UNCOMMITTED = 0;
    public static final Integer TASK_STATUS_WAITING_APPROVAL = 1;
    public static final Integer TASK_STATUS_UNAPPROVED = 2;
    public static final Integer TASK_STATUS_APPROVED = 3;
    public static final Integer TASK_STATUS_FINISHED = 4;
    public static final Integer TASK_STATUS_CLOSED = 5;

    /** 营销任务执行状态：0:待执行1:执行成功2:执行失败3:执行中*/
    public static final Integer TASK_RUN_STATUS_WAITING_EXECUTE = 0;
    /**
     * Run status is separate from review status: 3 here means in execution, while status 3 above
     * means in progress after approval.
     */
    public static final Integer TASK_RUN_STATUS_EXECUTE_SUCCESS = 1;
    public static final Integer TASK_RUN_STATUS_EXECUTE_FAILURE = 2;
    public static final Integer TASK_RUN_STATUS_IN_EXECUTE = 3;

    /** 任务的节点类型*/
    public static final Integer NODE_TYPE_TARGET_POPULATION = 1;
    /**
     * The six node types, 1 to 6, are the same six kinds listed on the nodeType field of
     * MktTaskNodeDTO.
     */
    public static final Integer NODE_TYPE_OPERATING_GROUP = 2;
    public static final Integer NODE_TYPE_MEMBER_INTEREST = 3;
    public static final Integer NODE_TYPE_MARKETING_MODE = 4;
    public static final Integer NODE_TYPE_TOUCH_WAY = 5;
    public static final Integer NODE_TYPE_EFFECT_ANALYSIS = 6;

    /** 任务执行跟踪的执行状态*/
    public static final Integer RUN_TRACK_STATUS_SUCCESS = 1;
    public static final Integer RUN_TRACK_STATUS_FAILURE = 2;
    /**
     * DATA_SUCCESS (3) is a third outcome beside success and failure, which the per-node record
     * codes below do not have.
     */
    public static final Integer RUN_TRACK_STATUS_DATA_SUCCESS = 3;



    /** 任务的每个节点执行的状态*/
    public static final Integer NODE_RECORD_STATUS_SUCCESS = 1;
    public static final Integer NODE_RECORD_STATUS_FAILURE = 2;

    /** 执行时间*/
    public static final String NODE_FIELD_TIME_TYPE = "timeType";//执行方式----1：定时一次 2：循环
    /**
     * Each NODE_FIELD constant names a field rather than holding its value; for example, the field
     * named timeType holds 1 or 2, matching TIME_TYPE_TIMED_ONE_TIME or TIME_TYPE_CYCLE.
     */
    public static final String NODE_FIELD_ONE_TIME_DATE = "oneTimeDate";//执行时间
    public static final String NODE_FIELD_CYCLE_TYPE = "cycleType";// 执行循环的时间：1:每天 2:每周3:每月
    public static final String NODE_FIELD_CYCLE_EVERY_DAY = "cycleEveryDay";//每天执行的时间 如06:00:00
    public static final String NODE_FIELD_CYCLE_EVERY_WEEK_DAY = "cycleEveryWeekDay";// 每周那天执行 如 1
    public static final String NODE_FIELD_CYCLE_EVERY_MONTH_DAY = "cycleEveryMonthDay";//每月那天执行 如 1
    public static final String NODE_FIELD_CYCLE_START_TIME = "cycleStartTime";//循环的开始时间
    public static final String NODE_FIELD_CYCLE_END_TYPE = "cycleEndType";//结束执行：1:一直执行 2:指定次数3:结束时间
    /**
     * cycleEndTime pairs with end type 3 and cycleEndTimes with end type 2; end type 1 pairs with
     * neither.
     */
    public static final String NODE_FIELD_CYCLE_END_TIME = "cycleEndTime";//结束时间
    public static final String NODE_FIELD_CYCLE_END_TIMES = "cycleEndTimes";//结束次数

    /** 执行方式----1：定时一次 2：循环*/
    public static final Integer TIME_TYPE_TIMED_ONE_TIME = 1;
    public static final Integer TIME_TYPE_CYCLE = 2;

    /** 执行循环的时间：1:每天 2:每周3:每月*/
    public static final Integer CYCLE_TYPE_DAY = 1;
    /**
     * With cycle type 2 the week-day field applies (for example 1), and with type 3 the month-day
     * field applies; the daily time, such as 06:00:00, pairs with type 1.
     */
    public static final Integer CYCLE_TYPE_WEEK_DAY = 2;
    public static final Integer CYCLE_TYPE_MONTH_DAY = 3;

    /** 结束执行：1:一直执行 2:指定次数3:结束时间*/
    public static final Integer CYCLE_END_TYPE_NO_END_TIME = 1;
    public static final Integer CYCLE_END_TYPE_TIMES = 2;
    public static final Integer CYCLE_END_TYPE_HAVE_END_TIME = 3;

    //具备动作的节点列表
    public static final List<String> ACTION_NODE_LIST_ACTION = Lists.newArrayList(NodeCodeEnum.NODE_CODE_INTEGRAL.getNodeCode(), NodeCodeEnum.NODE_CODE_GROWTH.getNodeCode(),
            NodeCodeEnum.NODE_CODE_COUPON.getNodeCode(), NodeCodeEnum.NODE_CODE_SMS.getNodeCode(), NodeCodeEnum.NODE_CODE_INTERNAL.getNodeCode(),
            NodeCodeEnum.NODE_CODE_PUSH.getNodeCode(), NodeCodeEnum.NODE_CODE_WECHAT.getNodeCode());

    /** 会员营销任务配置编码*/
    public static final String MEMBER_MKT_NODE_CODE = "SMS_226421489";

    /** 验证码配置编码*/
    public static final String VERIFICATION_CODE = "SMS_198931076";

}
