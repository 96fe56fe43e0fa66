package com.peldetia.scad.mdm.common.utils;

public class RepositoryUtil {

}
