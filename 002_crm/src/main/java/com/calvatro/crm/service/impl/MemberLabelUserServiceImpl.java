/*
 * Serves member label and label membership queries and updates over SOA, backed by three mappers:
 * users, member labels, and the links between a user and a label. Channel service codes from
 * requests are resolved to system channel codes, either through the channel info client or through
 * the channel facade, and the result narrows the link and label queries. New and renewed links get
 * a deadline counted from now by the label's unit and length. Only getDetailById caches; its
 * Redis-backed entries are keyed by user, label type and the raw channel code. Business failures
 * come back as SoaUtil error results with code -1, while a bad channel code throws out of
 * getSysChannelByChannel.
 */
package com.calvatro.crm.service.impl;

import com.jzt.jk.channel.api.channelinfo.ChannelInfoClient;
import com.jzt.jk.channel.model.dto.channelinfo.ChanneServiceQueryResp;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelInfoApiQueryReq;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelServiceDTO;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.common.exception.SimpleBusinessException;
import com.calvatro.crm.business.facade.channel.SysChannelFacade;
import com.calvatro.crm.business.mapper.ouser.MemberLabelMapper;
import com.calvatro.crm.business.mapper.ouser.UMemberLabelUserMapper;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.model.memberLabel.vo.MemberLabel;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelVO;
import com.calvatro.crm.model.memberLabel.vo.UMemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.UserMemberLabelVO;
import com.calvatro.crm.model.user.po.UUserPO;
import com.calvatro.crm.model.util.MemberLabelEnum;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.client.api.MemberContainer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import ody.soa.SoaSdk;
import ody.soa.crm.MemberLabelUserService;
import ody.soa.crm.request.MemberLabelDetailByIdsRequest;
import ody.soa.crm.request.MemberLabelDetailRequest;
import ody.soa.crm.request.MemberUserAddRequest;
import ody.soa.crm.request.MemberUserDetailRequest;
import ody.soa.crm.request.MemberUserGetDetailRequest;
import ody.soa.crm.request.MemberUserRefreshRequest;
import ody.soa.crm.request.QueryMemberLabelRequest;
import ody.soa.crm.request.QueryUsersMemberLabelRequest;
import ody.soa.crm.request.RegistOrRefreshMemberRequest;
import ody.soa.crm.response.MemberLabelDetailByIdsResponse;
import ody.soa.crm.response.MemberLabelDetailResponse;
import ody.soa.crm.response.MemberUserAddResponse;
import ody.soa.crm.response.MemberUserDetailResponse;
import ody.soa.crm.response.MemberUserGetDetailResponse;
import ody.soa.crm.response.MemberUserRefreshResponse;
import ody.soa.crm.response.QueryMemberLabelResponse;
import ody.soa.crm.response.QueryUsersMemberLabelResponse;
import ody.soa.crm.response.RegistOrRefreshMemberResponse;
import ody.soa.ouser.request.UserRegisterMobileRegisterRequest;
import ody.soa.ouser.response.UserRegisterMobileRegisterResponse;
import ody.soa.util.AESUtil3;
import ody.soa.util.DeepCopier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
 * 内购会员实现类
 */
@Service
@SoaServiceRegister(interfaceClass = MemberLabelUserService.class)
public class MemberLabelUserServiceImpl implements MemberLabelUserService{

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Resource
    private UUserMapper uUserMapper;
    @Resource
    private MemberLabelMapper memberLabelMapper;
    @Resource
    private UMemberLabelUserMapper uMemberLabelUserMapper;
    @Autowired
    private SysChannelFacade sysChannelFacade;
    /**
     * Used only by getSysChannelByChannel to turn one channel service code into its system channel
     * code.
     */
    @Autowired
    ChannelInfoClient channelInfoClient;

    /**
     * Redis backing for the per-call GeneralCacheBuilder in getDetailById; no other method reads
     * or writes through it.
     */
    @Autowired
    RedisCacheProxy proxy;

    /**
     * Placeholders are userId, label type and the request's raw channel code, in that order. For
     * user 42, type 1 and channel "abc" the key ends in getDetailById_42:1:abc, so two channel
     * codes that resolve to the same system channel still get separate entries.
     */
    private final static String memberLabelKey = "MemberLabelUserService:getDetailById_%d:%d:%s";
    /*
     * @Title: 获取内购会员详情（通过userId、标签类型）
     */
    @Override
    public OutputDTO<List<MemberUserGetDetailResponse>> getDetailById(InputDTO<MemberUserGetDetailRequest> inputDTO) {

        MemberUserGetDetailRequest data = inputDTO.getData();
        // A null type and any type other than LABE_TYPE_1 are rejected before any database or
        // cache access.
        if (null == data.getLabeType() || MemberLabelEnum.LABE_TYPE_1.getType() != data.getLabeType()){
            return SoaUtil.resultError("无效的会员标签类型", "-1", null);
        }
        // Confirms that the user row exists by id; a missing user short-circuits before the cache
        // is consulted.
        AbstractQueryFilterParam ouser = new EQ(UUserPO.class, "ouser");
        ouser.eq("id", data.getUserId());
        UUserPO uUserPO = uUserMapper.get(ouser);
        if (null == uUserPO){
            return SoaUtil.resultError("该用户不存在", "-1", null);
        }

        String cacheKey = String.format(memberLabelKey,data.getUserId(),data.getLabeType(),data.getChannelCode());
        // A fresh builder per call, wired to the shared Redis proxy, so no cache state is held in
        // this bean.
        GeneralCacheBuilder cache = GeneralCacheBuilder.newBuilder();
        cache.setRedis(proxy);
        MemberUserGetDetailResponse response = null;
        try {
            response = cache.get(cacheKey);
        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }

        //缓存无该会员信息时去获取
        if (null == response){
            String channelCode = data.getChannelCode();
            // A blank channel code yields null, while an unknown or inactive one throws
            // SimpleBusinessException straight out of this method instead of returning an error
            // result.
            String sysChannel = getSysChannelByChannel(channelCode);

            UMemberLabelUserVO userVo = new UMemberLabelUserVO();
            userVo.setUserId(data.getUserId());
            userVo.setSysChannelCode(sysChannel);
            // Only the first matching link row is used; the checks below apply to that row alone.
            List<UMemberLabelUserVO> detailList = uMemberLabelUserMapper.queryMemberLabelUserByUser(userVo);
            if (0 == detailList.size()){
                return SoaUtil.resultError("该用户非内购会员", "-1", null);
            }
            UMemberLabelUserVO detail = detailList.get(0);
            // State 0 is treated as closed. Closed and expired members are returned as errors and
            // nothing is cached for them, so they are re-queried on every call.
            if (detail.getLabelState() == 0){
                return SoaUtil.resultError("该内购会员已被关停", "-1", null);
            }
            // An expired member is one whose deadline lies before the current time; a deadline
            // equal to now still passes.
            if(detail.getEffectDeadline().compareTo(new Date()) < 0){
                return SoaUtil.resultError("该内购会员已过期", "-1", null);
            }
            response = new MemberUserGetDetailResponse();
            response.copyFrom(detail);
            // After the field copy, id is overwritten with the member label id, so callers receive
            // the label's id rather than the link row's id.
            response.setId(detail.getMemberLabelId());

            // Only successful lookups are stored. Until the entry expires under the builder's
            // rules for the argument 1, later state or deadline changes made by refresh or
            // registOrRefreshMember are not seen here.
            cache.put(cacheKey, response, 1);
        }

        List<MemberUserGetDetailResponse> responses = new ArrayList<>();
        // The single response is wrapped in a one-element list to fit the interface's list result.
        responses.add(response);
        return SoaUtil.resultSucess(responses);
    }

    /*
     * @Title: 生成内购会员记录（通过userId、会员标签id、标签类型）
     * @Descripttion:生成会员标签类型、会员标签ID、有效截止时间
     */
    @Override
    public OutputDTO<MemberUserAddResponse> add(InputDTO<MemberUserAddRequest> inputDTO) {

        // Unlike getDetailById, the label type is not validated here; the request value is stored
        // as given.
        MemberUserAddRequest data = inputDTO.getData();
        AbstractQueryFilterParam ouser = new EQ(UUserPO.class, "ouser");
        ouser.eq("id", data.getUserId());
        UUserPO uUserPO = uUserMapper.get(ouser);
        if (null == uUserPO){
            return SoaUtil.resultError("该用户不存在", "-1", null);
        }

        MemberLabel label = memberLabelMapper.getMemberLabelById(data.getMemberLabelId());
        if (null == label){
            return SoaUtil.resultError("内购身份无数据", "-1", null);
        }
        // The deadline is counted from now by the label's unit and length, and is computed before
        // the duplicate check.
        Date effectDeadline = getEffectDeadline(label);

        UMemberLabelUserVO memberLabelUser = new UMemberLabelUserVO();
        memberLabelUser.setUserId(data.getUserId());
        memberLabelUser.setMemberLabelId(data.getMemberLabelId());
        // The duplicate check matches on user and label id with no channel filter, so any existing
        // link for this label blocks a second insert.
        List<UMemberLabelUserVO> detail = uMemberLabelUserMapper.queryMemberLabelUserByUser(memberLabelUser);
        if (0 != detail.size()){
            return SoaUtil.resultError("该用户已是内购会员", "-1", null);
        }

        // A new link starts in LABEL_STATE_1, not deleted, and has the fixed creator name in the
        // literal below.
        MemberLabelUserVO uMemberLabelUserVO = new MemberLabelUserVO();
        uMemberLabelUserVO.setUserId(data.getUserId());
        uMemberLabelUserVO.setMemberLabelId(data.getMemberLabelId());
        uMemberLabelUserVO.setLabelState(MemberLabelEnum.LABEL_STATE_1.getType());
        uMemberLabelUserVO.setIsDeleted(0);
        uMemberLabelUserVO.setLabeType(data.getLabeType());
        uMemberLabelUserVO.setEffectDeadline(effectDeadline);
        uMemberLabelUserVO.setCreateTime(new Date());
        uMemberLabelUserVO.setCreateUsername("二维码");
        uMemberLabelUserMapper.add(new InsertParam(uMemberLabelUserVO));

        // Success carries no payload; callers that need the deadline must read it back with
        // getDetailById.
        return SoaUtil.resultSucess(null);
    }

    /*
     * @Title: 内购会员有效期刷新
     * @Descripttion: 并把 过期内购会员 更新为 正常内购会员
     */
    @Override
    public OutputDTO<MemberUserRefreshResponse> refresh(InputDTO<MemberUserRefreshRequest> inputDTO) {

        MemberUserRefreshRequest data = inputDTO.getData();
        String channelCode = data.getChannelCode();
        // The channel is resolved before the user check, so an unknown channel throws even when
        // the user does not exist.
        String sysChannel = getSysChannelByChannel(channelCode);

        AbstractQueryFilterParam ouser = new EQ(UUserPO.class, "ouser");
        ouser.eq("id", data.getUserId());
        UUserPO uUserPO = uUserMapper.get(ouser);
        if (null == uUserPO){
            return SoaUtil.resultError("该用户不存在", "-1", null);
        }

        UMemberLabelUserVO userVo = new UMemberLabelUserVO();
        userVo.setUserId(data.getUserId());
        userVo.setSysChannelCode(sysChannel);
        List<UMemberLabelUserVO> detailList = uMemberLabelUserMapper.queryMemberLabelUserByUser(userVo);
        if (0 == detailList.size()){
            return SoaUtil.resultError("该用户非内购会员", "-1", null);
        }
        UMemberLabelUserVO detail = detailList.get(0);
        // The new deadline is counted from now, not from the old deadline. With 5 days left on a
        // 3-month label, a refresh sets now plus 3 months and the 5 remaining days are dropped.
        Date effectDeadline = getEffectDeadline(detail.getMemberLabelId());

        if (null == detail){
            return SoaUtil.resultError("该用户非内购会员", "-1", null);
        }
        // Closed links are not renewed. An expired but open link is renewed, which makes it valid
        // again under getDetailById's deadline check.
        if (detail.getLabelState() == 0){
            return SoaUtil.resultError("该内购会员已被关停", "-1", null);
        }
        detail.setEffectDeadline(effectDeadline);
        detail.setUpdateTime(new Date());
        // Writes the whole modified row through the mapper. Any cached getDetailById entry for
        // this user is not cleared here.
        uMemberLabelUserMapper.updateUserMember(detail);

        MemberUserRefreshResponse response = new MemberUserRefreshResponse();
        response.setEffectDeadline(effectDeadline);

        return SoaUtil.resultSucess(response);
    }

    @Override
    public OutputDTO<MemberLabelDetailResponse> getMemberLabelDetail(InputDTO<MemberLabelDetailRequest> inputDTO) {

        EntityQueryParam memberLabel = new EQ(MemberLabel.class,"memberLabel");
        // When the new EQ already holds at least two filters, the first two are removed, so only
        // the conditions added below narrow this query.
        if(memberLabel.getFilters().size()>=2){
            memberLabel.getFilters().remove(0);
            memberLabel.getFilters().remove(0);
        }
        // The id arrives as Base64 of its decimal text; for example "MTIz" decodes to "123" and
        // becomes 123L. Bad Base64 or non-numeric text throws IllegalArgumentException or
        // NumberFormatException out of the method.
        Long memberLabelId = Long.valueOf(new String(Base64.getDecoder().decode(inputDTO.getData().getMemberLabelId()),StandardCharsets.UTF_8));
        memberLabel.eq("id",memberLabelId);
        // Only labels in SPREAD_STATE_1 can be returned.
        memberLabel.eq("spreadState",MemberLabelEnum.SPREAD_STATE_1.getType());

        MemberLabel detail = memberLabelMapper.get(memberLabel);

        MemberLabelDetailResponse copy = DeepCopier.copy(detail, MemberLabelDetailResponse.class);

        return SoaUtil.resultSucess(copy);
    }

    @Override
    public OutputDTO<List<MemberLabelDetailByIdsResponse>> getMemberLabelDetailByIds(InputDTO<MemberLabelDetailByIdsRequest> inputDTO) {
        List<MemberLabelDetailByIdsResponse> responses = new ArrayList<>();

        EntityQueryParam memberLabel = new EQ(MemberLabel.class,"memberLabel");
        // The same removal of the first two preset filters as in getMemberLabelDetail.
        if(memberLabel.getFilters().size()>=2){
            memberLabel.getFilters().remove(0);
            memberLabel.getFilters().remove(0);
        }
        // Both filters are optional. With neither supplied, every label matching the remaining
        // filters is returned.
        if(null!= inputDTO.getData().getMemberLabelIds()){
            memberLabel.in("id",inputDTO.getData().getMemberLabelIds());
        }
        if(null!= inputDTO.getData().getLabelName()){
            memberLabel.like("labelName", inputDTO.getData().getLabelName());
        }

        List<MemberLabel> details = memberLabelMapper.listForEntity(memberLabel);
        for (MemberLabel vo : details){
            // Each entity is copied into its own response object, and the list keeps the mapper's
            // order.
            responses.add(DeepCopier.copy(vo,MemberLabelDetailByIdsResponse.class));
        }

        return SoaUtil.resultSucess(responses);
    }

    @Override
    public OutputDTO<MemberUserDetailResponse> getMemberUserGetDetailById(InputDTO<MemberUserDetailRequest> inputDTO) {
        MemberUserDetailRequest data = inputDTO.getData();
        // The same label-type gate as getDetailById.
        if (null == data.getLabeType() || MemberLabelEnum.LABE_TYPE_1.getType() != data.getLabeType()){
            return SoaUtil.resultError("无效的会员标签类型", "-1", null);
        }
        AbstractQueryFilterParam ouser = new EQ(UUserPO.class, "ouser");
        ouser.eq("id", data.getUserId());
        UUserPO uUserPO = uUserMapper.get(ouser);
        if (null == uUserPO){
            return SoaUtil.resultError("该用户不存在", "-1", null);
        }

        String channelCode = data.getChannelCode();
        String sysChannel = getSysChannelByChannel(channelCode);

        UMemberLabelUserVO userVo = new UMemberLabelUserVO();
        userVo.setUserId(data.getUserId());
        userVo.setSysChannelCode(sysChannel);
        // No cache, state or deadline checks apply here, so closed or expired links are returned
        // as stored.
        List<UMemberLabelUserVO> detailList = uMemberLabelUserMapper.queryMemberLabelUserByUser(userVo);

        MemberUserDetailResponse responses = new MemberUserDetailResponse();
        // A user with no link gets a success with an empty response object, where getDetailById
        // returns an error.
        if (0 == detailList.size()){
            return SoaUtil.resultSucess(responses);
        }
        UMemberLabelUserVO detail = detailList.get(0);
        // The copied id is not replaced with the member label id, unlike getDetailById.
        responses = DeepCopier.copy(detail, MemberUserDetailResponse.class);

        return SoaUtil.resultSucess(responses);
    }

    /*
     * @Title: 获取内购会员有效期截止时间（通过标签详情）
     */
    private Date getEffectDeadline(MemberLabel label){

        Integer effectUnit = label.getEffectUnit();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Unit 1 adds days, unit 2 months and unit 3 years of effectTime to now; any other unit
        // adds nothing, so the deadline is the current moment. For example, unit 2 with effectTime
        // 6 gives six months from now.
        if (effectUnit == MemberLabelEnum.EFFECT_UNIT_1.getType())
        {
            calendar.add(Calendar.DATE,label.getEffectTime());
        }
        else if(effectUnit == MemberLabelEnum.EFFECT_UNIT_2.getType())
        {
            // Calendar month arithmetic clamps the day, so the 31st plus one month lands on the
            // last day of a shorter month.
            calendar.add(Calendar.MONTH,label.getEffectTime());
        }
        else if(effectUnit == MemberLabelEnum.EFFECT_UNIT_3.getType())
        {
            calendar.add(Calendar.YEAR,label.getEffectTime());
        }
        return calendar.getTime();
    }

    /*
     * @Title: 获取内购会员有效期截止时间（通过标签id）
     */
    private Date getEffectDeadline(Long memberLabelId){

        MemberLabelVO memberLabelVO = new MemberLabelVO();
        memberLabelVO.setId(memberLabelId);
        // The label is loaded by id and then the same unit rules as the MemberLabel overload are
        // applied.
        MemberLabel label = memberLabelMapper.getMemberLabelById(memberLabelId);
        Integer effectUnit = label.getEffectUnit();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (effectUnit == MemberLabelEnum.EFFECT_UNIT_1.getType())
        {
            calendar.add(Calendar.DATE,label.getEffectTime());
        }
        else if(effectUnit == MemberLabelEnum.EFFECT_UNIT_2.getType())
        {
            calendar.add(Calendar.MONTH,label.getEffectTime());
        }
        else if(effectUnit == MemberLabelEnum.EFFECT_UNIT_3.getType())
        {
            calendar.add(Calendar.YEAR,label.getEffectTime());
        }
        return calendar.getTime();
    }

    /**
     * 从内部渠道查询可用的会员标签
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<List<QueryMemberLabelResponse>> queryMemberLabel(InputDTO<QueryMemberLabelRequest> inputDTO) {

        QueryMemberLabelRequest param = inputDTO.getData();

        List<String> sysChannelCodes = null;
        List<String> channelServiceCodes = param.getChannelServiceCodes();
        if (null != channelServiceCodes && !channelServiceCodes.isEmpty()) {
            // Channel service codes are mapped to system channel codes through the facade.
            List<ChannelServiceDTO> list = sysChannelFacade.querySysChannels(channelServiceCodes);
            if (null != list && !list.isEmpty()) {
                sysChannelCodes = list.stream().map(ChannelServiceDTO::getChannelCode).collect(Collectors.toList());
            }
        }
        List<String> sysCodes = param.getSysCodes();
        // The request's own system channel codes are used only when mapping service codes gave
        // nothing; when the mapping succeeds they are ignored.
        if (null == sysChannelCodes || sysChannelCodes.isEmpty()) {
            sysChannelCodes = param.getSysChannelCodes();
        }
        // sysCodes is passed on unchanged, even when null or empty.
        List<MemberLabelVO> members = memberLabelMapper.queryMemberLabelBySyCodes(sysCodes, sysChannelCodes);
        if (null == members || 0 == members.size()) {
            // No matching label gives a successful empty list rather than an error.
            return SoaUtil.resultSucess(new ArrayList<>());
        }
        return SoaUtil.resultSucess(DeepCopier.copy(members, QueryMemberLabelResponse.class));
    }

    /**
     * 批量查询用户身份
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<List<QueryUsersMemberLabelResponse>> queryUsersMemberLabel(InputDTO<QueryUsersMemberLabelRequest> inputDTO) {
        QueryUsersMemberLabelRequest param = inputDTO.getData();

        // Channel resolution follows the same rules as queryMemberLabel: mapped service codes take
        // priority and the request's system channel codes are the fallback.
        List<String> sysChannelCodes = null;
        List<String> channelServiceCodes = param.getChannelServiceCodes();
        if (null != channelServiceCodes && !channelServiceCodes.isEmpty()) {
            List<ChannelServiceDTO> list = sysChannelFacade.querySysChannels(channelServiceCodes);
            if (null != list && !list.isEmpty()) {
                sysChannelCodes = list.stream().map(ChannelServiceDTO::getChannelCode).collect(Collectors.toList());
            }
        }
        List<String> sysCodes = param.getSysCodes();
        if (null == sysChannelCodes || sysChannelCodes.isEmpty()) {
            sysChannelCodes = param.getSysChannelCodes();
        }
        List<Long> userIds = param.getUserIds();
        // An empty user list returns before the label query, though the facade lookup above has
        // already run.
        if (null == userIds || userIds.isEmpty()) {
            return SoaUtil.resultSucess(new ArrayList<>());
        }
        List<UserMemberLabelVO> userMembers = memberLabelMapper.queryUsersMemberLabel(sysCodes, userIds, sysChannelCodes);
        if (null == userMembers || userMembers.isEmpty()) {
            return SoaUtil.resultSucess(new ArrayList<>());
        }
        // Rows without a userId are dropped. groupingBy builds a HashMap, so the result order
        // follows its key set, not the request's userIds.
        Map<Long, List<UserMemberLabelVO>> userMemberRefs = userMembers.stream().filter(m -> null != m.getUserId()).collect(Collectors.groupingBy(UserMemberLabelVO::getUserId));
        List<QueryUsersMemberLabelResponse> results = userMemberRefs.keySet().stream().map(userId -> {
            QueryUsersMemberLabelResponse resp = new QueryUsersMemberLabelResponse();
            resp.setUserId(userId);
            List<UserMemberLabelVO> list = userMemberRefs.get(userId);
            if (null != list && !list.isEmpty()) {
                // Rows with a null label id are removed. For example, user 7 with only a null-id
                // row still appears, with an empty label list.
                list = list.stream().filter(v -> null != v.getId()).collect(Collectors.toList());
                List<QueryUsersMemberLabelResponse.MemberLabelDTO> labels = DeepCopier.copy(list, QueryUsersMemberLabelResponse.MemberLabelDTO.class);
                resp.setMemberLabels(labels);
            }
            return resp;
        }).collect(Collectors.toList());
        return SoaUtil.resultSucess(results);
    }

    /**
     * 会员标签注册或续期
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<RegistOrRefreshMemberResponse> registOrRefreshMember(InputDTO<RegistOrRefreshMemberRequest> inputDTO) {
        RegistOrRefreshMemberResponse response = new RegistOrRefreshMemberResponse();
        RegistOrRefreshMemberRequest request = inputDTO.getData();
        String mobile = request.getMobile();
        // A null or whitespace-only mobile is rejected first.
        if (null == mobile || mobile.trim().isEmpty()) {
            return SoaUtil.resultError("手机号必填");
        }

        Long memberLabelId = request.getMemberLabelId();
        if (null == memberLabelId) {
            return SoaUtil.resultError("内购身份id必填");
        }
        // Both fields are optional and matter only when a link already exists; a new link ignores
        // them.
        Date effectDeadline = request.getEffectDeadline();
        Integer labelState = request.getLabelState();
        //user
        UUserPO uUserPO = uUserMapper.get(new Q(new String[]{"id"})
                .eq("mobile", AESUtil3.encrypt(mobile)));
        //label
        EntityQueryParam memberLabel = new EQ(MemberLabel.class, "memberLabel");
        // Here the preset EQ filters are kept, unlike in getMemberLabelDetail.
        memberLabel.eq("id", memberLabelId);
        MemberLabel label = memberLabelMapper.get(memberLabel);
        if (null == label) {
            return SoaUtil.resultError("内购身份无数据");
        }
        //注册
        if (null == uUserPO) {
            // Users are matched by AES-encrypted mobile, selecting only the id. When no user
            // matches, a new one is registered under the first channel service bound to the
            // label's system channel.
            UserRegisterMobileRegisterRequest userVO = new UserRegisterMobileRegisterRequest();
            String sysChannelCode = label.getSysChannelCode();
            List<ChannelServiceDTO> channelService = sysChannelFacade.queryChannelServices(sysChannelCode);
            if (null == channelService || channelService.isEmpty() || null == channelService.get(0).getChannelServiceCode()) {
                return SoaUtil.resultError("内购身份数据异常，请检查内购身份对应的渠道数据。");
            }
            userVO.setMobile(mobile);
            userVO.setChannelCode(channelService.get(0).getChannelServiceCode());

            // The remote registration returns the new user id. Only that id is set on the
            // placeholder, and it is the only field read later.
            UserRegisterMobileRegisterResponse regist = SoaSdk.invoke(userVO);
            Long id = regist.getId();
            uUserPO = new UUserPO();
            uUserPO.setId(id);
        }
        //判断是否注册
        UMemberLabelUserVO memberLabelUser = new UMemberLabelUserVO();
        memberLabelUser.setUserId(uUserPO.getId());
        memberLabelUser.setMemberLabelId(memberLabelId);
        // The link lookup matches on user and label with no channel filter.
        List<UMemberLabelUserVO> labelUserArr = uMemberLabelUserMapper.queryMemberLabelUserByUser(memberLabelUser);
        //已存在时更新
        if (null != labelUserArr && !labelUserArr.isEmpty()) {
            UMemberLabelUserVO labelUser = labelUserArr.get(0);
            // When neither the deadline nor the state is supplied, the existing link is returned
            // unchanged, with no write.
            if (null == effectDeadline && null == labelState) {
                return SoaUtil.resultSucess(response.copyFrom(labelUser));
            }
            //update
            Long id = labelUser.getId();
            // UF collects only the supplied fields, and the in-memory row mirrors them so the
            // response shows the new values without a re-read.
            UF uf = new UF();
            if (null != effectDeadline) {
                labelUser.setEffectDeadline(effectDeadline);
                uf.update("effectDeadline", effectDeadline);
            }
            if (null != labelState) {
                labelUser.setLabelState(labelState);
                uf.update("labelState", labelState);
            }
            // Fewer than one updated row is reported as a failure.
            int updateField = uMemberLabelUserMapper.updateField(uf.eq("id", id));
            if (updateField < 1) {
                return SoaUtil.resultError("内购身份更新失败");
            }
            return SoaUtil.resultSucess(response.copyFrom(labelUser));
        }

        // A new link ignores the request's deadline and state: the deadline comes from the label's
        // period, and the state is fixed to LABEL_STATE_1.
        effectDeadline = getEffectDeadline(label);

        MemberLabelUserVO uMemberLabelUserVO = new MemberLabelUserVO();
        uMemberLabelUserVO.setUserId(uUserPO.getId());
        uMemberLabelUserVO.setMemberLabelId(memberLabelId);
        uMemberLabelUserVO.setLabelState(MemberLabelEnum.LABEL_STATE_1.getType());
        uMemberLabelUserVO.setIsDeleted(0);
        // The label type is fixed to LABE_TYPE_1 whatever the label holds.
        uMemberLabelUserVO.setLabeType(MemberLabelEnum.LABE_TYPE_1.getType());
        uMemberLabelUserVO.setEffectDeadline(effectDeadline);
        uMemberLabelUserVO.setCreateTime(new Date());
        // After the insert, the member cache for this user is refreshed; the update branch above
        // returns without that refresh.
        uMemberLabelUserMapper.add(new InsertParam(uMemberLabelUserVO));

        //刷新会员缓存
        MemberContainer.refreshMemberCache(uUserPO.getId());

        return SoaUtil.resultSucess(response.copyFrom(uMemberLabelUserVO));
    }

    /**
     * Maps one channel service code to its system channel code. Blank input returns null, so
     * callers query links without a channel filter, and no active match throws
     * SimpleBusinessException.
     */
    private String getSysChannelByChannel(String channelServiceCode){
        if (null == channelServiceCode || channelServiceCode.trim().isEmpty()){
            return null;
        }
        List<String> channelServiceCodes = new ArrayList<>();
        channelServiceCodes.add(channelServiceCode);
        ChannelInfoApiQueryReq req = new ChannelInfoApiQueryReq();
        req.setChannelServiceCodes(channelServiceCodes);
        // Only services in state 1 are considered.
        req.setChannelServiceState(1);
        ChanneServiceQueryResp resp = channelInfoClient.queryChannelServiceInfo(req);
        if (null == resp || null == resp.getList() || resp.getList().isEmpty()){
            throw new SimpleBusinessException("渠道参数错误。");
        }
        // Only the first returned entry's channel code is used; any further matches are ignored.
        return resp.getList().get(0).getChannelCode();
    }
}
