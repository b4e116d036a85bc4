package app.fetch;

import java.io.File;

import n3.e_2;
import n3.f_2;

import q3.c_2;

public class FileLoaderFactory implements f_2<File, File> {
    /**
     * Accepts every File, whatever the options.
     */
    public boolean b(File file, e_2 options) {
        return true;
    }

    /**
     * Size arguments and options are not used; each call builds a new FileDataFetcher.
     */
    public c_2<File> a(File file, int i, int i2, e_2 options) {
        return new FileDataFetcher(file);
    }
}
