/*
 * Runtime annotation naming the route table entries a page answers to.
 */
package route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由页面: 页面 (Activity / Fragment) 在路由表中的名字, 路由运行时读取.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface H5Page {
    /**
     * An array, so one page can be reached under several names.
     */
    String[] value();
}
