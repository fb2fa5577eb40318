// Stand-in for the IPU framework's MobileConfig: the values of the mobile config that the app
// ships in assets/mobile-config.xml (CONFIGS/CONFIG elements, name and value).
package com.ai.ipu.mobile.frame.config;

import com.ai.ipu.mobile.util.xml.MobileXML;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileConfig {
	private static MobileConfig instance;
	private final Map<String, String> config = new HashMap<>();

	private MobileConfig() {
		List<Map<String, String>> entries = new MobileXML("assets/mobile-config.xml").getConfig().get("CONFIGS/CONFIG");
		for (Map<String, String> entry : entries) {
			config.put(entry.get("name"), entry.get("value"));
		}
	}

	public static synchronized MobileConfig getInstance() {
		if (instance == null) {
			instance = new MobileConfig();
		}
		return instance;
	}

	public String getConfigValue(String name) {
		return config.get(name);
	}
}
