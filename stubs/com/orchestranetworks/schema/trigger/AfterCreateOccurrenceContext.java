// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema.trigger;

public class AfterCreateOccurrenceContext {
}
