/*
 * Maps React Native module names to the class and method declared for them in
 * assets/rn-plugin.xml. The XML is parsed on the first lookup, the ACTIONS/ACTION entries are
 * re-keyed by their upper-cased name attribute, and the resulting map is stored in MobileCache.
 * Later lookups read that cache entry instead of the file for as long as it stays there. The
 * static getters go through a lazily created singleton that holds no state of its own.
 */
package com.ai.ipu.mobile.rn.config;

import com.ai.ipu.mobile.common.MobileCache;
import com.ai.ipu.mobile.util.xml.MobileXML;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RnModuleConfig {

    private static final String XML_FILE_PATH = "assets/rn-plugin.xml";

    private static final String ACTION_PATH = "ACTIONS/ACTION";

    private static final String ATTR_NAME = "name";
    
    private static final String ATTR_CLASS= "class";
    
    private static final String ATTR_METHOD= "method";
    
    private static final String CACHE_ACTION = "RN_CACHE_ACTION";

    private static RnModuleConfig sRnModuleConfig;

    private static RnModuleConfig getInstance() {
        // Double-checked creation, so concurrent first calls still end up with one instance.
        if (sRnModuleConfig == null) {
            synchronized (RnModuleConfig.class) {
                if (sRnModuleConfig == null) {
                    sRnModuleConfig = new RnModuleConfig();
                }
            }

        }

        return sRnModuleConfig;

    }

    /**
     * 加载配置文件并返回Map对象缓存
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    private Map<?, Map> getConfigMap() {

        Map actions = null;

        Object cache = MobileCache.getInstance().get(CACHE_ACTION);

        if (cache != null) {
            actions = (Map) cache;
        } else {

            MobileXML xml = new MobileXML(XML_FILE_PATH);
            actions = xml.getConfig();
            // Only the ACTIONS/ACTION list is kept; the rest of the parsed config is dropped.
            actions = transActions((List<Map>) actions.get(ACTION_PATH));
            MobileCache.getInstance().put(CACHE_ACTION, actions);

        }

        return actions;

    }

    private Map transActions(List<Map> list) {
        Map actions = new HashMap();

        for (Map action : list) {
            // A name written as abc in the XML is stored under ABC. With duplicate names the later
            // entry wins, and an entry with no name attribute throws NullPointerException here.
            actions.put(action.get(ATTR_NAME).toString().toUpperCase(), action);
        }

        return actions;
    }

    /**
     * 获取配置中Module对应的class
     * 
     * @param moduleName
     * @return
     */
    public static String getModuleClass(String moduleName) {

        // The name is used as the key unchanged, so it must already be upper-case to match; an
        // unknown name gives null.
        Map actionMap = getInstance().getConfigMap().get(moduleName);

        if (actionMap != null) {
            // An entry that has no class attribute throws NullPointerException here instead of
            // returning null.
            return actionMap.get(ATTR_CLASS).toString();
        }
        return null;

    }

    public static String getModuleMethod(String moduleName) {

        Map actionMap = getInstance().getConfigMap().get(moduleName);

        if (actionMap != null) {
            // Same lookup as getModuleClass, reading the method attribute; a missing attribute
            // throws in the same way.
            return actionMap.get(ATTR_METHOD).toString();
        }
        return null;

    }
}
