/*
 * Manages member label records through one mapper and stamps audit fields from the logged-in user
 * taken from UserContainer. listPage applies paging defaults, counts first and only fetches rows
 * when the count is nonzero, then computes each label's expiry from the current time.
 * saveMemberLabel needs two writes: the insert supplies the id, which is then Base64-encoded into
 * a promotion URL and saved by a follow-up update. edit calls detail first so that the creator
 * fields stored in the database survive the full-row update.
 */
package com.calvatro.crm.business.service.memberLabel.impl;

import com.calvatro.crm.business.mapper.ouser.MemberLabelMapper;
import com.calvatro.crm.business.service.memberLabel.MemberLabelService;
import com.calvatro.crm.model.memberLabel.dto.MemberLabelDTO;
import com.calvatro.crm.model.memberLabel.vo.MemberLabel;
import com.calvatro.crm.model.memberLabel.vo.MemberLabelVO;
import com.calvatro.crm.model.util.MemberLabelEnum;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.UpdateFieldParam;
import com.calvatro.db.mybatis.UpdateParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.user.client.api.UserContainer;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import ody.soa.util.DeepCopier;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    /**
     * Base address for promotion links, injected from the H5.url property and used only by
     * saveMemberLabel.
     */
    @Value("${H5.url}")
    private String url;

    @Autowired
    private MemberLabelMapper mapper;



    @Override
    public PageVO<MemberLabelDTO> listPage(MemberLabelVO args) {
        PageVO<MemberLabelDTO> page = new PageVO();
        // Missing paging values default to page 1 with 10 items, and are written back into args
        // before the mapper reads them.
        if (null == args.getItemsPerPage()) {
            args.setItemsPerPage(10);
        }
        if (null == args.getCurrentPage()) {
            args.setCurrentPage(1);
        }
        Integer count = mapper.countListPage(args);
        // A zero count returns an empty page without running the list query.
        if (count == 0) {
            return page;
        }
        List<MemberLabelDTO> list = mapper.queryListPage(args);
        if (CollectionUtils.isNotEmpty(list)) {
            for (MemberLabelDTO dto : list) {
                // The deadline counts from now, not from the label's creation; e.g. effectTime 3
                // with the month unit gives today plus three months.
                Integer effectUnit = dto.getEffectUnit();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                if (effectUnit == MemberLabelEnum.EFFECT_UNIT_1.getType()) {
                    calendar.add(Calendar.DAY_OF_MONTH, dto.getEffectTime());
                } else if (effectUnit == MemberLabelEnum.EFFECT_UNIT_2.getType()) {
                    calendar.add(Calendar.MONTH, dto.getEffectTime());
                } else if (effectUnit == MemberLabelEnum.EFFECT_UNIT_3.getType()) {
                    calendar.add(Calendar.YEAR, dto.getEffectTime());
                }
                // If effectUnit matches none of the three enum types, the deadline is simply the
                // current time.
                dto.setEffectDeadline(calendar.getTime());
            }
        }
        page.setTotal(count);
        page.setList(list);
        return page;
    }


    @Override
    public MemberLabelVO detail(MemberLabelVO args) {
        // Only the first two filters that the EQ query holds after construction are dropped, so
        // the lookup below matches on id alone.
        EntityQueryParam memberLabel = new  EQ<>(MemberLabel.class,"memberLabel");
        memberLabel.getFilters().remove(0);
        memberLabel.getFilters().remove(0);
        memberLabel.eq("id",args.getId());
        MemberLabel detail = mapper.get(memberLabel);
        return DeepCopier.copy(detail,MemberLabelVO.class);
    }


    @Override
    public MemberLabelVO saveMemberLabel(MemberLabelVO args) {
        // Both creator fields come from the current user context, which must be populated for this
        // call.
        args.setCreateUserid(UserContainer.getUserInfo().getUserId());
        args.setCreateUsername(UserContainer.getUserInfo().getUsername());
        args.setCreateTime(new Date());
        args.setCreateTimeDb(new Date());
        args.setIsDeleted(0);
        MemberLabel copy = DeepCopier.copy(args, MemberLabel.class);
        // The insert is expected to fill copy's id, which the URL step below dereferences.
        mapper.add(new InsertParam(copy));
        String spreadUrl = null;
        try {
            // The id is encoded as its decimal text, e.g. id 12 becomes the string "12" and then
            // "MTI=".
            spreadUrl = url + "?memberLabeId=" +
                        Base64.getEncoder().encodeToString(copy.getId().toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the trace is printed and the URL is stored as null.
            e.printStackTrace();
        }
        copy.setSpreadUrl(spreadUrl);
        copy.setIsDeleted(0);
        // Second write keyed on the new id, persisting the spread URL together with the rest of
        // the copied fields.
        mapper.update(new UpdateParam(copy).eqField("id"));
        MemberLabelVO memberLabelVO = new MemberLabelVO();
        memberLabelVO.setId(copy.getId());
        // Only the id is returned; callers needing other fields must call detail.
        return memberLabelVO ;
    }

    @Override
    public void edit(MemberLabelVO args) {
        // Loads the stored row so the creator id, name and time are carried over instead of being
        // taken from the request.
        MemberLabelVO detail = this.detail(args);
        args.setCreateUserid(detail.getCreateUserid());
        args.setCreateUsername(detail.getCreateUsername());
        args.setCreateTime(detail.getCreateTime());
        args.setUpdateTime(new Date());
        args.setUpdateUserid(UserContainer.getUserInfo().getUserId());
        args.setUpdateUsername(UserContainer.getUserInfo().getUsername());
        // Every edit writes isDeleted as 0, so editing a label also clears a deleted flag.
        args.setIsDeleted(0);
        MemberLabel copy = DeepCopier.copy(args, MemberLabel.class);
        // The update copies every field from args, so any field the caller leaves empty is written
        // as such.
        mapper.update(new UpdateParam(copy).eqField("id"));
    }



    @Override
    public void del(MemberLabelVO args) {
        // Writes whatever isDeleted value the caller passes, so the same call can both delete and
        // restore.
        mapper.updateField(new UpdateFieldParam("isDeleted",args.getIsDeleted()).eq("id",args.getId()));
    }

    @Override
    public List<MemberLabelVO> getListByNames(List<String> memberLabelNameList) {
        EntityQueryParam memberLabel = new  EQ<>(MemberLabel.class,"memberLabel");
        // Removes the same two leading filters as detail, leaving only the name filter.
        memberLabel.getFilters().remove(0);
        memberLabel.getFilters().remove(0);
        memberLabel.in("labelName",memberLabelNameList);
        List<MemberLabel> list = mapper.listForEntity(memberLabel);
        // BeanUtils copies the same-named properties of each entity into a fresh VO.
        return list.stream().map(t -> {
            MemberLabelVO vo = new MemberLabelVO();
            BeanUtils.copyProperties(t, vo);
            return vo;
        }).collect(Collectors.toList());
    }
}
