package androidx.databinding;

/**
 * The mapper DataBindingUtil builds by name; a data-binding build generates it. It merges the
 * app's mapper, which in turn pulls in the library adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * DataBindingUtil creates this by its exact class name.
   */
  DataBinderMapperImpl() {
    // The app's mapper is the only one added directly.
    addMapper(new com.torlerio.alosong.streamer.AppDataBinderMapper());
  }
}
