// Stand-in for GDAL (org.gdal), whose native library no registry here serves: only the members this app calls.
package org.gdal.gdalconst;

/** GDAL's numeric constants (the values of the C library). */
public interface gdalconstConstants {
    int GA_ReadOnly = 0;
    int GA_Update = 1;

    int GDT_Unknown = 0;
    int GDT_Byte = 1;
    int GDT_UInt16 = 2;
    int GDT_Int16 = 3;
    int GDT_UInt32 = 4;
    int GDT_Int32 = 5;
    int GDT_Float32 = 6;
    int GDT_Float64 = 7;

    int GRA_NearestNeighbour = 0;
    int GRA_Bilinear = 1;
    int GRA_Cubic = 2;
    int GRA_CubicSpline = 3;
    int GRA_Lanczos = 4;
    int GRA_Average = 5;
    int GRA_Mode = 6;

    int CE_None = 0;
    int CE_Failure = 3;
}
