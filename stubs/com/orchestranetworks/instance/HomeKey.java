// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.instance;

public final class HomeKey {
	private final String branchName;

	private HomeKey(String branchName) {
		this.branchName = branchName;
	}

	public static HomeKey forBranchName(String branchName) {
		return new HomeKey(branchName);
	}

	@Override
	public String toString() {
		return branchName;
	}
}
