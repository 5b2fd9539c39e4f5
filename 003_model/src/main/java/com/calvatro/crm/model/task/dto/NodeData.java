/*
 * Carries the settings of one node in a marketing task flow, with a block of fields for each node
 * kind: user group pick, group filter, condition selection, grouping, switch, split, wait window
 * and send. One class serves every kind, so normally only the block that matches the node is
 * filled and the rest stay at their default null. There is no logic here: every member is a field
 * with a getter and setter, and nested values such as the condition value and the PageNode lists
 * are held by reference.
 */
package com.calvatro.crm.model.task.dto;

import com.calvatro.crm.model.group.dto.ConditionValueDTO;

import java.util.List;

public class NodeData {

    // 节点名称
    private String nodeName;

    // 备注
    private String nodeRemark;

    /*****************用户群选择节点参数******************/
    // 用户群ID
    private Long userGroupId;
    /*****************用户群选择节点参数******************/


    /*****************用户群筛选节点参数******************/
    // 执行筛选的用户群
    private String filterGroupId;
    // 筛选状态值：0所有筛选用户;1未执行发送;2已执行发送
    private Integer filterSendStatus;
    /*****************用户群筛选节点参数******************/


    /*****************用户条件选择节点参数******************/
    // 用户条件值
    private ConditionValueDTO conditionValue;
    /*****************用户条件选择节点参数******************/

    /*****************用户群分组节点参数******************/
    // 分组条件：0随机，1效果值
    private String pickType;
    // 抽取人数
    private Integer pickCount;
    // 分群比例
    private Integer pickPercent;
    /**
     * A grouping-block value kept as a String, which this class neither reads nor checks.
     */
    private String subId;
    /*****************用户群分组节点参数******************/




    /*****************用户群切换节点参数******************/
    // 切换条件
    private List<PageNode> switchList;
    /*****************用户群切换节点参数******************/



    /*****************用户群拆分节点参数******************/
    // 拆分条件
    private List<PageNode> splitList;
    /*****************用户群拆分节点参数******************/


    /***************发送等待节点参数*********************/
    // 执行开始时间
    private String execStartTime;
    // 执行结束时间
    private String execEndTime;
    /***************发送等待节点参数*********************/



    /***************发送节点参数**********************/
    private Integer sendMethod;
    /**
     * Point and growth amounts for the send node, kept as nullable Integers. NodeDataConstant
     * declares 1 for send and 2 for deduct as the codes of sendMethod above.
     */
    private Integer integral;
    private Integer growthVal;
    /**
     * A free-text reason attached to the send; this class applies no length limit to it.
     */
    private String sendReason;

    private String channelCode;
    //优惠券相关 - 优惠券ID
    private Long couponThemeId;
    //优惠券相关 - 优惠券名称
    private String couponThemeName;

    //促销活动ID
    private Long promotionId;
    //促销活动名称
    private String promotionName;

    /**
     * The template code for the send node's message, kept as a String.
     */
    private String templateCode;
    //-2是采购前 -3是采购中
    private String actionPageNodeId;
    /**
     * The list of WechatVariable items for the template, stored and returned as the same list
     * instance.
     */
    private List<WechatVariable> templateVariableList;
    //pc商城的跳转H5 or PC
    private String jumpPageType;
    //短信内容
    private String templateContent;

    /***************发送节点参数**********************/

    private String mallSysCode;

    //商城用户类型 1-会员 2-游客
    private Integer userType;
    /**
     * mallSysCode and userType are declared after the end marker of the send block, so they are
     * not tied to one node kind.
     */
    public String getMallSysCode() {
        return mallSysCode;
    }

    public void setMallSysCode(String mallSysCode) {
        this.mallSysCode = mallSysCode;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeRemark() {
        return nodeRemark;
    }

    public void setNodeRemark(String nodeRemark) {
        this.nodeRemark = nodeRemark;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * The filter group ID is a String while userGroupId is a Long, so values moving between the
     * two need conversion.
     */
    public String getFilterGroupId() {
        return filterGroupId;
    }

    public void setFilterGroupId(String filterGroupId) {
        this.filterGroupId = filterGroupId;
    }

    /**
     * The setter takes any Integer; the 0 to 2 range in the field comment is not enforced here.
     */
    public Integer getFilterSendStatus() {
        return filterSendStatus;
    }

    public void setFilterSendStatus(Integer filterSendStatus) {
        this.filterSendStatus = filterSendStatus;
    }

    public ConditionValueDTO getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(ConditionValueDTO conditionValue) {
        this.conditionValue = conditionValue;
    }

    /**
     * pickType is a String even though its codes are numbers, so comparisons must use "0" and "1"
     * as text, not 0 and 1.
     */
    public String getPickType() {
        return pickType;
    }

    public void setPickType(String pickType) {
        this.pickType = pickType;
    }

    /**
     * pickCount and pickPercent are both nullable, and this class neither decides which one
     * applies nor checks their values.
     */
    public Integer getPickCount() {
        return pickCount;
    }

    public void setPickCount(Integer pickCount) {
        this.pickCount = pickCount;
    }

    public Integer getPickPercent() {
        return pickPercent;
    }

    public void setPickPercent(Integer pickPercent) {
        this.pickPercent = pickPercent;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    /**
     * Each PageNode in the switch list pairs a page node ID and name with an integer val. The list
     * is returned as stored, so edits made by callers change this object.
     */
    public List<PageNode> getSwitchList() {
        return switchList;
    }

    public void setSwitchList(List<PageNode> switchList) {
        this.switchList = switchList;
    }

    public List<PageNode> getSplitList() {
        return splitList;
    }

    public void setSplitList(List<PageNode> splitList) {
        this.splitList = splitList;
    }

    /**
     * Start and end times are kept as raw strings: no format is parsed or checked here, and
     * nothing ensures the start comes before the end.
     */
    public String getExecStartTime() {
        return execStartTime;
    }

    public void setExecStartTime(String execStartTime) {
        this.execStartTime = execStartTime;
    }

    public String getExecEndTime() {
        return execEndTime;
    }

    public void setExecEndTime(String execEndTime) {
        this.execEndTime = execEndTime;
    }

    public Integer getSendMethod() {
        return sendMethod;
    }

    public void setSendMethod(Integer sendMethod) {
        this.sendMethod = sendMethod;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public Integer getGrowthVal() {
        return growthVal;
    }

    public void setGrowthVal(Integer growthVal) {
        this.growthVal = growthVal;
    }

    public String getSendReason() {
        return sendReason;
    }

    public void setSendReason(String sendReason) {
        this.sendReason = sendReason;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getCouponThemeId() {
        return couponThemeId;
    }

    public void setCouponThemeId(Long couponThemeId) {
        this.couponThemeId = couponThemeId;
    }

    public String getCouponThemeName() {
        return couponThemeName;
    }

    public void setCouponThemeName(String couponThemeName) {
        this.couponThemeName = couponThemeName;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * The value is held as a String, so the -2 and -3 markers are compared as text.
     */
    public String getActionPageNodeId() {
        return actionPageNodeId;
    }

    public void setActionPageNodeId(String actionPageNodeId) {
        this.actionPageNodeId = actionPageNodeId;
    }

    public List<WechatVariable> getTemplateVariableList() {
        return templateVariableList;
    }

    public void setTemplateVariableList(List<WechatVariable> templateVariableList) {
        this.templateVariableList = templateVariableList;
    }

    /**
     * Stored as a free String; the H5 or PC choice noted on the field is not enforced.
     */
    public String getJumpPageType() {
        return jumpPageType;
    }

    public void setJumpPageType(String jumpPageType) {
        this.jumpPageType = jumpPageType;
    }
}
