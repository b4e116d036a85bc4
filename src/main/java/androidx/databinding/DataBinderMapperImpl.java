package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data-binding compiler normally writes
 * it; it merges the app's own mapper so that layouts of this app resolve to their bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cynorix.cropio.DataBinderMapperImpl());
  }
}
