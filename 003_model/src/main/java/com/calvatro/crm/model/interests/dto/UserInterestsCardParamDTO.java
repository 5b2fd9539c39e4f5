package com.calvatro.crm.model.interests.dto;

import com.calvatro.project.query.PageQueryArgs;

import io.swagger.annotations.ApiModel;

/**
 * Query of user interests cards: the page, limit and filters of PageQueryArgs. Filters read are
 * userId, cardId, no, receiveType, mobile, bindChannel, bindTimeStart, bindTimeEnd and invalid
 * (1 expired cards, 0 valid cards).
 */
@ApiModel(value = "用户权益卡查询DTO")
public class UserInterestsCardParamDTO extends PageQueryArgs {
}
