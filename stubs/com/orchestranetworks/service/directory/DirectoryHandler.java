// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.service.directory;

import com.orchestranetworks.instance.Repository;
import com.orchestranetworks.service.UserReference;

import java.util.Locale;

/**
 * The users' directory, which here knows users by their id alone.
 */
public class DirectoryHandler {

	public static DirectoryHandler getInstance(Repository repository) {
		return new DirectoryHandler();
	}

	/**
	 * Bare id here; EBX gives the name with salutation.
	 */
	public String displayUserWithSalutation(UserReference user, Locale locale) {
		return user.getUserId();
	}
}
