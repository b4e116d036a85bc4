// Stand-in for GDAL (org.gdal), whose native library no registry here serves: only the members this app calls.
package org.gdal.gdalconst;

public class gdalconst implements gdalconstConstants {}
