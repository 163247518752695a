package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads; it hands on to the app module's mapper, which brings in
 * the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app module's mapper is registered here; it brings in the libraries' mappers itself.
    addMapper(new com.belnenex.sender.DataBinderMapperImpl());
  }
}
