// Stand-in for the CMS config SDK's failure, which can't be had here.
package com.quarinex.cms.config.util;

/**
 * A CMS config could be neither fetched nor read from the cache. The message is never null.
 */
public class CmsConfigException extends Exception {

    public CmsConfigException(String message, Throwable cause) {
        super(message == null ? "获取配置失败" : message, cause);
    }
}
