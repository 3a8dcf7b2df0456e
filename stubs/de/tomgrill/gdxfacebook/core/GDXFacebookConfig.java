// Stand-in for gdx-facebook's GDXFacebookConfig: the app id, the preferences file of the session
// and the Graph API version.
package de.tomgrill.gdxfacebook.core;

public class GDXFacebookConfig {

	public String PREF_FILENAME;
	public String APP_ID;
	public String GRAPH_API_VERSION;
}
