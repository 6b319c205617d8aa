// Stand-in for the quarinex template SDK, which can't be had here: the CMS template engine keeps a
// table of @CmsRegister views (no annotation processor here, so init lists them) and creates one by type.
package com.quarinex.template;

import android.content.Context;

import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsView10012;

import java.util.HashMap;
import java.util.Map;

import register.CmsRegister;

public class KWTemplate {

    private static final Map<String, Class<? extends CmsView>> VIEWS = new HashMap<>();

    public static void init(Context context) {
        register(CmsView10012.class);
    }

    private static void register(Class<? extends CmsView> viewClass) {
        VIEWS.put(viewClass.getAnnotation(CmsRegister.class).type(), viewClass);
    }

    /** 该类型没有登记时返回 null */
    public static CmsView createView(Context context, String type) {
        Class<? extends CmsView> viewClass = VIEWS.get(type);
        if (viewClass == null) {
            return null;
        }
        try {
            return viewClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create cms view " + type, e);
        }
    }
}
