package app.fetch;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileLoaderFactory implements ResourceDecoder<File, File> {
    /**
     * Accepts every File, whatever the options.
     */
    public boolean handles(File file, Options options) {
        return true;
    }

    /**
     * Size arguments and options are not used; each call builds a new FileResource.
     */
    public Resource<File> decode(File file, int i, int i2, Options options) {
        return new FileResource(file);
    }
}
