/*
 * Registers the app's layout mapper when constructed, so every layout lookup made through this
 * mapper reaches it.
 */
package androidx.databinding;

/**
 * What the data binding compiler would write: DataBindingUtil's mapper, which hands each layout to
 * the app's LayoutDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorsavex.atmcontrol.LayoutDataBinderMapper());
    }
}
