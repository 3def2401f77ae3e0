// Stand-in for the unserved androidx.databinding:databinding-runtime: maps an inflated layout to
// its binding class; implemented by ir.zenvovel.store.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(View[] views, int layoutId);

    /** Mappers of the libraries this one depends on, tried after it. */
    public List<DataBinderMapper> getDataBinders() {
        return Collections.emptyList();
    }
}
