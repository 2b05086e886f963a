package androidx.databinding;

/** The app's mapper, with the mappers it depends on, as the data-binding compiler joins them. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talvinia.tools.unzip.DataBinderMapperImpl());
    }
}
