// Stand-in for GDAL (org.gdal), whose native library no registry here serves: only the members this app calls.
package org.gdal.gdal;

import org.gdal.gdalconst.gdalconstConstants;

/** One band of a dataset: values held as doubles, row by row. */
public class Band {
    private final Dataset dataset;
    final double[] data;
    private final int dataType;
    private Double noData;

    Band(Dataset dataset, double[] data, int dataType) {
        this.dataset = dataset;
        this.data = data;
        this.dataType = dataType;
    }

    public int GetXSize() { return dataset.GetRasterXSize(); }

    public int GetYSize() { return dataset.GetRasterYSize(); }

    public int getXSize() { return GetXSize(); }

    public int getYSize() { return GetYSize(); }

    public int GetRasterDataType() { return dataType; }

    public Dataset GetDataset() { return dataset; }

    public int SetNoDataValue(double value) {
        noData = value;
        return gdalconstConstants.CE_None;
    }

    public void GetNoDataValue(Double[] value) { value[0] = noData; }

    Double noData() { return noData; }

    public int DeleteNoDataValue() {
        noData = null;
        return gdalconstConstants.CE_None;
    }

    public int Fill(double realValue) {
        if (dataset.isReadOnly()) return gdalconstConstants.CE_Failure;
        java.util.Arrays.fill(data, realValue);
        return gdalconstConstants.CE_None;
    }

    public int Fill(double realValue, double imaginaryValue) { return Fill(realValue); }

    private int check(int xoff, int yoff, int xsize, int ysize, int length) {
        // An out-of-range window throws IllegalArgumentException in this stub, whereas GDAL,
        // without exceptions enabled, reports an error and returns CE_Failure.
        if (xoff < 0 || yoff < 0 || xoff + xsize > GetXSize() || yoff + ysize > GetYSize() || length < xsize * ysize) {
            throw new IllegalArgumentException("Access window out of range: " + xoff + "," + yoff + " " + xsize + "x" + ysize);
        }
        return gdalconstConstants.CE_None;
    }

    private double at(int xoff, int yoff, int xsize, int i) {
        return data[(yoff + i / xsize) * GetXSize() + xoff + i % xsize];
    }

    public int ReadRaster(int xoff, int yoff, int xsize, int ysize, double[] array) {
        int result = check(xoff, yoff, xsize, ysize, array.length);
        for (int i = 0; i < xsize * ysize; i++) array[i] = at(xoff, yoff, xsize, i);
        return result;
    }

    public int ReadRaster(int xoff, int yoff, int xsize, int ysize, float[] array) {
        int result = check(xoff, yoff, xsize, ysize, array.length);
        for (int i = 0; i < xsize * ysize; i++) array[i] = (float) at(xoff, yoff, xsize, i);
        return result;
    }

    /** Integer reads round to the nearest value and clamp to the int range, as GDAL converts. */
    public int ReadRaster(int xoff, int yoff, int xsize, int ysize, int[] array) {
        int result = check(xoff, yoff, xsize, ysize, array.length);
        for (int i = 0; i < xsize * ysize; i++) array[i] = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(at(xoff, yoff, xsize, i))));
        return result;
    }

    public int ReadRaster(int xoff, int yoff, int xsize, int ysize, short[] array) {
        int result = check(xoff, yoff, xsize, ysize, array.length);
        for (int i = 0; i < xsize * ysize; i++) array[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(at(xoff, yoff, xsize, i))));
        return result;
    }

    public int ReadRaster(int xoff, int yoff, int xsize, int ysize, byte[] array) {
        int result = check(xoff, yoff, xsize, ysize, array.length);
        for (int i = 0; i < xsize * ysize; i++) array[i] = (byte) Math.max(0, Math.min(255, Math.round(at(xoff, yoff, xsize, i))));
        return result;
    }

    public int WriteRaster(int xoff, int yoff, int xsize, int ysize, double[] array) {
        if (dataset.isReadOnly()) return gdalconstConstants.CE_Failure;
        int result = check(xoff, yoff, xsize, ysize, array.length);
        // Values are stored exactly as given. GDAL rounds and clamps them to the band's data type
        // on write, so a Byte band written with 300.5 holds 300.5 here and 255 in GDAL.
        for (int i = 0; i < xsize * ysize; i++) data[(yoff + i / xsize) * GetXSize() + xoff + i % xsize] = array[i];
        return result;
    }

    public int WriteRaster(int xoff, int yoff, int xsize, int ysize, int[] array) {
        double[] values = new double[array.length];
        for (int i = 0; i < values.length; i++) values[i] = array[i];
        return WriteRaster(xoff, yoff, xsize, ysize, values);
    }

    public void delete() {}
}
