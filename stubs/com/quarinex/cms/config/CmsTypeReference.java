// Stand-in for the CMS config SDK's type token, which can't be had here: fastjson's TypeReference
// keeps the generic type of the anonymous subclass.
package com.quarinex.cms.config;

import com.alibaba.fastjson.TypeReference;

public class CmsTypeReference<T> extends TypeReference<T> {
}
