// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.onwbp.base.text;

import java.util.Locale;

public abstract class UserMessage {

	public abstract String formatMessage(Locale locale);
}
