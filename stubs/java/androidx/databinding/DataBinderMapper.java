// Stand-in for androidx.databinding's DataBinderMapper (data-binding runtime, served only from
// Google's repository, not here): the base of the mapper classes a data-binding build generates;
// a mapper lists the mappers of the libraries it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
