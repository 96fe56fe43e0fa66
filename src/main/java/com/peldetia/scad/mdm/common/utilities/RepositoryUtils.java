/*
 * Looks up a dataset in the default repository from two plain names, turning them into the branch
 * key of the dataspace and the name of the dataset.
 */
package com.peldetia.scad.mdm.common.utilities;

import com.onwbp.adaptation.Adaptation;
import com.onwbp.adaptation.AdaptationName;
import com.orchestranetworks.instance.HomeKey;
import com.orchestranetworks.instance.Repository;

public class RepositoryUtils {

	/**
	 * Gives the dataset of that name in the dataspace of that name, or null when the dataspace has
	 * no such dataset.
	 */
	public static Adaptation getDataset(String dataspace, String dataset) {
		return Repository.getDefault().lookupHome(HomeKey.forBranchName(dataspace))
				.findAdaptationOrNull(AdaptationName.forName(dataset));
	}
}
