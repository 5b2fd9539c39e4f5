/*
 * Exposes customer lookups as an SOA service: each method copies the request into a UserDTO or
 * UserVO, resolves which channel codes to search, and delegates the query to UUserIdentityManage
 * before copying the result into the matching response type. Channel codes come from
 * deduplicateChannelCodes, which falls back to the domain's channel code when none is given.
 * getDetail and getChannelUserDetail then use two channelInfoClient calls to swap those codes for
 * every service channel under the same main channel. getMallSysUserDetail maps the codes through
 * the channel mapper instead. Only getDetail caches its answer in Redis, under a key built from
 * the user id, the joined channel codes and the system code.
 */
package com.calvatro.crm.service.impl;

import com.jzt.jk.channel.api.channelinfo.ChannelInfoClient;
import com.jzt.jk.channel.model.dto.channelinfo.ChanneServiceQueryResp;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelInfoApiQueryReq;
import com.jzt.jk.channel.model.dto.channelinfo.ChannelServiceDTO;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.RedisCacheProxy;
import com.calvatro.common.exception.SimpleBusinessException;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.service.user.UUserIdentityManage;
import com.calvatro.crm.model.user.dto.MemberDetailDTO;
import com.calvatro.crm.model.user.dto.UserDTO;
import com.calvatro.crm.model.user.vo.UserVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.generalcache.GeneralCacheBuilder;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.client.api.DomainContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ody.soa.crm.UserRemoteService;
import ody.soa.crm.request.GetChannelUserDetailRequest;
import ody.soa.crm.request.GetMallSysUserDetailRequest;
import ody.soa.crm.request.GetMemberDetailRequest;
import ody.soa.crm.request.GetServiceChannelUserDetailRequest;
import ody.soa.crm.request.UserGetDetailRequest;
import ody.soa.crm.request.UserGetUserTypeRequest;
import ody.soa.crm.request.UserListDetailRequest;
import ody.soa.crm.request.UserListUserRequest;
import ody.soa.crm.response.GetChannelUserDetailResponse;
import ody.soa.crm.response.GetMallSysUserDetailResponse;
import ody.soa.crm.response.GetMemberDetailResponse;
import ody.soa.crm.response.GetServiceChannelUserDetailResponse;
import ody.soa.crm.response.UserGetDetailResponse;
import ody.soa.crm.response.UserGetUserTypeResponse;
import ody.soa.crm.response.UserListDetailResponse;
import ody.soa.crm.response.UserListUserResponse;
import ody.soa.util.DeepCopier;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SoaServiceRegister(interfaceClass = UserRemoteService.class)
public class UserRemoteServiceImpl implements UserRemoteService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Format for getDetail's cache key, filled with the user id, the channel codes joined by "|"
     * and the sysCode; userId 42, channels [A, B] and sysCode S give
     * "UserRemoteService:getDetail_42:A|B:S".
     */
    private static final String userDetailKey = "UserRemoteService:getDetail_%d:%s:%s";

    @Autowired
    private UUserIdentityManage uUserIdentityManage;

    @Autowired
    private UUserChannelMapper userChannelMapper;

    @Autowired
    ChannelInfoClient channelInfoClient;

    @Autowired
    RedisCacheProxy proxy;

    /**
     * 根据用户id批量查詢用户信息
     *
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<List<UserListDetailResponse>> listDetail(InputDTO<UserListDetailRequest> inputDTO) {

        // The request is copied into a UserDTO so the manager's query filters can be used; the DTO
        // list it returns is deep-copied into response objects.
        List<UserDTO> list = uUserIdentityManage.listDetail(inputDTO.getData().copyTo(new UserDTO()));

        return SoaUtil.resultSucess(DeepCopier.copy(list, UserListDetailResponse.class));
    }

    /**
     * 根据userId查询客户信息
     *
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<UserGetDetailResponse> getDetail(InputDTO<UserGetDetailRequest> inputDTO) {
        // Works on a copy of the request, so the channel and id fields changed below do not touch
        // the caller's object.
        UserDTO data = inputDTO.getData().copyTo(new UserDTO());

        // Clearing the channel code makes deduplicateChannelCodes use DomainContainer's channel
        // code together with the request's channelCodes, rather than the request's own
        // channelCode.
        data.setChannelCode(null);
        // The manager's listDetail queries by an id list, so the single userId is wrapped in a
        // one-element list.
        data.setUserIdList(Collections.singletonList(data.getUserId()));

        // 由服务渠道查出所属主渠道，再取该主渠道下的全部服务渠道用于查询用户
        List<String> deduplicate = deduplicateChannelCodes(data.getChannelCode(), data.getChannelCodes());

        // First lookup: finds the service channels matching the codes, with state 0, and takes the
        // main channel code of the first match.
        ChannelInfoApiQueryReq channelInfoApiQueryReq = new ChannelInfoApiQueryReq();
        channelInfoApiQueryReq.setChannelServiceCodes(deduplicate);
        channelInfoApiQueryReq.setChannelServiceState(0);
        ChanneServiceQueryResp channelServiceQueryResp = channelInfoClient.queryChannelServiceInfo(channelInfoApiQueryReq);
        if (null != channelServiceQueryResp && null != channelServiceQueryResp.getList() && !channelServiceQueryResp.getList().isEmpty()) {
            String channel = channelServiceQueryResp.getList().get(0).getChannelCode();
            // Second lookup: lists every state-0 service channel under that main channel, so the
            // user is searched across all sibling service channels. If either lookup returns
            // nothing, the deduplicated codes are kept as they are.
            channelInfoApiQueryReq = new ChannelInfoApiQueryReq();
            channelInfoApiQueryReq.setChannelCodes(new ArrayList<String>() {{
                add(channel);
            }});
            channelInfoApiQueryReq.setChannelServiceState(0);
            channelServiceQueryResp = channelInfoClient.queryChannelServiceInfo(channelInfoApiQueryReq);
            if (null != channelServiceQueryResp && null != channelServiceQueryResp.getList() && !channelServiceQueryResp.getList().isEmpty()) {
                Set<String> tempSet = channelServiceQueryResp.getList().stream().map(ChannelServiceDTO::getChannelServiceCode).collect(Collectors.toSet());
                deduplicate = new ArrayList<String>() {{
                    addAll(tempSet);
                }};
            }
        }

        // The expanded codes go back into the DTO so that the manager's query filters on them.
        data.setChannelCodes(deduplicate);
        String sysCode = data.getSysCode();
        List<Long> userIdList = data.getUserIdList();

        if (CollectionUtils.isEmpty(userIdList)) {
            return SoaUtil.resultSucess(null);
        }
        Long userId = data.getUserId();
        // The joined channel list is part of the key, so the same user looked up under different
        // channel sets gets separate cache entries.
        String channels = StringUtils.join(deduplicate, "|");
        String cacheKey = String.format(userDetailKey, userId, channels, sysCode);
        GeneralCacheBuilder cache = GeneralCacheBuilder.newBuilder();
        cache.setRedis(proxy);
        UserDTO cachedUser = null;
        // A failed cache read is only logged and treated as a miss, so the database lookup still
        // answers.
        try {
            cachedUser = cache.get(cacheKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        if (null == cachedUser) {
            // On a miss the first row of the query is returned. Only a non-empty result is cached
            // (duration argument 2), so a user who is not found is queried again on every call.
            List<UserDTO> list = uUserIdentityManage.listDetail(data);
            if (null != list && !list.isEmpty()) {
                UserDTO userDTO = list.get(0);
                cache.put(cacheKey, userDTO, 2);
                return new UserGetDetailResponse().copyFrom(userDTO).toOutputDTO();
            } else {
                return SoaUtil.resultSucess(null);
            }
        }

        return new UserGetDetailResponse().copyFrom(cachedUser).toOutputDTO();
    }

    /**
     * 根据userId查询用户userType
     *
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<UserGetUserTypeResponse> getUserType(InputDTO<UserGetUserTypeRequest> inputDTO) {
        // A missing userId is rejected with business error "120000" before the manager is called.
        UserVO userVO = inputDTO.getData().copyTo(new UserVO());
        if (userVO.getUserId() == null){
            throw OdyExceptionFactory.businessException("120000");
        }
        userVO = uUserIdentityManage.getUserType(userVO);
        return new UserGetUserTypeResponse().copyFrom(userVO).toOutputDTO();
    }

    /**
     * 列表查询用户信息
     * @param inputDTO
     * @return
     */
    @Override
    public OutputDTO<PageResponse<UserListUserResponse>> listUser(InputDTO<UserListUserRequest> inputDTO) {
        // The manager pages the query; its list and total are copied into a PageResponse of
        // UserListUserResponse items.
        PageResult<UserVO> result = uUserIdentityManage.listUser(inputDTO.getData().copyTo(new UserDTO()));
        return new PageResponse<>(result.getListObj(), UserListUserResponse.class)
                .withTotal(result.getTotal()).toOutputDTO();
    }

    /**
     * Merges the single code with the list into a HashSet, dropping duplicates and nulls, so the
     * order of the result is not defined. When channelCode is null the domain's channel code is
     * used; for example null, domain "C1" and [C1, null, C2] give C1 and C2 in some order. With no
     * code anywhere the list is empty.
     */
    private List<String> deduplicateChannelCodes(String channelCode, List<String> channelCodes) {
        if (null == channelCode){
            channelCode = DomainContainer.getChannelCode();
        }
        List<String> res = new ArrayList<>();
        Set<String> deduplicate = new HashSet<>();
        if (null == channelCodes){
            channelCodes = new ArrayList<>();
        }
        deduplicate.add(channelCode);
        deduplicate.addAll(channelCodes);
        deduplicate = deduplicate.stream().filter(e -> null != e).collect(Collectors.toSet());
        res.addAll(deduplicate);
        return res;
    }

    /**
     * 根据渠道编号信息获取实际应该查询的渠道编号列表
     * @param channelCode
     * @param channelCodes
     * @return
     */
    private List<String> getChannelCodes(String channelCode, List<String> channelCodes) {
        if (null == channelCode){
            channelCode = DomainContainer.getChannelCode();
        }
        List<String> res = new ArrayList<>();
        Set<String> deduplicate = new HashSet<>();
        if (null == channelCodes){
            channelCodes = new ArrayList<>();
        }
        deduplicate.add(channelCode);
        deduplicate.addAll(channelCodes);
        deduplicate = deduplicate.stream().filter(e -> null != e).collect(Collectors.toSet());
        if (null != deduplicate && deduplicate.size() == 1){
            ArrayList<String> temp = new ArrayList<>();
            temp.addAll(deduplicate);
            List<String> channels = userChannelMapper.getChannelCodesOfMallSysFromChannelCode(temp.get(0));
            res.addAll(channels);
            return res;
        }
        res.addAll(deduplicate);
        return res;
    }

    @Override
    public OutputDTO<List<GetServiceChannelUserDetailResponse>> getServiceChannelUserDetail(InputDTO<GetServiceChannelUserDetailRequest> inputDTO) {
        // Unlike getChannelUserDetail, this method searches the deduplicated codes directly,
        // without expanding them to sibling service channels, and returns every match as a list.
        UserDTO user = inputDTO.getData().copyTo(new UserDTO());

        String channelCode = user.getChannelCode();
        List<String> channelCodes = user.getChannelCodes();
        List<String> deduplicate = deduplicateChannelCodes(channelCode,channelCodes);

        Long userId = user.getUserId();
        // With no userId the anonymous user records for the channels are returned instead of a
        // specific user's.
        if (null == userId){
            List<UserDTO> anonymousUserDetail = uUserIdentityManage.getAnonymousUserDetail(deduplicate);
            if (null == anonymousUserDetail || anonymousUserDetail.isEmpty()){
                // An empty lookup becomes a list holding one blank UserDTO, so callers always
                // receive at least one element.
                anonymousUserDetail = new ArrayList<UserDTO>(){{add(new UserDTO());}};
            }
            List<GetServiceChannelUserDetailResponse> list = anonymousUserDetail.stream().map(e -> {
                GetServiceChannelUserDetailResponse resp = new GetServiceChannelUserDetailResponse();
                resp.copyFrom(e);
                return resp;
            }).collect(Collectors.toList());
            return SoaUtil.resultSucess(list);
        }else {
            List<UserDTO> userDetailByChannel = uUserIdentityManage.getUserDetailByChannel(userId, deduplicate);
            if (null == userDetailByChannel || userDetailByChannel.isEmpty()) {
                userDetailByChannel = new ArrayList<UserDTO>(){{add(new UserDTO());}};
            }
            List<GetServiceChannelUserDetailResponse> list = userDetailByChannel.stream().map(e -> {
                GetServiceChannelUserDetailResponse resp = new GetServiceChannelUserDetailResponse();
                resp.copyFrom(e);
                return resp;
            }).collect(Collectors.toList());
            return SoaUtil.resultSucess(list);
        }
    }

    @Override
    public OutputDTO<GetChannelUserDetailResponse> getChannelUserDetail(InputDTO<GetChannelUserDetailRequest> inputDTO) {
        UserDTO user = inputDTO.getData().copyTo(new UserDTO());

        String channelCode = user.getChannelCode();
        List<String> channelCodes = user.getChannelCodes();
        List<String> deduplicate = deduplicateChannelCodes(channelCode,channelCodes);

        Long userId = user.getUserId();
        // Uses the same two-step expansion as getDetail: the codes are replaced by all state-0
        // service channels under the main channel of the first match, or left unchanged if either
        // lookup is empty.
        ChannelInfoApiQueryReq channelInfoApiQueryReq = new ChannelInfoApiQueryReq();
        channelInfoApiQueryReq.setChannelServiceCodes(deduplicate);
        channelInfoApiQueryReq.setChannelServiceState(0);
        ChanneServiceQueryResp channelServiceQueryResp = channelInfoClient.queryChannelServiceInfo(channelInfoApiQueryReq);
        if (null != channelServiceQueryResp && null != channelServiceQueryResp.getList() && !channelServiceQueryResp.getList().isEmpty()) {
            String channel = channelServiceQueryResp.getList().get(0).getChannelCode();
            channelInfoApiQueryReq = new ChannelInfoApiQueryReq();
            channelInfoApiQueryReq.setChannelCodes(new ArrayList<String>() {{
                add(channel);
            }});
            channelInfoApiQueryReq.setChannelServiceState(0);
            channelServiceQueryResp = channelInfoClient.queryChannelServiceInfo(channelInfoApiQueryReq);
            if (null != channelServiceQueryResp && null != channelServiceQueryResp.getList() && !channelServiceQueryResp.getList().isEmpty()) {
                Set<String> tempSet = channelServiceQueryResp.getList().stream().map(ChannelServiceDTO::getChannelServiceCode).collect(Collectors.toSet());
                deduplicate = new ArrayList<String>() {{
                    addAll(tempSet);
                }};
            }
        }
        // Both branches reduce the matches to one record through getUserChannel, which picks the
        // lowest id or a blank UserDTO.
        if (null == userId){
            List<UserDTO> anonymousUserDetail = uUserIdentityManage.getAnonymousUserDetail(deduplicate);
            UserDTO userChannel = getUserChannel(anonymousUserDetail);
            GetChannelUserDetailResponse result = new GetChannelUserDetailResponse();
            result.copyFrom(userChannel);
            return SoaUtil.resultSucess(result);
        }
        List<UserDTO> userDetailByChannel = uUserIdentityManage.getUserDetailByChannel(userId, deduplicate);
        UserDTO userChannel = getUserChannel(userDetailByChannel);
        GetChannelUserDetailResponse result = new GetChannelUserDetailResponse();
        result.copyFrom(userChannel);
        return SoaUtil.resultSucess(result);
    }

    @Override
    public OutputDTO<GetMallSysUserDetailResponse> getMallSysUserDetail(InputDTO<GetMallSysUserDetailRequest> inputDTO) {
        UserDTO user = inputDTO.getData().copyTo(new UserDTO());

        String channelCode = user.getChannelCode();
        List<String> channelCodes = user.getChannelCodes();
        List<String> deduplicate = deduplicateChannelCodes(channelCode,channelCodes);

        Long userId = user.getUserId();
        // Only the first deduplicated code is passed to the mapper, which returns the channel
        // codes used in place of the whole list. Because that list comes from a HashSet, with
        // several input codes which one is first is not fixed.
        if (null != deduplicate && !deduplicate.isEmpty()){
            List<String> channels = userChannelMapper.getChannelCodesOfMallSysFromChannelCode(deduplicate.get(0));
            deduplicate = new ArrayList<String>(){{addAll(channels);}};
        }
        if (null == userId){
            List<UserDTO> anonymousUserDetail = uUserIdentityManage.getAnonymousUserDetail(deduplicate);
            // This takes the first element directly, with a blank UserDTO when the lookup is empty.
            if (null == anonymousUserDetail || anonymousUserDetail.isEmpty()){
                anonymousUserDetail = new ArrayList<UserDTO>(){{add(new UserDTO());}};
            }
            UserDTO userChannel = anonymousUserDetail.get(0);
            GetMallSysUserDetailResponse result = new GetMallSysUserDetailResponse();
            result.copyFrom(userChannel);
            return SoaUtil.resultSucess(result);
        }
        // For a known user, getUserChannel picks the record with the lowest id, whereas the
        // anonymous branch above takes the first element in the order the manager returns.
        List<UserDTO> userDetailByChannel = uUserIdentityManage.getUserDetailByChannel(userId, deduplicate);
        UserDTO userChannel = getUserChannel(userDetailByChannel);
        GetMallSysUserDetailResponse result = new GetMallSysUserDetailResponse();
        result.copyFrom(userChannel);
        return SoaUtil.resultSucess(result);
    }

    /**
     * Sorts the records by id ascending and returns the first, so with ids 7, 3 and 9 the record
     * with id 3 is chosen. An empty list yields a new blank UserDTO instead of null.
     */
    private UserDTO getUserChannel(List<UserDTO> list) {
        List<UserDTO> sorted = list.stream().sorted(Comparator.comparing(UserDTO::getId)).collect(Collectors.toList());
        if (null != sorted && !sorted.isEmpty()){
            return sorted.get(0);
        }
        return new UserDTO();
    }

    @Override
    public OutputDTO<GetMemberDetailResponse> getMemberDetail(InputDTO<GetMemberDetailRequest> inputDTO) {
        GetMemberDetailResponse resp = new GetMemberDetailResponse();
        GetMemberDetailRequest request = inputDTO.getData();
        String channelCode = request.getChannelCode();
        // Channel code and user id are both checked before the lookup; a blank or whitespace-only
        // channel code counts as missing.
        if (null == channelCode || channelCode.trim().isEmpty()){
            throw new SimpleBusinessException("渠道为必填参数");
        }
        Long userId = request.getUserId();
        if (null == userId){
            throw new SimpleBusinessException("用户id为必填参数");
        }
        // Unlike the other lookups, this one passes the single channel code as given, with no
        // deduplication, domain fallback or channel expansion.
        MemberDetailDTO memberDetail = uUserIdentityManage.getMemberDetail(userId,channelCode);
        resp.copyFrom(memberDetail);
        return SoaUtil.resultSucess(resp);
    }

}
