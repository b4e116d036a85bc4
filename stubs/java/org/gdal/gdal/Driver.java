// Stand-in for GDAL (org.gdal), whose native library no registry here serves: only the members this app calls.
package org.gdal.gdal;

/** A format driver; only in-memory datasets ("MEM") are created. */
public class Driver {
    private final String name;

    Driver(String name) {
        this.name = name;
    }

    public String getShortName() { return name; }

    public String GetDescription() { return name; }

    public Dataset Create(String utf8_path, int xsize, int ysize, int bands, int eType) {
        return new Dataset(utf8_path, xsize, ysize, bands, eType);
    }

    public Dataset Create(String utf8_path, int xsize, int ysize, int bands) {
        return Create(utf8_path, xsize, ysize, bands, org.gdal.gdalconst.gdalconstConstants.GDT_Byte);
    }

    public Dataset Create(String utf8_path, int xsize, int ysize) { return Create(utf8_path, xsize, ysize, 1); }
}
