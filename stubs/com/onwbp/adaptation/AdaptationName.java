// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.onwbp.adaptation;

public final class AdaptationName {
	private final String name;

	private AdaptationName(String name) {
		this.name = name;
	}

	public static AdaptationName forName(String name) {
		return new AdaptationName(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
