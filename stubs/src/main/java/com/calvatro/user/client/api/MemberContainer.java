package com.calvatro.user.client.api;

import com.calvatro.user.client.model.dto.MemberLevelDTO;
import com.calvatro.user.client.model.dto.TypeAndLevelInfo;
import com.calvatro.user.client.model.dto.UserCookie;
import com.calvatro.user.client.model.dto.UserInfo;

import java.util.ArrayList;
import java.util.List;

import ody.soa.util.AESUtil3;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the user service's signed-in member (sign-in is not rebuilt): a member's cookie is
 * the sign-in context's channel with the mall system this program maps it to
 * (mall_sys_relevance_channel); a member's level is the one this program keeps in u_user_channel.
 * The user service keeps no member cache here, so a refresh has nothing to drop.
 */
public final class MemberContainer {

    private static final Logger LOGGER = LoggerFactory.getLogger(MemberContainer.class);

    private static volatile JdbcTemplate jdbcTemplate;

    private MemberContainer() {
    }

    /**
     * Joins the stand-in to the program's main database (see InfraStandInConfiguration).
     */
    public static void setJdbcTemplate(JdbcTemplate template) {
        jdbcTemplate = template;
    }

    /** The member's info from this program's member table; null for an unknown user. */
    static UserInfo getMemberInfo(Long userId) {
        List<UserInfo> users = jdbcTemplate.query("SELECT id, mobile, birthday FROM u_user WHERE id = ?", (rs, i) -> {
            UserInfo info = new UserInfo();
            info.setId(rs.getLong("id"));
            info.setUserId(rs.getLong("id"));
            info.setMobile(AESUtil3.decrypt(rs.getString("mobile")));
            info.setBirthday(rs.getDate("birthday"));
            return info;
        }, userId);
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * The cookie of the member signed in with ut: null when the sign-in context has no channel or
     * the channel belongs to no mall system.
     */
    public static UserCookie getUserCookie(String ut) {
        String channelCode = DomainContainer.getChannelCode();
        if (StringUtils.isEmpty(channelCode)) {
            return null;
        }
        List<String> sysCodes = jdbcTemplate.queryForList(
                "SELECT mall_sys_code FROM mall_sys_relevance_channel WHERE channel_code = ? AND is_deleted = 0 ORDER BY id LIMIT 1",
                String.class, channelCode);
        if (sysCodes.isEmpty()) {
            return null;
        }
        UserCookie cookie = new UserCookie();
        cookie.setSysCode(sysCodes.get(0));
        return cookie;
    }

    public static void refreshMemberCache(Long userId) {
        LOGGER.debug("Member cache of user {} refreshed (none kept)", userId);
    }

    /**
     * The user's member level: of the sign-in context's channel when it names one, else the user's
     * first; an empty level when the user has none.
     */
    static TypeAndLevelInfo getTypeAndLevelInfo(Long userId) {
        StringBuilder sql = new StringBuilder("SELECT member_level_id FROM u_user_channel WHERE user_id = ? AND is_deleted = 0");
        List<Object> args = new ArrayList<>();
        args.add(userId);
        String channelCode = DomainContainer.getChannelCode();
        if (StringUtils.isNotEmpty(channelCode)) {
            sql.append(" AND channel_code = ?");
            args.add(channelCode);
        }
        sql.append(" ORDER BY id LIMIT 1");
        List<String> levels = jdbcTemplate.queryForList(sql.toString(), String.class, args.toArray());
        MemberLevelDTO level = new MemberLevelDTO();
        if (!levels.isEmpty() && StringUtils.isNotBlank(levels.get(0))) {
            level.setLevelId(Long.valueOf(levels.get(0).trim()));
        }
        TypeAndLevelInfo info = new TypeAndLevelInfo();
        info.setMemberLevelDTO(level);
        return info;
    }
}
