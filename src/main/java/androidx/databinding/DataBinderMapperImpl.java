/*
 * The constructor registers the app's mapper by package name, so that string must equal the
 * package holding the app's own DataBinderMapperImpl.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name, which the data-binding compiler writes for each
 * app. It merges the app's mapper, com.calvoza.releam.DataBinderMapperImpl, which addMapper loads
 * by its package name on the first lookup (and which brings the base adapters mapper with it).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.calvoza.releam");
    }
}
