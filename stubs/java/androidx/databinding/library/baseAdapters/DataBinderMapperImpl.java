// Stand-in for the mapper generated into data-binding's base adapters library (not served here):
// it depends on no other mapper.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
