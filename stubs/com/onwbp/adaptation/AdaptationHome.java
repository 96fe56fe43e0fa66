// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.onwbp.adaptation;

import com.orchestranetworks.instance.Repository;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A dataspace: its datasets by name.
 */
public class AdaptationHome {
	private final Repository repository;

	private final Map<String, Adaptation> datasets = new HashMap<>();

	public AdaptationHome(Repository repository) {
		this.repository = repository;
	}

	public Repository getRepository() {
		return repository;
	}

	public Adaptation findAdaptationOrNull(AdaptationName name) {
		return datasets.get(name.toString());
	}

	/**
	 * Host side: creates a dataset on an in-memory H2 database of its own, in place of any of that
	 * name, and runs the SQL script of the class path resource schemaResource on it when given.
	 */
	public Adaptation createDataset(AdaptationName name, String schemaResource) {
		try {
			Adaptation dataset = new Adaptation(this, name,
					new org.h2.Driver().connect("jdbc:h2:mem:;DATABASE_TO_UPPER=FALSE", new Properties()));
			dataset.execute("CREATE ALIAS FK_AS_STRING FOR 'com.onwbp.adaptation.Adaptation.foreignKeyAsString'");
			if (schemaResource != null) {
				dataset.execute("RUNSCRIPT FROM 'classpath:" + schemaResource + "'");
			}
			datasets.put(name.toString(), dataset);
			return dataset;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
