package com.calvatro.db.mybatis;

/**
 * Stand-in for the persistence library's mapper scan: mybatis-spring's scanner.
 */
public class MapperScannerConfigurer extends org.mybatis.spring.mapper.MapperScannerConfigurer {
}
