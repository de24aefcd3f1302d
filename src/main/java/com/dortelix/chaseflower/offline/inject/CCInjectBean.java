/*
 * Runtime marker for a String field holding stored JSON; getTranslateOfflineData parses it into
 * the field its value names.
 */
package com.dortelix.chaseflower.offline.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>离线业务的封装</p>
 * 数据库保存的对象字段值处理
 */


@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CCInjectBean {

    String value() default "";
}
