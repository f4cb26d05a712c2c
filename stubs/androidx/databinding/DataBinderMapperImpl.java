// Stand-in for the mapper that the data binding build step generates into an app: it registers
// the app's own mapper, which brings in the mappers it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorsario.xiangcai.DataBinderMapperImpl());
    }
}
