/*
 * Sends a birthday SMS a set number of days ahead. It works out the month and day that fall that
 * many days from now and pages through the company's users with that birthday, 200 at a time. For
 * each one it sends a message under the BIRTHDAY_NOTIFY node, with the nickname or, if that is
 * empty, the mobile number as the name.
 */
package com.calvatro.crm.business.service.job;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ImmutableMap;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.social.SocialFacade;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 生日通知
 */
@JobHandler("birthdayNotifyJob")
@Component
public class BirthdayNotifyJob extends XxlJobHandler<Integer> {

    private static final String NODE = "BIRTHDAY_NOTIFY";

    @Autowired
    private SocialFacade socialFacade;

    @Autowired
    private UUserMapper uUserMapper;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, Integer beforeDay, int modTotal, int modIndex) throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar rolls over month and year boundaries, so beforeDay 3 selects birthdays three
        // days from now and a negative value looks back.
        now.add(Calendar.DATE, beforeDay);
        int month = now.get(Calendar.MONTH)+1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        UUserVO params = new UUserVO();
        params.setMonth(month);
        params.setDay(day);
        params.setCompanyId(SystemContext.getCompanyId());

        int currentPage = 1;
        int pageSize = 200;
        Page<UUserVO> userPage;
        do{
            PageHelper.startPage(currentPage, pageSize);
            userPage = (Page<UUserVO>) uUserMapper.queryListByBirthday(params);
            List<UUserVO> userList = userPage.getResult();
            if(CollectionUtils.isNotEmpty(userList)) {
                for (UUserVO user : userList) {
                    // An empty or null nickname falls back to the mobile number.
                    Map<String, String> content = ImmutableMap.of("用户名",
                            StringUtils.isNotEmpty(user.getNickname())? user.getNickname() : user.getMobile()
                    );
                    // There is no per-user catch, so an exception from sending ends the run and
                    // propagates out of this method.
                    socialFacade.sendSms(user.getId(), user.getMobile(), NODE, content);
                }
            }

            currentPage ++;
        }while (!userPage.isEmpty());
    }

    @Override
    protected Integer parseParam(String param) {
        // A missing or non-numeric parameter makes parseInt throw NumberFormatException.
        return Integer.parseInt(param);
    }
}
