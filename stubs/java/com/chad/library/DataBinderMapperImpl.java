// Stand-in for the data-binding mapper that BaseRecyclerViewAdapterHelper's build generates
// (com.github.CymChad, not served by the registry): it depends on no other mapper.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
