// Stand-in for the IPU framework's MobileXML: parses an XML file of the app package (such as
// assets/rn-plugin.xml) into a map from element path (such as ACTIONS/ACTION) to the list of those
// elements' attributes.
package com.ai.ipu.mobile.util.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileXML {
	private final Map<String, List<Map<String, String>>> config = new HashMap<>();

	public MobileXML(String path) {
		try (InputStream in = MobileXML.class.getClassLoader().getResourceAsStream(path)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String element = "";
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					element = element.isEmpty() ? parser.getName() : element + "/" + parser.getName();
					Map<String, String> attributes = new HashMap<>();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					config.computeIfAbsent(element, k -> new ArrayList<>()).add(attributes);
				} else if (event == XmlPullParser.END_TAG) {
					element = element.substring(0, Math.max(0, element.lastIndexOf('/')));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + path, e);
		}
	}

	public Map<String, List<Map<String, String>>> getConfig() {
		return config;
	}
}
