// Stand-in for the app-level mapper the data-binding compiler generates (annotation processing is off):
// DataBindingUtil loads this class by name. The app's mapper, com.example.ornet.DataBinderMapperImpl (which
// adds the library's own), is named by its package, so this file builds while that one is still out of the
// build; the merged mapper loads it on the first lookup.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.example.ornet");
  }
}
