/*
 * Pairs a guide task with one assigned guide: task name, type, content, target and finished
 * amounts and remark, plus the guide's id, account and name. Values are plain fields behind
 * getters and setters. The only derived value is the type label, which getTypeStr looks up in the
 * GUIDE_TASK_TYPE dictionary from the numeric type each time it is called.
 */
package com.calvatro.crm.model.guide.vo;

import com.calvatro.db.annotation.Transient;
import com.calvatro.project.support.base.model.BaseVO;
import com.calvatro.project.support.cache.DictUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel("微信导购任务绑定的导购员VO")
public class GuideTaskUserVO extends BaseVO {
    /**
     * 任务名称
     */
	@ApiModelProperty("任务名称")
    private String name;
    
    /**
     * 任务类型1-销售额2-会员拉新
     */
	@ApiModelProperty("任务类型1-销售额2-会员拉新")
    private Integer type;
    
    /**
     * 导购员id
     */
	@ApiModelProperty("导购员id")
    private Long userId;
    
    /**
     * 导购员账号
     */
	@ApiModelProperty("导购员账号")
    private String username;
    
    /**
     * 导购员名称
     */
	@ApiModelProperty("导购员名称")
    private String identityCardName;
    
    /**
     * 任务内容
     */
	@ApiModelProperty("任务内容")
    private String content;
    
    /**
     * 任务指标
     */
	@ApiModelProperty("任务指标")
    private BigDecimal targetNumber;

    /**
     * 已完成指标
     */
	@ApiModelProperty("已完成指标")
	private BigDecimal finishNumber;
    
    /**
     * 备注
     */
	@ApiModelProperty("备注")
    private String remark;
    
    @Transient
    private String typeStr;

    public void setName(String name){
        this.name = name ;
    }

    public String getName(){
        return name;
    }

    public void setType(Integer type){
        this.type = type ;
    }

    public Integer getType(){
        return type;
    }

    public void setUserId(Long userId){
        this.userId = userId ;
    }

    public Long getUserId(){
        return userId;
    }

    public void setUsername(String username){
        this.username = username ;
    }

    public String getUsername(){
        return username;
    }

    public void setIdentityCardName(String identityCardName){
        this.identityCardName = identityCardName ;
    }

    public String getIdentityCardName(){
        return identityCardName;
    }

    public void setContent(String content){
        this.content = content ;
    }

    public String getContent(){
        return content;
    }

    /**
     * targetNumber and finishNumber are BigDecimal so decimal amounts keep exact values; nothing
     * in this class compares them or computes a completion ratio.
     */
    public void setTargetNumber(BigDecimal targetNumber){
        this.targetNumber = targetNumber ;
    }

    public BigDecimal getTargetNumber(){
        return targetNumber;
    }

    public void setFinishNumber(BigDecimal finishNumber) {
		this.finishNumber = finishNumber;
	}

    public BigDecimal getFinishNumber() {
		return finishNumber;
	}

    public void setRemark(String remark){
        this.remark = remark ;
    }

    public String getRemark(){
        return remark;
    }

    /**
     * Computes the label on every call from type rather than returning a stored value, so it
     * always follows the current type, and a later setType changes the result.
     */
    public String getTypeStr() {
        if (this.getType() != null){
            return DictUtils.getName("GUIDE_TASK_TYPE", this.getType());
        }else {
            // A null type yields an empty string without consulting DictUtils; for example, a task
            // whose type was never set reports "" as its label.
            return "";
        }
    }
}
