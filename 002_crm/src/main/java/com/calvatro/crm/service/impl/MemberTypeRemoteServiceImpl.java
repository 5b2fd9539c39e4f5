/*
 * Serves member-type catalogues and member-institution lookups for the remote
 * MemberTypeRemoteService interface. listMemberType reads a per-company cache and, on a miss,
 * builds each member type with its levels from two service queries before storing the result back.
 * The two institution queries first resolve channel service codes to system channel codes through
 * SysChannelFacade, falling back to the channel codes in the request. They then ask
 * MemberTypeService for flat detail rows and regroup those rows by member type, and also by user
 * in the user variant, removing duplicate member types and levels along the way.
 */
package com.calvatro.crm.service.impl;

import com.jzt.jk.channel.model.dto.channelinfo.ChannelServiceDTO;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.cache.BaseProxy;
import com.calvatro.crm.business.facade.channel.SysChannelFacade;
import com.calvatro.crm.business.service.user.MemberTypeService;
import com.calvatro.crm.business.service.user.UcMembershipLevelService;
import com.calvatro.crm.model.user.dto.MemberTypeDTO;
import com.calvatro.crm.model.user.vo.MemberInstitutionDetailVO;
import com.calvatro.crm.model.user.vo.MemberTypeVO;
import com.calvatro.crm.model.user.vo.UcMembershipLevelVO;
import com.calvatro.crm.model.user.vo.UserInstitutionDetailVO;
import com.calvatro.crm.model.util.CacheEnum;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.soa.annotation.SoaServiceRegister;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ody.soa.crm.MemberTypeRemoteService;
import ody.soa.crm.request.MemberTypeListMemberTypeRequest;
import ody.soa.crm.request.QueryMemberInstitutionRequest;
import ody.soa.crm.request.QueryUsersMemberInstitutionRequest;
import ody.soa.crm.response.MemberTypeListMemberTypeResponse;
import ody.soa.crm.response.QueryMemberInstitutionResponse;
import ody.soa.crm.response.QueryUsersMemberInstitutionResponse;
import ody.soa.crm.response.QueryUsersMemberInstitutionResponse.MemberInstitutionDTO;
import ody.soa.crm.response.QueryUsersMemberInstitutionResponse.MemberLevelDTO;
import ody.soa.util.DeepCopier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@SoaServiceRegister(
        interfaceClass = MemberTypeRemoteService.class
)
public class MemberTypeRemoteServiceImpl implements MemberTypeRemoteService {
    @Autowired
    private MemberTypeService memberTypeService;
    @Autowired
    private UcMembershipLevelService ucMembershipLevelService;
    /**
     * Cache proxy whose entries are addressed by company id plus a cache key; listMemberType is
     * its only user in this class.
     */
    @Autowired
    private BaseProxy baseProxy;
    /**
     * Resolves channel service codes into system channel codes for both institution queries.
     */
    @Autowired
    private SysChannelFacade sysChannelFacade;

    public MemberTypeRemoteServiceImpl() {
    }

    public OutputDTO<List<MemberTypeListMemberTypeResponse>> listMemberType(InputDTO<MemberTypeListMemberTypeRequest> inputDTO) {
        // The cache key is the same for every request, so the request payload plays no part in the
        // result; entries differ only by the company id from SystemContext.
        String cacheKey = CacheEnum.MEMBER_TYPE.getContent();
        List<MemberTypeDTO> list = (List)this.baseProxy.getByCompanyId(SystemContext.getCompanyId().toString(), cacheKey);
        // Only null counts as a miss, so an empty list read back from the cache is returned as it
        // is.
        if (list == null) {
            List<MemberTypeVO> memberTypeList = this.memberTypeService.list(new Q(new String[]{"name", "type"}));
            List<Integer> memberTypes = memberTypeList.stream().map(MemberTypeVO::getType).collect(Collectors.toList());
            List<UcMembershipLevelVO> memberLevelList = this.ucMembershipLevelService.list(new Q(new String[]{"id", "levelName", "memberType"}).in("memberType", memberTypes));
            // Groups levels by memberType, so a type with no level rows gets null from the map and
            // its memberLevelList stays null rather than empty.
            Map<Integer, List<UcMembershipLevelVO>> memberLevelMap = memberLevelList.stream().collect(Collectors.groupingBy(UcMembershipLevelVO::getMemberType));
            list = memberTypeList.stream().map((i) -> {
                MemberTypeDTO result = new MemberTypeDTO();
                result.setMemberType(i.getType());
                result.setMemberTypeName(i.getName());
                result.setMemberLevelList(memberLevelMap.get(i.getType()));
                return result;
            }).collect(Collectors.toList());
            // Stores the freshly built list under the company id, so later calls for the same
            // company skip both service queries.
            this.baseProxy.putByCompanyId(SystemContext.getCompanyId().toString(), cacheKey, list);
        }

        return SoaUtil.resultSucess(DeepCopier.copy(list, MemberTypeListMemberTypeResponse.class));
    }

    public OutputDTO<List<QueryMemberInstitutionResponse>> queryMemberInstitution(InputDTO<QueryMemberInstitutionRequest> inputDTO) {
        QueryMemberInstitutionRequest data = inputDTO.getData();
        List<String> sysChannelCodes = null;
        // Channel service codes, when sent and resolvable, take precedence over the request's
        // sysChannelCodes; for example, codes that resolve to no channels leave sysChannelCodes
        // null here.
        List<String> channelServiceCodes = data.getChannelServiceCodes();
        if (null != channelServiceCodes && !channelServiceCodes.isEmpty()) {
            List<ChannelServiceDTO> list = this.sysChannelFacade.querySysChannels(channelServiceCodes);
            if (null != list && !list.isEmpty()) {
                sysChannelCodes = list.stream().map(ChannelServiceDTO::getChannelCode).collect(Collectors.toList());
            }
        }

        List<String> sysCodes = data.getSysCodes();
        // Reached with null whenever no service codes were sent or none resolved; the request's
        // own sysChannelCodes, which may also be null, are then passed on unchanged.
        if (null == sysChannelCodes || sysChannelCodes.isEmpty()) {
            sysChannelCodes = data.getSysChannelCodes();
        }

        List<MemberInstitutionDetailVO> list = this.memberTypeService.queryMemberInstitutionOfMallSys(sysCodes, sysChannelCodes);
        if (null != list && !list.isEmpty()) {
            // Keeps one detail row per member type id for the header fields; when an id repeats,
            // the later row in list order replaces the earlier one.
            Map<Long, MemberInstitutionDetailVO> memberRef = list.stream().collect(Collectors.toMap(MemberInstitutionDetailVO::getMemberTypeId, (d) -> {
                return d;
            }, (n, o) -> {
                return o;
            }));
            // Collects every row's level under its member type id, so a type spread over three
            // rows gets three level entries before deduplication.
            Map<Long, List<MemberLevelDTO>> institutionRef = list.stream().filter((d) -> {
                return null != d.getMemberTypeId();
            }).collect(Collectors.groupingBy(MemberInstitutionDetailVO::getMemberTypeId, Collectors.mapping((d) -> {
                MemberLevelDTO level = new MemberLevelDTO();
                level.setLevelId(d.getLevelId());
                level.setLevelName(d.getLevelName());
                return level;
            }, Collectors.toList())));
            // Result order follows the key iteration order of the HashMap built by toMap, not the
            // order in which the service returned rows.
            List<QueryMemberInstitutionResponse> results = memberRef.keySet().stream().map((memberTypeId) -> {
                MemberInstitutionDetailVO memberInstitutionDetailVO = memberRef.get(memberTypeId);
                QueryMemberInstitutionResponse resp = new QueryMemberInstitutionResponse();
                resp.setMemberType(memberInstitutionDetailVO.getMemberType());
                resp.setMemberTypeId(memberInstitutionDetailVO.getMemberTypeId());
                resp.setMemberTypeName(memberInstitutionDetailVO.getMemberTypeName());
                List<MemberLevelDTO> levels = institutionRef.get(memberTypeId);
                if (levels != null && !levels.isEmpty()) {
                    // Removes repeated level ids and keeps the first occurrence, so levels [L1,
                    // L2, L1] become two entries in map-value order.
                    Collection<MemberLevelDTO> dedupLevels = levels.stream().collect(Collectors.toMap(MemberLevelDTO::getLevelId, (l) -> {
                        return l;
                    }, (n, o) -> {
                        return n;
                    })).values();
                    levels = new ArrayList();
                    levels.addAll(dedupLevels);
                }

                // A type with no grouped levels gets null as its level list.
                resp.setLevels(levels);
                return resp;
            }).collect(Collectors.toList());
            return SoaUtil.resultSucess(results);
        } else {
            // No matching rows gives a success result with an empty list rather than null.
            return SoaUtil.resultSucess(new ArrayList());
        }
    }

    public OutputDTO<List<QueryUsersMemberInstitutionResponse>> queryUsersMemberInstitution(InputDTO<QueryUsersMemberInstitutionRequest> inputDTO) {
        QueryUsersMemberInstitutionRequest data = inputDTO.getData();
        List<String> sysChannelCodes = null;
        List<String> channelServiceCodes = data.getChannelServiceCodes();
        if (null != channelServiceCodes && !channelServiceCodes.isEmpty()) {
            List<ChannelServiceDTO> list = this.sysChannelFacade.querySysChannels(channelServiceCodes);
            if (null != list && !list.isEmpty()) {
                sysChannelCodes = list.stream().map(ChannelServiceDTO::getChannelCode).collect(Collectors.toList());
            }
        }

        List<String> sysCodes = data.getSysCodes();
        if (null == sysChannelCodes || sysChannelCodes.isEmpty()) {
            sysChannelCodes = data.getSysChannelCodes();
        }

        // Without user ids no service query is made, and the result is an empty list.
        List<Long> userIds = data.getUserIds();
        if (null != userIds && !userIds.isEmpty()) {
            List<UserInstitutionDetailVO> list = this.memberTypeService.queryUserInstitution(userIds, sysCodes, sysChannelCodes);
            if (null != list && !list.isEmpty()) {
                // Groups rows by userId, producing one response for each distinct user that
                // appears in the rows.
                Map<Long, List<UserInstitutionDetailVO>> userRef = list.stream().collect(Collectors.groupingBy(UserInstitutionDetailVO::getUserId));
                List<QueryUsersMemberInstitutionResponse> results = userRef.keySet().stream().map((userId) -> {
                    List<UserInstitutionDetailVO> details = userRef.get(userId);
                    if (details != null && !details.isEmpty()) {
                        // Keeps one row per member type for this user, the first in list order;
                        // because levels are grouped from these rows afterwards, each member type
                        // ends up with the level of that single row.
                        Map<Long, UserInstitutionDetailVO> dedupMembers = details.stream().filter((d) -> {
                            return d.getMemberTypeId() != null;
                        }).collect(Collectors.toMap(UserInstitutionDetailVO::getMemberTypeId, (m) -> {
                            return m;
                        }, (n, o) -> {
                            return n;
                        }));
                        // When every row lacks a member type id, the map is empty and details stay
                        // as they were; the filters below then drop those rows, leaving an empty
                        // members list.
                        if (null != dedupMembers && !dedupMembers.isEmpty()) {
                            Collection<UserInstitutionDetailVO> values = dedupMembers.values();
                            details = new ArrayList();
                            details.addAll(values);
                        }

                        Map<Long, List<MemberLevelDTO>> institutionRef = details.stream().filter((d) -> {
                            return null != d.getMemberTypeId();
                        }).collect(Collectors.groupingBy(UserInstitutionDetailVO::getMemberTypeId, Collectors.mapping((d) -> {
                            MemberLevelDTO level = new MemberLevelDTO();
                            level.setLevelId(d.getLevelId());
                            level.setLevelName(d.getLevelName());
                            return level;
                        }, Collectors.toList())));
                        QueryUsersMemberInstitutionResponse resp = new QueryUsersMemberInstitutionResponse();
                        resp.setUserId(userId);
                        // Builds one MemberInstitutionDTO per remaining row, which after the
                        // deduplication above means one per member type.
                        List<MemberInstitutionDTO> members = details.stream().filter((d) -> {
                            return null != d.getMemberTypeId();
                        }).map((d) -> {
                            MemberInstitutionDTO in = new MemberInstitutionDTO();
                            in.setMemberType(d.getMemberType());
                            in.setMemberTypeId(d.getMemberTypeId());
                            in.setMemberTypeName(d.getMemberTypeName());
                            List<MemberLevelDTO> levels = institutionRef.get(d.getMemberTypeId());
                            if (levels != null && !levels.isEmpty()) {
                                // Applies the same first-wins deduplication by level id as
                                // queryMemberInstitution.
                                Collection<MemberLevelDTO> dedupLevels = levels.stream().collect(Collectors.toMap(MemberLevelDTO::getLevelId, (l) -> {
                                    return l;
                                }, (n, o) -> {
                                    return n;
                                })).values();
                                levels = new ArrayList();
                                if (dedupLevels != null) {
                                    levels.addAll(dedupLevels);
                                }
                            }

                            in.setLevels(levels);
                            return in;
                        }).collect(Collectors.toList());
                        resp.setMembers(members);
                        return resp;
                    } else {
                        return null;
                    }
                }).collect(Collectors.toList());
                // The list holds one response per user, in HashMap key order.
                return SoaUtil.resultSucess(results);
            } else {
                return SoaUtil.resultSucess(new ArrayList());
            }
        } else {
            return SoaUtil.resultSucess(new ArrayList());
        }
    }
}
