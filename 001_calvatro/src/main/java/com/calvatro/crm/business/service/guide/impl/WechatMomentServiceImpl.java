/*
 * Serves and maintains the moment feed of chat accounts, stored in MongoDB and joined with the
 * relational friend table for names and avatars. listPage filters and pages one account's moments
 * and fills each with its author's avatar and nickname, while saveOrUpdateWithTx and
 * updateUrlsWithTx write synced moments back. interactWithTx sends a like or comment through the
 * remote open API. Only when that succeeds does it record the interaction on the stored moment and
 * ask the remote side to fetch moments again.
 */
package com.calvatro.crm.business.service.guide.impl;

import com.google.common.collect.Maps;
import com.calvatro.crm.business.facade.vcooline.VcoolineRequestFacade;
import com.calvatro.crm.business.mapper.guide.WechatMemberMapper;
import com.calvatro.crm.business.service.guide.WechatMomentService;
import com.calvatro.crm.model.guide.constant.WechatConstant;
import com.calvatro.crm.model.guide.dto.WechatMomentQueryMDTO;
import com.calvatro.crm.model.guide.po.WechatMemberPO;
import com.calvatro.crm.model.guide.po.WechatMomentMPO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.util.date.DatetimeUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import mongor.Database;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class WechatMomentServiceImpl implements WechatMomentService {

    @Resource
    private Database<WechatMomentMPO, WechatMomentQueryMDTO> momentDatabase;

    @Resource
    private WechatMemberMapper wechatMemberMapper;

    @Resource
    private VcoolineRequestFacade vcoolineRequestFacade;

    @Override
    public PageResult<WechatMomentMPO> listPage(WechatMomentQueryMDTO query) {
        // The owner's wechat id is needed for the isOwner filter and is taken from any friend row
        // of this account. An account with no friend rows fails with business error 120044.
        Long wechatAccountId = query.getWechatAccountId();
        //  判空, 防止用户还没有拿到wechat.ownerWechatId导致空指针异常[业务异常]
        List<WechatMemberPO> ownerList = wechatMemberMapper.list(
                new Q("ownerWechatId", "ownerNickname", "ownerAvatar").eq("ownerWechatAccountId", wechatAccountId).groupBy(
                        "ownerWechatAccountId"));
        if (CollectionUtils.isEmpty(ownerList)) {
            throw OdyExceptionFactory.businessException("120044");
        }
        WechatMemberPO ownerPo = ownerList.get(0);
        String wechatId = ownerPo.getOwnerWechatId();

        Criteria criteria = new Criteria();

        criteria.and("wechatAccountId").is(wechatAccountId);
        // 朋友圈内容
        if (StringUtils.isNotBlank(query.getContent())) {
            // The search text is quoted, so regex characters in it match literally, and matching
            // ignores case.
            criteria.and("momentEntity.content").regex(".*?" + Pattern.quote(query.getContent()) + ".*", "i");
        }

        // 查询好友发布的朋友圈
        if (Objects.equals(query.getIsOwner(), 0)) {
            criteria.and("wechatId").ne(wechatId);
        }
        // 查询自己发布的朋友圈
        if (Objects.equals(query.getIsOwner(), 1)) {
            criteria.and("wechatId").is(wechatId);
        }

        // 查询总数
        Long count = momentDatabase.queryCount(criteria);
        // With no matches the page query is skipped and an empty result is returned.
        if (count <= 0) {
            return new PageResult<>();
        }
        // 查询列表
        List<WechatMomentMPO> poList = momentDatabase.queryPage(criteria, query.getPageNo(), query.getPageSize());

        // 查询朋友圈内容的微信好友列表
        Map<String, WechatMemberPO> avatarMap = Maps.newHashMap();

        // Avatars are looked up only for the distinct authors on this page. toMap needs each
        // wechatId to appear once among this account's friend rows; a repeated one makes it throw
        // IllegalStateException.
        List<String> wechatResultIds = poList.stream().map(WechatMomentMPO::getWechatId).distinct().collect(Collectors.toList());
        List<WechatMemberPO> avatarList = wechatMemberMapper.list(
                new Q("avatar", "nickname", "wechatId", "ownerNickname", "ownerAvatar").eq("ownerWechatAccountId", wechatAccountId).in(
                        "wechatId", wechatResultIds));

        if (CollectionUtils.isNotEmpty(avatarList)) {
            avatarMap = avatarList.stream().collect(Collectors.toMap(WechatMemberPO::getWechatId, Function.identity()));
        }

        // The owner row is reused as the owner's entry: its friend-level avatar and nickname are
        // replaced by the owner's. It is keyed by the owner's wechat id, replacing any friend
        // entry with that id.
        ownerPo.setWechatId(wechatId);
        ownerPo.setAvatar(ownerPo.getOwnerAvatar());
        ownerPo.setNickname(ownerPo.getOwnerNickname());
        avatarMap.put(ownerPo.getOwnerWechatId(), ownerPo);

        for (WechatMomentMPO item : poList) {
            // 转化时间
            item.setCreateTimeStr(parseCreateTime(item.getCreateTime()));

            // 填充头像信息
            WechatMemberPO memberVO = avatarMap.get(item.getWechatId());
            if (null != memberVO) {
                item.setAvatar(memberVO.getAvatar());
                item.setNickname(memberVO.getNickname());
            }
        }
        PageResult<WechatMomentMPO> result = PageResult.ok(poList);
        result.withTotal(count);
        return result;
    }

    @Override
    public void saveOrUpdateWithTx(List<WechatMomentMPO> momentList) {
        List<String> snsIds = momentList.stream().map(WechatMomentMPO::getSnsId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(snsIds)) {
            return;
        }
        // Only snsId, wechatAccountId and _id are loaded, just enough to pick update or insert;
        // toMap below assumes an account holds each snsId once.
        List<WechatMomentMPO> existMomentList = momentDatabase.query(new Criteria().and("snsId").in(snsIds), "snsId", "wechatAccountId", "_id");
        Map<String, WechatMomentMPO> existMomentMap = existMomentList.stream()
                                                                     .collect(Collectors.toMap(m -> m.getWechatAccountId() + ":" + m.getSnsId(), Function.identity()));
        // For an existing moment only likeList, commentList and updateTimestamp are replaced in
        // its mongo document, and any other field of the incoming moment is ignored. A new moment
        // is inserted whole, with createTimestamp set.
        for (WechatMomentMPO po : momentList) {
            String momentKey = po.getWechatAccountId() + ":" + po.getSnsId();
            if (null != existMomentMap.get(momentKey)) {
                Update update = new Update();
                update.set("likeList", po.getLikeList());
                update.set("commentList", po.getCommentList());
                update.set("updateTimestamp", new Date());
                momentDatabase.update(existMomentMap.get(momentKey).getMongoId(), update);
            } else {
                po.setCreateTimestamp(new Date());
                momentDatabase.insert(po);
            }
        }
    }

    @Override
    public void updateUrlsWithTx(Long wechatAccountId, String snsId, List<String> urls) {
        // Only the first moment matching account id and snsId is updated, and when none matches
        // nothing happens. syncStatus is set to 1 together with the new urls.
        WechatMomentQueryMDTO dto = new WechatMomentQueryMDTO();
        dto.setSnsId(snsId);
        dto.setWechatAccountId(wechatAccountId);
        List<WechatMomentMPO> list = momentDatabase.query(dto);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        WechatMomentMPO po = list.get(0);
        Update update = new Update();
        update.set("momentEntity.urls", urls);
        update.set("syncStatus", 1);
        update.set("updateTimestamp", new Date());
        momentDatabase.update(po.getMongoId(), update);
    }

    @Override
    public Map<String, String> interactWithTx(WechatMomentQueryMDTO dto) throws Exception {
        // 获取朋友圈信息, 用于传递到AC端做交互
        WechatMomentQueryMDTO query = new WechatMomentQueryMDTO();
        query.setSnsId(dto.getSnsId());
        query.setWechatAccountId(dto.getWechatAccountId());
        List<WechatMomentMPO> list = momentDatabase.query(query);
        // The lookup uses snsId and the caller's account id; when several moments match, the first is used.
        if (CollectionUtils.isEmpty(list)) {
            throw OdyExceptionFactory.businessException("120044");
        }
        WechatMomentMPO po = list.get(0);
        // talker is the moment author's user name, and sendWord is the caller's text.
        Map<String, Object> param = Maps.newHashMap();

        param.put("wechatAccountId", po.getWechatAccountId());
        param.put("talker", po.getMomentEntity().getUserName());
        param.put("snsId", po.getSnsId());
        param.put("sendWord", dto.getContent());

        param.put("momentInteractType", dto.getMomentInteractType());

        Map<String, Object> map = vcoolineRequestFacade.momentInteract(param);
        // The remote action happens first, and the local record and refetch follow only on the OK
        // ret code. Anything else, including a null reply, raises business error 120045.
        if (null != map && WechatConstant.OPEN_API_RESULT_OK.equals(map.get("ret"))) {
            // 存储交互记录
            Map<String, String> result = this.saveInteractData(dto, po);
            // 通知AC拉取朋友圈
            this.fetchMoment(po.getCreateTime(), po.getWechatAccountId());
            return result;
        } else {
            throw OdyExceptionFactory.businessException("120045");
        }
    }

    // 转化时间戳
    private String parseCreateTime(Long createTime) {
        // createTime is in seconds; for example, 1 becomes Date(1000), one second after the epoch,
        // before formatting.
        if (null == createTime) {
            return null;
        }
        return DatetimeUtils.formatDate(new Date(createTime * 1000), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 通知AC拉取朋友圈通用方法
     * @param createTime 创建时间
     * @param wechatAccountId 微信账号id
     */
    private void fetchMoment(Long createTime, Long wechatAccountId) {
        // Picks one moment of the same account older than the interacted one. Its snsId, or null
        // when there is none, is passed with the fixed value 2 to the remote fetch.
        Criteria criteria = new Criteria();
        criteria.and("createTime").lt(createTime).and("wechatAccountId").is(wechatAccountId);

        List<WechatMomentMPO> list = momentDatabase.queryPage(criteria, 1, 1);
        String snsId = null;
        if (CollectionUtils.isNotEmpty(list)) {
            snsId = list.get(0).getSnsId();
        }
        vcoolineRequestFacade.fetchMoment(wechatAccountId, snsId, 2);
    }

    /**
     * 存储信息交互记录
     * @param dto 交互dto
     * @param po 朋友圈记录
     */
    private Map<String, String> saveInteractData(WechatMomentQueryMDTO dto, WechatMomentMPO po) {
        String mongoId = po.getMongoId();
        String wechatId = dto.getWechatId();
        // The nickname is the interacting account's own owner nickname, found through any friend
        // row with that owner wechat id. When there is none, nothing is recorded and an empty map
        // is returned.
        List<String> nicknameList = wechatMemberMapper.listForString(
                new Q("ownerNickname").eq("ownerWechatId", wechatId).groupBy("ownerWechatId"));
        if (CollectionUtils.isEmpty(nicknameList)) {
            return Collections.emptyMap();
        }
        String nickname = nicknameList.get(0);

        Update u = new Update();

        Map<String, String> interactObj = Maps.newHashMap();

        // 点赞操作(同一个用户只能点一次)
        if (WechatConstant.MOMENT_INTERACT_TYPE_LIKE == dto.getMomentInteractType()) {
            List<WechatMomentMPO.MomentLike> momentList = po.getLikeList();

            // A like is added only if likeList, treated as empty when null, has no entry with this
            // wechat id; repeating a like leaves interactObj empty.
            boolean contains = Optional.ofNullable(momentList)
                                       .orElseGet(Collections::emptyList)
                                       .stream()
                                       .map(WechatMomentMPO.MomentLike::getWechatId)
                                       .anyMatch(item -> StringUtils.equals(item, wechatId));
            // 记录不存在执行push
            if (!contains) {
                interactObj.put("nickName", nickname);
                interactObj.put("wechatId", wechatId);
                u.push("likeList", interactObj);
            }
        }

        // 评论操作(如果多个评论, 依次push近容器)
        if (WechatConstant.MOMENT_INTERACT_TYPE_COMMENT == dto.getMomentInteractType()) {
            // Comments are never deduplicated: each call pushes another entry.
            interactObj.put("nickName", nickname);
            interactObj.put("wechatId", wechatId);
            interactObj.put("content", dto.getContent());
            u.push("commentList", interactObj);
        }

        // The update runs only when something was pushed, so a repeated like or any other interact
        // type writes nothing. The returned map is what was pushed, or empty.
        if (MapUtils.isNotEmpty(interactObj)) {
            u.set("updateTimestamp", new Date());
            momentDatabase.update(mongoId, u);
        }

        return interactObj;
    }
}
