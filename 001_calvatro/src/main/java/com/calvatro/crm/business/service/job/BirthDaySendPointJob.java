/*
 * Awards birthday points. The birthday rule is matched once to get base points, then users whose
 * birthday month and day are today are read 200 at a time. For each user, the points from their
 * birthday benefit are added to the rule points, and a positive total is posted to the account.
 * Counts of processed and successful users are logged at the end.
 */
package com.calvatro.crm.business.service.job;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.crm.business.facade.ouser.UserFacade;
import com.calvatro.crm.business.mapper.ouser.UUserMapper;
import com.calvatro.crm.business.service.account.RuleService;
import com.calvatro.crm.business.service.account.impl.RuleTypeEnum;
import com.calvatro.crm.business.service.interests.UserInterestsService;
import com.calvatro.crm.model.account.dto.AccountDTO;
import com.calvatro.crm.model.account.dto.MatchRuleDTO;
import com.calvatro.crm.model.account.enums.ProcessTypeEnum;
import com.calvatro.crm.model.user.vo.UUserVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "birthDaySendPointJob")
public class BirthDaySendPointJob extends XxlJobHandler<String> {

    @Autowired
    private RuleService ruleService;
    @Autowired
    private UserFacade userFacade;
    @Autowired
    private UUserMapper userMapper;
    @Autowired
    private UserInterestsService userInterestsService; // 生日送积分

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        BigDecimal rulePoint = BigDecimal.ZERO;//生日规则送的积分
        logger.debug("开始匹配生日送积分规则");
        MatchRuleDTO matchParam = new MatchRuleDTO(RuleTypeEnum.BIRTH_DAY_SEND_POINT.getType(), RuleTypeEnum.BIRTH_DAY_SEND_POINT.getSubType(), RuleTypeEnum.BIRTH_DAY_SEND_POINT.getEntityType());
        MatchRuleDTO matchResult = ruleService.matchRule(matchParam);
        // Rule points are used only when the rule matched and returned a value; otherwise the base
        // stays zero.
        if (matchResult.getPoint() != null && matchResult.getMatchSuccess()) {
            rulePoint = matchResult.getPoint();
            logger.debug("生日赠送积分：{}", rulePoint);
        } else {
            logger.debug("生日赠送积分规则没有开启");
        }

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int year = now.get(Calendar.YEAR);
        // Calendar months start at zero, so one is added to match the birthday query.
        int month = now.get(Calendar.MONTH)+1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        UUserVO params= new UUserVO();
        params.setMonth(month);
        params.setDay(day);
        // The company filter comes from the system context, not from the companyId argument.
        params.setCompanyId(SystemContext.getCompanyId());

        int currentPage = 1;
        int pageSize = 200;
        int successCount = 0;
        int processCount = 0;
        Page<UUserVO> userPage;
        do{
            logger.debug("开始查询当天过生日的用户，currentPage：{}，itemsPerPage：{}", currentPage, pageSize);
            // The page must be set just before the mapper call so the query returns a PageHelper
            // Page, which the cast on the next line needs.
            PageHelper.startPage(currentPage, pageSize);
            userPage = (Page<UUserVO>) userMapper.queryListByBirthday(params);
            List<UUserVO> userList = userPage.getResult();
            for (UUserVO user : userList) {
                try{
                    BigDecimal birthdaySendPoint = userInterestsService.getBirthdaySendPoint(user.getId());//获取当前用户的权益中的生日送积分
                    logger.debug("用户：{}的生日送积分权益赠送积分：{}", user.getId(), birthdaySendPoint);
                    BigDecimal point ;
                    if(birthdaySendPoint != null){
                        // For example, a benefit of 50 plus rule points of 100 gives 150. With no
                        // benefit value, only the rule points are used.
                        point = birthdaySendPoint.add(rulePoint);
                    }else{
                        point = rulePoint;
                    }

                    if(point.compareTo(BigDecimal.ZERO) > 0){
                        logger.debug("用户：{}生日总共送积分：{}", user.getId(), point);
                        AccountDTO account = new AccountDTO();
                        // The key is the user id followed by the current year, so it is the same
                        // on every run within one year and differs in the next.
                        account.setUniqueIdentification(user.getId().toString() + year);
                        account.setEntityId(user.getId());
                        account.setAmount(point);
                        account.setProcessType(ProcessTypeEnum.BIRTHDAY_SEND_POINT.getType());
                        userFacade.processAccount(account);
                    }else{
                        logger.debug("用户：{}生日总共送积分为0，跳过处理", user.getId());
                    }

                    // A user skipped because the total is not positive still counts as a success.
                    successCount ++;
                }catch (Exception e){
                    OdyExceptionFactory.log(e);
                    logger.error(e.getMessage());
                }finally {
                    processCount ++;
                }
            }
            currentPage ++;
        }while (!userPage.isEmpty());

        logger.debug("总共处理了：{}用户，成功：{}", processCount, successCount);
    }

    @Override
    protected String parseParam(String param) {
        return param;
    }
}
