/*
 * Declares card-making operations over the generic entity service: creating card codes, creating
 * encrypted passwords, turning a make record and its per-type rows into cards, and encrypting or
 * decrypting passwords.
 */
package com.calvatro.crm.business.service.card;

import com.calvatro.crm.model.card.dto.GiftCardMakeDTO;
import com.calvatro.crm.model.card.po.GiftCardMakePO;
import com.calvatro.crm.model.card.vo.GiftCardMakeVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

public interface GiftCardMakeService extends IBaseService<Long, GiftCardMakePO, IEntity, GiftCardMakeVO, PageQueryArgs, QueryArgs> {

	public String[] generateCardCode(int number);

	/**
	 * 生成密码（加密后的密码）
	 *
	 * @param number
	 * @return
	 */
	public String[] generateCardPwd(int number);

	/**
	 * Each row in the list carries a count of how many cards of that kind to create.
	 */
	public void makeCard(GiftCardMakePO make, List<GiftCardMakeDTO> list);

	/**
	 * 密码加密
	 *
	 * @param pwd
	 * @return
	 */
	public String encryptPassword(String pwd);

	public String decryptPassword(String pwd);

}
