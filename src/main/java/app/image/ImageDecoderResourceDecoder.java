/*
 * Base Glide decoder for ImageDecoder sources that turns Glide's decode options into settings on
 * Android's ImageDecoder. decode reads the format, downsample strategy, hardware flag and
 * preferred color space, then builds a header listener from them. It hands the source, size and
 * listener to a subclass through decodeWithHeaderListener. The platform decoder calls that
 * listener back once the image header is read, before pixels are decoded.
 */
package app.image;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public abstract class ImageDecoderResourceDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {

  /**
   * Shared Glide singleton, consulted on each header callback to decide between hardware and
   * software allocation.
   */
  final HardwareConfigState downsampler = HardwareConfigState.getInstance();

  @Nullable
  @Override
  public final Resource<T> decode (ImageDecoder.Source source,
                                   final int width,
                                   final int height,
                                   Options options) throws IOException{
    final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
    final DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);

    // A missing flag counts as false; checking for null first avoids a NullPointerException when
    // the Boolean is unboxed.
    final boolean useHardwareConfig = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null &&
        options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
    final PreferredColorSpace colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

    // Everything below runs later, inside the header callback, so it can use the real image size
    // and color space from info.
    return decodeWithHeaderListener(source, width, height, new ImageDecoder.OnHeaderDecodedListener() {
      @SuppressLint("Override")
      @Override
      public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                                  ImageDecoder.Source source) {
        // Hardware allocation only where the requested size allows a hardware bitmap.
        if (downsampler.isHardwareConfigAllowed(width, height, useHardwareConfig, false)) {
          decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
          decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
          decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        // Returning false makes a truncated or partly corrupt image fail the decode rather than
        // yield a partial bitmap.
        decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
          @Override
          public boolean onPartialImage(ImageDecoder.DecodeException e) {
            return false;
          }
        });

        Size size = info.getSize();
        // Integer.MIN_VALUE as a requested dimension is replaced by the source dimension, so the
        // strategy then scales against the image's own size.
        int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
        int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
        float scaleFactor =
            strategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
        // For example, a factor of 0.25 on a 4000x3000 source gives a 1000x750 target.
        int resizeWidth = Math.round(scaleFactor * size.getWidth());
        int resizeHeight = Math.round(scaleFactor * size.getHeight());

        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
          Log.v("ImageDecoder",
              "Resizing from ["
                  + size.getWidth()
                  + "x"
                  + size.getHeight()
                  + "] to ["
                  + resizeWidth
                  + "x"
                  + resizeHeight
                  + "] scaleFactor: "
                  + scaleFactor);
        }

        decoder.setTargetSize(resizeWidth, resizeHeight);

        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          // Display P3 is used only when it is preferred and the source itself reports a
          // wide-gamut color space; otherwise sRGB.
          boolean adjustForDisplayP3 = colorSpace == PreferredColorSpace.DISPLAY_P3
              && info.getColorSpace() != null
              && info.getColorSpace().isWideGamut();
          decoder.setTargetColorSpace(ColorSpace.get(adjustForDisplayP3 ? ColorSpace.Named.DISPLAY_P3
              : ColorSpace.Named.SRGB));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          decoder.setTargetColorSpace(
              ColorSpace.get(ColorSpace.Named.SRGB));
        }
      }
    });
  }

  /**
   * Implementations must give the listener to ImageDecoder, or none of the allocator, size and
   * color settings take effect.
   */
  protected abstract Resource<T> decodeWithHeaderListener(ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

  @Override
  public final boolean handles(ImageDecoder.Source source, Options options) {
    // Every source is accepted, whatever the options.
    return true;
  }
}
