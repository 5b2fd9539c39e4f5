/*
 * Describes one guide's device tied to a WeChat account. It holds the device code, the account's
 * alias, wxid and numeric id, and an avatar and nickname. Implementing IEntity and IBaseId<Long>
 * exposes id as the key through setId and getId.
 */
package com.calvatro.crm.model.guide.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
* 导购员设备DTO对象
*/
@ApiModel(value = "导购员设备DTO")
public class GuideDeviceDTO implements IEntity, IBaseId<Long> {

	@ApiModelProperty
	private Long id;

	/**
	 * NotNull together with Size min 1 makes alias required and non-empty, up to 100 characters.
	 * Like every constraint here, it applies only when a validator runs.
	 */
	@NotNull
	@Size(min = 1, max = 100)
	@ApiModelProperty(value = "微信号码",notes = "最大长度：100")
	private String alias;

	@NotNull
	@Size(min = 1, max = 100)
	@ApiModelProperty(value = "设备编码",notes = "最大长度：100")
	private String deviceNo;

	/**
	 * There is no NotNull here, so null passes validation, but an empty string fails the minimum
	 * of 1.
	 */
	@Size(min = 1, max = 100)
	@ApiModelProperty(value = "微信id",notes = "最大长度：100")
	private String wechatId;

	/**
	 * Digits allows up to 20 integer digits and no fraction, so this constraint does not further
	 * limit a Long.
	 */
	@Digits(integer = 20, fraction = 0)
	@ApiModelProperty(value = "创建人所属微信账号Id",notes = "最大长度：20")
	private Long wechatAccountId;

	/**
	 * avatar and nickname carry no constraints, so null or any length is accepted.
	 */
	private String avatar;
	private String nickname;


	@Override
	public void setId(Long id) {
        this.id = id;
    }
    	
	@Override
    public Long getId() {
        return id;
    }
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
    	
	public String getDeviceNo() {
        return deviceNo;
    }
	public String getWechatId() {
		return wechatId;
	}

	public void setWechatId(String wechatId) {
		this.wechatId = wechatId;
	}

	public Long getWechatAccountId() {
		return wechatAccountId;
	}

	public void setWechatAccountId(Long wechatAccountId) {
		this.wechatAccountId = wechatAccountId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
