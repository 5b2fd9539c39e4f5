package com.calvatro.crm.business.util.crypto;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * The mobile column of u_user as the mapper callers see it: they pass and read plain mobiles,
 * the table holds the {@link AESUtil} cipher text.
 */
public class MobileTypeHandler extends BaseTypeHandler<String> {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, String mobile, JdbcType jdbcType) throws SQLException {
        // BaseTypeHandler sends only non-null values here and binds null itself, so a null mobile
        // stays NULL.
        ps.setString(i, AESUtil.encrypt(mobile));
    }

    @Override
    public String getNullableResult(ResultSet rs, String columnName) throws SQLException {
        // Since the same mobile always gives the same cipher text, an equality condition on the
        // plain mobile still finds stored rows.
        return AESUtil.decrypt(rs.getString(columnName));
    }

    @Override
    public String getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return AESUtil.decrypt(rs.getString(columnIndex));
    }

    @Override
    public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return AESUtil.decrypt(cs.getString(columnIndex));
    }
}
