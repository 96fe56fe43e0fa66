// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.instance;

import com.onwbp.adaptation.AdaptationHome;

import java.util.HashMap;
import java.util.Map;

/**
 * The dataspaces, by branch name.
 */
public class Repository {
	private static final Repository DEFAULT = new Repository();

	private final Map<String, AdaptationHome> homes = new HashMap<>();

	public static Repository getDefault() {
		return DEFAULT;
	}

	public AdaptationHome lookupHome(HomeKey key) {
		return homes.get(key.toString());
	}

	/**
	 * Host side: creates an empty dataspace, in place of any of that name.
	 */
	public AdaptationHome createHome(HomeKey key) {
		AdaptationHome home = new AdaptationHome(this);
		homes.put(key.toString(), home);
		return home;
	}
}
