/*
 * Manages the link between users and member labels: paged listing, detail lookup, counting,
 * editing, enabling or disabling, and adding users to a label by mobile number. Mobile and
 * user-name filters are encrypted with AESUtil3 before they reach the mapper, and the mobile read
 * back from the user table is decrypted. Edits first read the stored row through detail and fill
 * any field the caller left null from it, then stamp update audit data from UserContainer. Adding
 * by mobile either reuses an existing user or registers one through SoaSdk, then inserts the link
 * row built by buildAddRequest.
 */
package com.calvatro.crm.business.service.memberLabel.impl;

import com.calvatro.crm.business.mapper.ouser.MemberLabelMapper;
import com.calvatro.crm.business.mapper.ouser.UMemberLabelUserMapper;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.mapper.user.UUserChannelMapper;
import com.calvatro.crm.business.service.memberLabel.UMemberLabelUserService;
import com.calvatro.crm.model.memberLabel.dto.UMemberLabelUserDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabel;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelUserVO;
import com.calvatro.crm.model.memberLabel.vo.UMemberLabelUserVO;
import com.calvatro.crm.model.user.po.UUserPO;
import com.calvatro.crm.model.user.vo.UUserIdentityVO;
import com.calvatro.crm.model.util.MemberLabelEnum;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.client.api.UserContainer;

import java.util.Date;
import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.ouser.request.UserRegisterMobileRegisterRequest;
import ody.soa.ouser.response.UserRegisterMobileRegisterResponse;
import ody.soa.util.AESUtil3;
import ody.soa.util.DeepCopier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UMemberLabelUserServiceImpl implements UMemberLabelUserService {
    @Autowired
    private UMemberLabelUserMapper mapper;
    @Autowired
    private  MemberLabelMapper memberLabelMapper;
    @Autowired
    private UUserChannelMapper uUserChannelMapper;
    @Autowired
    private UUserMapper uUserMapper;

    /**
     * Mutates req: it fills defaults of 10 items and page 1, and replaces a non-empty mobile and
     * userName with their encrypted forms, so a caller reusing req afterwards sees the encrypted
     * values. The count runs first, and a count of 0 returns a PageVO with no total or list set,
     * skipping the list query.
     */
    @Override
    public PageVO<UMemberLabelUserDTO> listPage(UMemberLabelUserVO req){
        PageVO<UMemberLabelUserDTO> page = new PageVO<>();
        //设置默认页大小
        if(null == req.getItemsPerPage()){
            req.setItemsPerPage(10);
        }
        //设置默认页号
        if(null == req.getCurrentPage()) {
            req.setCurrentPage(1);
        }
        if(null!=req.getMobile() && !req.getMobile().equals("")){
            String mobile =AESUtil3.encrypt(req.getMobile());
            req.setMobile(mobile);
        }
        if(null!=req.getUserName() && !req.getUserName().equals("")){
            String userName = AESUtil3.encrypt(req.getUserName());
            req.setUserName(userName);
        }
        Integer count = mapper.countListPage(req);
        if(count == 0) {
            return page;
        }
        List<UMemberLabelUserDTO> list = mapper.queryListPage(req);
        page.setTotal(count);
        page.setList(list);
        return page;

    }

    /**
     * Loads the link row by id, reads only the mobile column of the user with that row's userId,
     * and returns a copy of the row carrying the decrypted mobile; edit uses this result as the
     * stored values.
     */
    @Override
    public UMemberLabelUserVO detail(UMemberLabelUserVO args) {
        EntityQueryParam memberLabelUser = new EQ(MemberLabelUserVO.class, "uMemberLabelUser");
        // Takes the first two entries off the new query's filter list before the id condition is
        // added; the other EQ queries in this class do the same, and getMemberByUserId does it
        // only when at least two are present.
        memberLabelUser.getFilters().remove(0);
        memberLabelUser.getFilters().remove(0);
        memberLabelUser.eq("id",args.getId());
        MemberLabelUserVO detail = mapper.get(memberLabelUser);
        // 通过userId查询会员表查询手机号码
        UUserPO uUserPO =uUserMapper.get(new Q("mobile".split(",")).eq("id", detail.getUserId()));
        UMemberLabelUserVO copy = DeepCopier.copy(detail, UMemberLabelUserVO.class);
        copy.setMobile(AESUtil3.decrypt(uUserPO.getMobile()));

        return copy;
    }

    /**
     * Counts link rows for one label whose labelState equals the LABE_TYPE_1 type value, so rows
     * in any other state are left out.
     */
    @Override
    public Integer getCountByMemberLabelId(Long memberLabelId) {
        EntityQueryParam count = new EQ(MemberLabelUserVO.class,"count");
        count.getFilters().remove(0);
        count.getFilters().remove(0);
        count.eq("labelState", MemberLabelEnum.LABE_TYPE_1.getType());
        count.eq("memberLabelId",memberLabelId);
        return mapper.count(count);
    }

    /**
     * 标签用户编辑(修改人会记录,记录数据表审计字段)
     */
    @Override
    public void edit(UMemberLabelUserVO args) {
        // Because detail is called with args, args must carry the id of an existing row; the
        // stored values become the fallbacks for buildUpdateReq.
        UMemberLabelUserVO detail = detail(args);
        args =buildUpdateReq(args,detail);
        args.setUpdateTime(new Date());
        args.setUpdateUserid(UserContainer.getUserInfo().getUserId());
        args.setUpdateUsername(UserContainer.getUserInfo().getUsername());
        // The update always writes isDeleted 0 and matches the row by id only.
        args.setIsDeleted(0);
        MemberLabelUserVO copy = DeepCopier.copy(args, MemberLabelUserVO.class);
        mapper.update(new UpdateParam(copy).eqField("id"));


    }

    /**
     * Copies each listed field from the stored row when the caller passed null, so the full-object
     * update does not overwrite it with null; for example, a call with only id and labelState
     * keeps the stored memberLabelId and userId. Fields not listed are written as the caller sent
     * them.
     */
    private UMemberLabelUserVO buildUpdateReq(UMemberLabelUserVO args,UMemberLabelUserVO detail){
       if(null==args.getLabelState()){
           args.setLabelState(detail.getLabelState());
       }
        if(null==args.getMemberLabelId()){
            args.setMemberLabelId(detail.getMemberLabelId());
        }
        if(null==args.getEffectDeadline()){
            args.setEffectDeadline(detail.getEffectDeadline());
        }
        if(null==args.getLabeType()){
            args.setLabeType(detail.getLabeType());
        }
        if(null==args.getUserId()){
            args.setUserId(detail.getUserId());
        }
        if(null==args.getCreateUsername()){
            args.setCreateUsername(detail.getCreateUsername());
        }
        if(null==args.getCreateUserid()){
            args.setCreateUserid(detail.getCreateUserid());
        }

        return args;

    }

    /**
     * 列表手填增加用户。根据手机号查询用户如果不存在则新增用户、校验用户是否存在会员标签中、不存在则新增
     */
    @Override
    public UMemberLabelUserVO saveMemberUser(UMemberLabelUserVO args) {
        // The incoming mobile is encrypted for the lookup, matching the form this class decrypts
        // when reading mobiles, and only the id column is read.
        UUserPO uUserPO = uUserMapper.get(new Q("id" .split(","))
                .eq("mobile", AESUtil3.encrypt(args.getMobile())));
        if(null!=uUserPO){
            EntityQueryParam memberLabelUser = new EQ(MemberLabelUserVO.class, "uMemberLabelUser");
            memberLabelUser.getFilters().remove(0);
            memberLabelUser.getFilters().remove(0);
            // The duplicate check filters on userId alone, not on memberLabelId, so a user already
            // linked to any label triggers the exception below.
            memberLabelUser.eq("userId",uUserPO.getId());
            MemberLabelUserVO detail = mapper.get(memberLabelUser);
            if(null!=detail){
                throw OdyExceptionFactory.businessException("132050");
            }
            args.setUserId(uUserPO.getId());
            MemberLabelUserVO add = buildAddRequest(args);
            mapper.add(new InsertParam(add));
            UMemberLabelUserVO responseVO = new UMemberLabelUserVO();
            // The response carries only the new id, read from the inserted object after
            // mapper.add.
            responseVO.setId(add.getId());
            return responseVO;
        }
        //调用ouser注册用户接口，通过返回结果获取用户id
        UserRegisterMobileRegisterRequest userVO = new UserRegisterMobileRegisterRequest();
        // 手机号
        userVO.setMobile(args.getMobile());
        userVO.setChannelCode("110001");
        UserRegisterMobileRegisterResponse response= SoaSdk.invoke(userVO);
        // 根据标签id查询标签信息(此处需要注意当前添加user需要先将用户添加至标签中然后标签跟哪个系统，手机号对应的就属于哪个系统)
        EntityQueryParam memberLabel = new EQ(MemberLabel.class, "memberLabel");
        memberLabel.getFilters().remove(0);
        memberLabel.getFilters().remove(0);
        memberLabel.eq("id",args.getMemberLabelId());
        // This path needs memberLabelId to name an existing label, whose sysCode is then set on
        // the newly registered user.
        MemberLabel detail = memberLabelMapper.get(memberLabel);
        // 通过用户id设置用户的系统编码
        UUserIdentityVO uUserChannelPO = new UUserIdentityVO();
        uUserChannelPO.setUserId(response.getId());
        uUserChannelPO.setSysCode(detail.getSysCode());
        uUserChannelMapper.updateUserSysCode(uUserChannelPO);
        //需要通过手机号码新增标签业务
        args.setUserId(response.getId());
        MemberLabelUserVO vo = buildAddRequest(args);
        mapper.add(new InsertParam(vo));
        UMemberLabelUserVO responseVO = new UMemberLabelUserVO();
        responseVO.setId(vo.getId());
        return responseVO;
    }

    /**
     * 列表启用或者停用
     */
    @Override
    public void enableOrDisable(UMemberLabelUserVO args) {
        // Writes only the labelState column of the row with the given id, with no audit fields and
        // no existence check.
        mapper.updateField(new UpdateFieldParam("labelState",args.getLabelState()).eq("id",args.getId()));
    }

    /**
     * 通过用户id获取对应的用户标签信息
     */
    @Override
    public List<MemberLabelUserVO> getMemberByUserId(Long userId) {
        MemberLabelUserVO memberLabelUser = new MemberLabelUserVO();
        EntityQueryParam uMemberLabelUser = new EQ(MemberLabelUserVO.class, "uMemberLabelUser");
        if (uMemberLabelUser.getFilters().size()>=2){
            uMemberLabelUser.getFilters().remove(0);
            uMemberLabelUser.getFilters().remove(0);
        }
        uMemberLabelUser.eq("userId", userId);
        uMemberLabelUser.eq("labeType", MemberLabelEnum.LABE_TYPE_1.getType());
        uMemberLabelUser.eq("isDeleted", 0);
        return mapper.listForEntity(uMemberLabelUser);
    }

    /**
     * Mutates args before copying: labeType defaults to LABE_TYPE_1, the row is marked not
     * deleted, and creator id, name and two separate current-time values for createTime and
     * createTimeDb are stamped.
     */
    private MemberLabelUserVO buildAddRequest(UMemberLabelUserVO args){
        //未指定类型时默认为手工标签类型
        if(null==args.getLabeType()){
            args.setLabeType(MemberLabelEnum.LABE_TYPE_1.getType());
        }
        args.setIsDeleted(0);
        args.setCreateUserid(UserContainer.getUserInfo().getUserId());
        args.setCreateUsername(UserContainer.getUserInfo().getUsername());
        args.setCreateTime(new Date());
        args.setCreateTimeDb(new Date());
        return DeepCopier.copy(args, MemberLabelUserVO.class);
    }
}
