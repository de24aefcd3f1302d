/*
 * Runtime marker read by setTranslateOfflineData: the marked field's JSON text goes to the String
 * setter its value names.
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
public @interface CCInjectString {

    String value() default "";
}
