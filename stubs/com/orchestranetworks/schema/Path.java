// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.orchestranetworks.schema;

public final class Path {
	private final String path;

	private Path(String path) {
		this.path = path;
	}

	public static Path parse(String path) {
		return new Path(path);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Path && path.equals(((Path) other).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
