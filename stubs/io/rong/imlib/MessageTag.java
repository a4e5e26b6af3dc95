// Stand-in for RongCloud IM's message-type annotation: in-memory IM written from the app's calls.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a MessageContent class with its wire name (value) and its storage flags. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2 | ISPERSISTED;
    int STATUS = 16;

    String value();

    int flag() default NONE;
}
