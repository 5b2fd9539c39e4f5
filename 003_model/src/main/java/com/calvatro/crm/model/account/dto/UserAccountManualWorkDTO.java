/*
 * Carries one manual adjustment of a user's account between layers: which account and user, the
 * amount, the operation type, the source system and channels, and the audit outcome. It implements
 * IEntity. The @Size constraints take effect only when a Bean Validation validator checks the
 * object. A null string passes @Size, so these fields are optional as far as the annotations go.
 * Besides the single-record fields, it holds a list of ids, a string form of the entity id and a
 * JSON detail object.
 */
package com.calvatro.crm.model.account.dto;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.Size;

@ApiModel("用户账户人工作业表DTO")
public class UserAccountManualWorkDTO
						implements IEntity {

    
    @ApiModelProperty
    private Long id;
	
    @ApiModelProperty(value = "积分账户id",notes = "最大长度：19")
    private Long userAccountId;

    @ApiModelProperty(value = "业务系统")
    private String sysCode;

    @ApiModelProperty(value = "系统渠道")
    private String sysChannelCode;

    /**
     * Kept apart from sysChannelCode; the two are set and read independently.
     */
    @ApiModelProperty
    private String channelCode;

    /**
     * Exact decimal amount. The sign convention is not enforced here.
     */
    @ApiModelProperty(value = "变更的数量",notes = "最大长度：16")
    private BigDecimal changeAmount;

    /**
     * The upper bound is 2^30 characters, so in practice this only rejects absurdly long text.
     */
    @Size(min=0, max=1073741824)
    @ApiModelProperty(value = "流水详情",notes = "最大长度：1073741824")
    private String changeDetail;

    @ApiModelProperty(value = "实体id即用户ID",notes = "最大长度：19")
    private Long entityId;

    /**
     * An Integer with no range check, so any number or null can be stored.
     */
    @ApiModelProperty(value = "操作类型，对应user_account_process_config表的process_type",notes = "最大长度：10")
    private Integer processType;

    /**
     * Up to 100 characters. No uniqueness is enforced by this class.
     */
    @Size(min=0, max=100)
    @ApiModelProperty(value = "唯一标识",notes = "最大长度：100")
    private String uniqueIdentification;

    /**
     * The value is not checked against the three listed states, so any Integer or null can be
     * stored.
     */
    @ApiModelProperty(value = "审核状态,1-待审核,2-审核通过,3-审核不通过",notes = "最大长度：10")
    private Integer auditStatus;

    @Size(min=0, max=300)
    @ApiModelProperty(value = "审核原因",notes = "最大长度：300")
    private String auditMessage;

    /**
     * With no access modifier, this field can also be read and written directly by classes in the
     * same package, not only through getIds and setIds.
     */
    List<Long> ids;

    /**
     * Independent of the Long entityId. Setting either one does not update the other.
     */
    private String entityIdStr;

    /**
     * A fastjson object held alongside the plain-text changeDetail. The two are not kept in sync.
     */
    private JSONObject processDetail;

    public void setId(Long id){
		this.id=id ;
	}
	
	public Long getId(){
		return this.id;
	}
			
    public void setUserAccountId(Long userAccountId){
		this.userAccountId=userAccountId ;
	}
	
	public Long getUserAccountId(){
		return this.userAccountId;
	}
			
    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChangeAmount(BigDecimal changeAmount){
		this.changeAmount=changeAmount ;
	}
	
	public BigDecimal getChangeAmount(){
		return this.changeAmount;
	}
			
    public void setChangeDetail(String changeDetail){
		this.changeDetail=changeDetail ;
	}
	
	public String getChangeDetail(){
		return this.changeDetail;
	}
			
    public void setEntityId(Long entityId){
		this.entityId=entityId ;
	}
	
	public Long getEntityId(){
		return this.entityId;
	}
			
    public void setProcessType(Integer processType){
		this.processType=processType ;
	}
	
	public Integer getProcessType(){
		return this.processType;
	}
			
    public void setUniqueIdentification(String uniqueIdentification){
		this.uniqueIdentification=uniqueIdentification ;
	}
	
	public String getUniqueIdentification(){
		return this.uniqueIdentification;
	}
			
 	public void setAuditStatus(Integer auditStatus){
		this.auditStatus=auditStatus ;
	}
	
	public Integer getAuditStatus(){
		return this.auditStatus;
	}

    public String getAuditMessage() {
        return auditMessage;
    }

    public void setAuditMessage(String auditMessage) {
        this.auditMessage = auditMessage;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getEntityIdStr() {
        return entityIdStr;
    }

    public void setEntityIdStr(String entityIdStr) {
        this.entityIdStr = entityIdStr;
    }

    public JSONObject getProcessDetail() {
        return processDetail;
    }

    public void setProcessDetail(JSONObject processDetail) {
        this.processDetail = processDetail;
    }

    public String getSysChannelCode() {
        return sysChannelCode;
    }

    public void setSysChannelCode(String sysChannelCode) {
        this.sysChannelCode = sysChannelCode;
    }
}
