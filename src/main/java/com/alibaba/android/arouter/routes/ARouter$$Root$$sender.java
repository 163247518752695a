package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route root, in the form ARouter's annotation compiler writes: each group to the class
 * that holds its routes.
 */
public class ARouter$$Root$$sender implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // This key must equal the group name that every route in ARouter$$Group$$module_sender
        // carries.
        routes.put("module_sender", ARouter$$Group$$module_sender.class);
    }
}
