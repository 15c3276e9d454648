package com.quateno.jiaotong.jsonParsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在模型的 public 字段上：keys 是 JSON 中的键（可用 "a.b" 表示嵌套），
 * type 是字段的类型，列表字段则是元素的类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JSONKey {
    String keys();

    Class<?> type();
}
