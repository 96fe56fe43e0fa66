// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service;

public class UserReference {
	private final String userId;

	UserReference(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
