/*
 * Links a guide task to one guide. It holds the task name, type, content, target and completed
 * amounts and a remark, together with the guide's id, account and name. id is the key exposed
 * through IBaseId<Long>. When validated, only type and userId are required; every other field may
 * be null.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
* 微信导购任务绑定的导购员DTO对象
*/
@ApiModel(value = "微信导购任务绑定的导购员DTO")
public class GuideTaskUserDTO implements IEntity, IBaseId<Long> {

	@ApiModelProperty
	private Long id;

	/**
	 * Size min 0 lets an empty name through, and a null name also passes, so only the 50-character
	 * cap is enforced.
	 */
	@Size(min= 0,max=50)
	@ApiModelProperty(value = "任务名称",notes = "最大长度：50")
	private String name;

	/**
	 * Only NotNull is enforced, with no range check, so any integer passes validation.
	 */
	@NotNull
	@ApiModelProperty(value = "任务类型1-销售额2-会员拉新",notes = "最大长度：3")
	private Integer type;

	@NotNull
	@ApiModelProperty(value = "导购员id",notes = "最大长度：19")
	private Long userId;

	@Size(min= 0,max=100)
	@ApiModelProperty(value = "导购员账号",notes = "最大长度：100")
	private String username;

	/**
	 * Validation caps this at 50 characters; null still passes.
	 */
	@Size(min= 0,max=50)
	@ApiModelProperty(value = "导购员名称",notes = "最大长度：60")
	private String identityCardName;

	@Size(min= 0,max=500)
	@ApiModelProperty(value = "任务内容",notes = "最大长度：500")
	private String content;

	/**
	 * BigDecimal keeps amounts exact. Neither amount is constrained, so a caller computing
	 * progress (for example 30 / 120 = 0.25) must guard against a null or zero target.
	 */
	@ApiModelProperty(value = "任务指标",notes = "最大长度：16")
	private BigDecimal targetNumber;

	@ApiModelProperty(value = "已完成指标",notes = "最大长度：16")
	private BigDecimal finishNumber;

	@Size(min= 0,max=200)
	@ApiModelProperty(value = "备注",notes = "最大长度：200")
	private String remark;



	@Override
	public void setId(Long id) {
        this.id = id;
    }
    	
	@Override
    public Long getId() {
        return id;
    }

	public void setName(String name){
	    this.name = name;
    }

    public String getName() {
        return name;
    }
	public void setType(Integer type){
	    this.type = type;
    }

    public Integer getType() {
        return type;
    }
	public void setUserId(Long userId){
	    this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
	public void setUsername(String username){
	    this.username = username;
    }

    public String getUsername() {
        return username;
    }
	public void setIdentityCardName(String identityCardName){
	    this.identityCardName = identityCardName;
    }

    public String getIdentityCardName() {
        return identityCardName;
    }
	public void setContent(String content){
	    this.content = content;
    }

    public String getContent() {
        return content;
    }
	public void setTargetNumber(BigDecimal targetNumber){
	    this.targetNumber = targetNumber;
    }

    public BigDecimal getTargetNumber() {
        return targetNumber;
    }
	public void setFinishNumber(BigDecimal finishNumber){
	    this.finishNumber = finishNumber;
    }

    public BigDecimal getFinishNumber() {
        return finishNumber;
    }
	public void setRemark(String remark){
	    this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
	}
