// Stand-in for GDAL (org.gdal), whose native library no registry here serves: only the members this app calls.
package org.gdal.gdal;

/** A raster: size, bands, geotransform and projection. */
public class Dataset {
    private final String description;
    private final int xSize, ySize;
    private final Band[] bands;
    private double[] geoTransform = {0, 1, 0, 0, 0, 1};
    private String projection = "";
    private final boolean readOnly;

    Dataset(String description, int xSize, int ySize, int bandCount, int dataType) {
        this.description = description;
        this.xSize = xSize;
        this.ySize = ySize;
        this.readOnly = false;
        bands = new Band[bandCount];
        // Every band holds doubles whatever dataType says, so its values are not held to that
        // type's range as they are in a GDAL MEM dataset.
        for (int i = 0; i < bandCount; i++) bands[i] = new Band(this, new double[xSize * ySize], dataType);
    }

    /** A dataset over decoded band values that must not change (opened read-only). */
    Dataset(String description, int xSize, int ySize, double[][] values, int dataType, double[] geoTransform,
            String projection, Double noData) {
        this.description = description;
        this.xSize = xSize;
        this.ySize = ySize;
        this.readOnly = true;
        this.geoTransform = geoTransform.clone();
        this.projection = projection;
        bands = new Band[values.length];
        for (int i = 0; i < values.length; i++) {
            bands[i] = new Band(this, values[i], dataType);
            if (noData != null) bands[i].SetNoDataValue(noData);
        }
    }

    boolean isReadOnly() { return readOnly; }

    public String GetDescription() { return description; }

    public int GetRasterXSize() { return xSize; }

    public int GetRasterYSize() { return ySize; }

    public int getRasterXSize() { return xSize; }

    public int getRasterYSize() { return ySize; }

    public int GetRasterCount() { return bands.length; }

    public int getRasterCount() { return bands.length; }

    /** Bands are numbered from 1; another number gives null. */
    public Band GetRasterBand(int nBand) {
        return nBand >= 1 && nBand <= bands.length ? bands[nBand - 1] : null;
    }

    public String GetProjection() { return projection; }

    public String GetProjectionRef() { return projection; }

    public int SetProjection(String prj) {
        projection = prj == null ? "" : prj;
        return 0;
    }

    public double[] GetGeoTransform() { return geoTransform.clone(); }

    public void GetGeoTransform(double[] argout) { System.arraycopy(geoTransform, 0, argout, 0, 6); }

    public int SetGeoTransform(double[] argin) {
        geoTransform = argin.clone();
        return 0;
    }

    public void FlushCache() {}

    public void delete() {}
}
