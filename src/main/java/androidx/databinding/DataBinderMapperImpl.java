package androidx.databinding;

// What the data binding compiler would generate for this app (written from the binding classes
// in com.zalratec.mtyl.binding; regenerate with res-tools/gen.py).

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalratec.mtyl.DataBinderMapperImpl());
  }
}
