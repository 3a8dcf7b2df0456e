// Stand-in for gdx-facebook's GDXFacebookGraphRequest: a Graph API request (node and fields).
package de.tomgrill.gdxfacebook.core;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Stores the node, fields and token flag but has no getters, so nothing reads them back.
 */
public class GDXFacebookGraphRequest {

	private String node;
	private final ObjectMap<String, String> fields = new ObjectMap<String, String>();
	private boolean useCurrentAccessToken;

	public GDXFacebookGraphRequest setNode(String node) {
		this.node = node;
		return this;
	}

	public GDXFacebookGraphRequest putField(String key, String value) {
		fields.put(key, value);
		return this;
	}

	public GDXFacebookGraphRequest useCurrentAccessToken() {
		useCurrentAccessToken = true;
		return this;
	}
}
