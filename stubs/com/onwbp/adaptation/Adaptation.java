// Stand-in for the EBX API (EBX supplies the real one): only the members that this library and its host call.
package com.onwbp.adaptation;

import com.orchestranetworks.query.Query;
import com.orchestranetworks.query.Tuple;
import com.orchestranetworks.schema.Path;
import com.orchestranetworks.service.UserReference;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Either a dataset, whose tables are those of its own H2 database, or a saved record of a table.
 */
public class Adaptation {
	private final AdaptationHome home;
	private final AdaptationName name;
	private final Connection connection;
	private final UserReference creator;
	private final Date timeOfCreation;
	private final Date timeOfLastModification;
	private final Map<Path, Object> values = new HashMap<>();

	Adaptation(AdaptationHome home, AdaptationName name, Connection connection) {
		this(home, name, connection, null, null, null);
	}

	/**
	 * Host side: a saved record, whose values the host puts in getValues.
	 */
	public Adaptation(AdaptationHome home, AdaptationName name, UserReference creator, Date timeOfCreation,
			Date timeOfLastModification) {
		this(home, name, null, creator, timeOfCreation, timeOfLastModification);
	}

	private Adaptation(AdaptationHome home, AdaptationName name, Connection connection, UserReference creator,
			Date timeOfCreation, Date timeOfLastModification) {
		this.home = home;
		this.name = name;
		this.connection = connection;
		this.creator = creator;
		this.timeOfCreation = timeOfCreation;
		this.timeOfLastModification = timeOfLastModification;
	}

	public AdaptationName getAdaptationName() {
		return name;
	}

	public AdaptationHome getHome() {
		return home;
	}

	public UserReference getCreator() {
		return creator;
	}

	public Date getTimeOfCreation() {
		return timeOfCreation;
	}

	public Date getTimeOfLastModification() {
		return timeOfLastModification;
	}

	public String getString(Path path) {
		return (String) values.get(path);
	}

	public Date getDate(Path path) {
		return (Date) values.get(path);
	}

	/**
	 * Host side: the record's values by path.
	 */
	public Map<Path, Object> getValues() {
		return values;
	}

	public Query<Tuple> createQuery(String sql) {
		return new Query<>(connection, sql);
	}

	/**
	 * Host side: runs a statement on the dataset's tables, its values bound as parameters.
	 */
	public void execute(String sql, Object... parameters) {
		Query<Tuple> query = createQuery(sql);
		for (int i = 0; i < parameters.length; i++) {
			query.setParameter(i, parameters[i]);
		}
		query.getResult();
	}

	/**
	 * The SQL function FK_AS_STRING(dataset, tablePath, foreignKey): the foreign key as text.
	 */
	public static String foreignKeyAsString(String dataset, String tablePath, String foreignKey) {
		return foreignKey;
	}
}
