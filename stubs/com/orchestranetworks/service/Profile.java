// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

public final class Profile {

	private Profile() {
	}

	public static UserReference forUser(String userId) {
		return new UserReference(userId);
	}
}
