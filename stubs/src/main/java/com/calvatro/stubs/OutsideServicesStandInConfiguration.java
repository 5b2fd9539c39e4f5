package com.calvatro.stubs;

import com.calvatro.stubs.vcooline.VcoolineStandIn;
import com.calvatro.third.sms.service.writer.message.MessageWriteService;
import com.jzt.jk.channel.api.channelinfo.ChannelInfoClient;

import javax.sql.DataSource;

import ody.soa.horse.CRMMarketNodeSearchServiceStandIn;
import ody.soa.opay.PayOrderServiceStandIn;
import ody.soa.product.MerchantProductServiceStandIn;
import ody.soa.promotion.PromotionStandIn;
import ody.soa.search.MemberProfiles;
import ody.soa.search.UserProfileSearchServiceStandIn;
import ody.soa.search.UserSearchServiceStandIn;
import ody.soa.social.SmsServiceStandIn;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Joins the stand-ins of the other programs and outside services this CRM calls: the search,
 * marketing job (horse), promotion, product, payment and social services that SoaSdk calls run
 * on, the channel centre client, and the message service; the search and horse stand-ins read
 * this program's member tables through the main data source; the WeChat device API.
 */
@AutoConfiguration
@Import(VcoolineStandIn.class)
public class OutsideServicesStandInConfiguration {

    @Bean
    public MemberProfiles memberProfiles(DataSource dataSource) {
        return new MemberProfiles(new JdbcTemplate(dataSource));
    }

    @Bean
    public UserProfileSearchServiceStandIn userProfileSearchService(MemberProfiles memberProfiles) {
        return new UserProfileSearchServiceStandIn(memberProfiles);
    }

    @Bean
    public UserSearchServiceStandIn userSearchService() {
        return new UserSearchServiceStandIn();
    }

    @Bean
    public CRMMarketNodeSearchServiceStandIn crmMarketNodeSearchService(MemberProfiles memberProfiles, DataSource dataSource,
                                                                        ObjectProvider<MongoTemplate> mongoTemplate) {
        return new CRMMarketNodeSearchServiceStandIn(memberProfiles, new JdbcTemplate(dataSource), mongoTemplate);
    }

    /** Serves CouponThemeRead (injected by that name), CouponThemeWrite and CouponActivityService. */
    @Bean
    public PromotionStandIn couponThemeRead() {
        return new PromotionStandIn();
    }

    @Bean
    public MerchantProductServiceStandIn merchantProductService() {
        return new MerchantProductServiceStandIn();
    }

    @Bean
    public PayOrderServiceStandIn payOrderService() {
        return new PayOrderServiceStandIn();
    }

    @Bean
    public SmsServiceStandIn smsService() {
        return new SmsServiceStandIn();
    }

    @Bean
    public ChannelInfoClient channelInfoClient(Environment environment) {
        return new ChannelInfoClient(environment);
    }

    @Bean
    public MessageWriteService messageWriteService() {
        return new MessageWriteService();
    }
}
