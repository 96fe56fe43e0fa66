// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.onwbp.org.apache.commons.lang3;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
